// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.container;

import kd.bos.form.control.Control;

/** A control that holds others. */
public class Container extends Control {
}
