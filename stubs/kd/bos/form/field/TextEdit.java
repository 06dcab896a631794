// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.field;

/** A text field edit. */
public class TextEdit extends FieldEdit {
}
