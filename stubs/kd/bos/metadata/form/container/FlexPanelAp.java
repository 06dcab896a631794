// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form.container;

import kd.bos.form.container.Container;
import kd.bos.metadata.form.ContainerAp;

/** A flex panel. */
public class FlexPanelAp extends ContainerAp<Container> {
}
