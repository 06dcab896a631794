// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.datamodel;

import java.util.ArrayList;

/** The rows chosen in a list. */
public class ListSelectedRowCollection extends ArrayList<ListSelectedRow> {
	private static final long serialVersionUID = 1L;
}
