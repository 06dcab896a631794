/*
 * Subclasses FieldAp without adding or overriding any member.
 */
package kd.bos.ext.metadata.form.control;

import kd.bos.metadata.form.control.FieldAp;

public class I18nNameFieldAp extends FieldAp {
}
