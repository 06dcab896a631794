// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.List;

/** A click on a tile, with the arguments the client sent. */
public class TileItemClickEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final List<String> args;

	public TileItemClickEvent(Object source, List<String> args) {
		super(source);
		this.args = args;
	}

	public List<String> getArgs() {
		return args;
	}
}
