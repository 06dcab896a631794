// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control;

/** Where a floating button sits: the positions of a 3x3 grid, numbered 1 to 9 row by row. */
public enum SuspendButtonPosition {
	TopLeft(1), TopCenter(2), TopRight(3), MiddleLeft(4), Center(5), MiddleRight(6), BottomLeft(7),
	BottomCenter(8), BottomRight(9);

	private final int value;

	SuspendButtonPosition(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
