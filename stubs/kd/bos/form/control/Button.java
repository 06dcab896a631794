// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control;

/** A button. */
public class Button extends Control {
}
