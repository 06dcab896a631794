// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.property;

/** A text property with a value per language (a LocaleString). */
public class MuliLangTextProp extends TextProp {
}
