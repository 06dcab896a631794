/*
 * Checks that host start-up registers four name field editors and four name properties under their
 * simple class names, in ControlTypes and EntityItemTypes.
 */
package kd.bos.ext.form;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import kd.bos.entity.EntityItemTypes;
import kd.bos.ext.metadata.entity.property.I18nNameProp;
import kd.bos.ext.metadata.entity.property.NameSegBasedataProp;
import kd.bos.ext.metadata.entity.property.NameSegComboProp;
import kd.bos.ext.metadata.entity.property.NameSegTextProp;
import kd.bos.ext.metadata.form.field.I18nNameFieldEdit;
import kd.bos.ext.metadata.form.field.NameSegBasedataFieldEdit;
import kd.bos.ext.metadata.form.field.NameSegComboFieldEdit;
import kd.bos.ext.metadata.form.field.NameSegTextFieldEdit;
import kd.bos.form.ControlTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;

public class ExtTypesTest {
	@Test
	public void hostStartUpKnowsTheNameTypesByName() {
		// The view is built only for the start-up it triggers and is then dropped; the lookups
		// below depend on that start-up having run.
		new FormView(new FormShowParameter());
		for (Class<?> c : new Class<?>[] { I18nNameFieldEdit.class, NameSegTextFieldEdit.class,
				NameSegComboFieldEdit.class, NameSegBasedataFieldEdit.class }) {
			// assertSame requires the registry to return the very class object, looked up by a key
			// such as "I18nNameFieldEdit".
			assertSame(c, ControlTypes.getControlType(c.getSimpleName()));
		}
		for (Class<?> c : new Class<?>[] { I18nNameProp.class, NameSegTextProp.class, NameSegComboProp.class,
				NameSegBasedataProp.class }) {
			assertSame(c, EntityItemTypes.getEntityItemType(c.getSimpleName()));
		}
	}
}
