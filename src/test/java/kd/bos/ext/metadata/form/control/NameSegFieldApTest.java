/*
 * Tests NameSegFieldAp, the form control for one name segment. Building its runtime control yields
 * the matching field edit and records build errors, each starting with a property name and a
 * colon. form() wraps every segment of panel ce in an Ap tied to one FormMetadata. errors() clears
 * an Ap's errors, rebuilds it and returns only those property names. The tests show form-wide
 * errors land on the first Ap built; another Ap sees them only after the form's merge version
 * changes.
 */
package kd.bos.ext.metadata.form.control;

import static kd.bos.ext.metadata.NameMetadataTest.addPanel;
import static kd.bos.ext.metadata.NameMetadataTest.init;
import static kd.bos.ext.metadata.NameMetadataTest.nameMetadata;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.cache.CacheFactory;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.businessfield.I18nNameField;
import kd.bos.ext.metadata.form.field.NameSegBasedataFieldEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.FormMetadata;

public class NameSegFieldApTest {
	@Before
	public void clearStamp() {
		// Removes the shared cache entry same_page_version_date before each test, so no test
		// starts with one left by another.
		CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache().remove("same_page_version_date");
	}

	@Test
	public void nameFormatSegmentBuildsItsEditorAndChecksTheForm() {
		FormMetadata meta = form(nameMetadata());
		NameSegFieldAp ap = (NameSegFieldAp) meta.getItem("ce3");
		// ce3 is the namestyle segment. Its Ap builds a NameSegBasedataFieldEdit whose key is the
		// segment key and whose name key is the bound name field's key.
		FieldEdit edit = ap.buildRuntimeControl();
		assertTrue(edit instanceof NameSegBasedataFieldEdit);
		assertEquals(Arrays.asList("ns_namestyle", "name"), Arrays.asList(edit.getKey(), ((NameSegField) edit).getI18nNameKey()));
		assertEquals(Collections.emptyList(), ap.getBuildErrors());
		// The hidden style segment is reported as nameSegStyle. That error appears on this rebuild
		// only after the merge version is bumped.
		ap.setHidden(true);
		meta.setMergeVersion("2");
		assertEquals(Collections.singletonList("nameSegStyle"), errors(meta, "ce3"));
	}

	@Test
	public void nameFormatSegmentNeedsAComplexNameField() {
		EntityMetadata em = nameMetadata();
		FormMetadata meta = form(em);
		((I18nNameField) em.getItemById("nf")).setSimpleModeId(true);
		// Switching the name field to simple mode makes ce3 report simpleModeId. Pointing the
		// panel at a missing name field id then reports i18nNameKey instead.
		assertEquals(Collections.singletonList("simpleModeId"), errors(meta, "ce3"));
		((NameCombineEntity) em.getItemById("ce")).setI18nNameId("gone");
		assertEquals(Collections.singletonList("i18nNameKey"), errors(meta, "ce3"));
	}

	@Test
	public void formWideChecksRunOncePerFormBuild() {
		EntityMetadata em = nameMetadata();
		// A second panel bound to the same name field gives i18nNameId, with text listing both
		// panel keys. An extra name field with no panel gives simpleModeId, with text naming
		// name2.
		addPanel(em, "cf", "nf");
		em.addItem(init(new I18nNameField(), "nf2", "name2", "root"));
		FormMetadata meta = form(em);
		List<String> both = Arrays.asList("i18nNameId", "simpleModeId");
		assertEquals(both, errors(meta, "ce0"));
		List<String> texts = meta.getItem("ce0").getBuildErrors();
		assertTrue(texts.get(0).contains("nc_ce,nc_cf") && texts.get(1).contains("name2"));
		// Within one build the form-wide errors go to the first Ap only: ce1 gets none, while
		// rebuilding ce0 still yields both. A new merge version lets ce1 report them too.
		assertEquals(Collections.emptyList(), errors(meta, "ce1"));
		assertEquals(both, errors(meta, "ce0"));
		meta.setMergeVersion("2");
		assertEquals(both, errors(meta, "ce1"));
	}

	@Test
	public void panelsHoldingNoSegmentsAreBoundThroughTheirSegments() {
		EntityMetadata em = nameMetadata();
		em.addItem(init(new I18nNameField(), "nf2", "name2", "root"));
		addPanel(em, "cf", "nf2");
		FormMetadata meta = form(em);
		((NameCombineEntity) em.getItemById("ce")).getItems().clear();
		((NameCombineEntity) em.getItemById("cf")).getItems().clear();
		// Both panels' item lists are emptied after the form is built, and ce0 still builds
		// without error, so binding is found through the segments.
		assertEquals(Collections.emptyList(), errors(meta, "ce0"));
	}

	/** The form with a NameSegFieldAp per segment of panel "ce", as the host holds it. */
	private static FormMetadata form(EntityMetadata em) {
		// Only panel ce's segments get an Ap on the form; any other panel's segments have none.
		FormMetadata meta = new FormMetadata();
		meta.setEntityMetadata(em);
		for (EntityItem<?> item : ((NameCombineEntity) em.getItemById("ce")).getItems()) {
			NameSegFieldAp ap = init(new NameSegFieldAp(), item.getId(), item.getKey(), "ce");
			ap.setField((Field<?>) item);
			ap.setFormMetadata(meta);
			meta.getItems().add(ap);
		}
		return meta;
	}

	/** Builds the Ap's runtime control and gives the properties its build errors name. */
	private static List<String> errors(FormMetadata meta, String id) {
		NameSegFieldAp ap = (NameSegFieldAp) meta.getItem(id);
		// Errors accumulate on the Ap, so they are cleared before each rebuild. The built control
		// must keep the Ap's key.
		ap.getBuildErrors().clear();
		assertEquals(ap.getKey(), ap.buildRuntimeControl().getKey());
		List<String> props = new ArrayList<>();
		// Keeps the text before the first colon, e.g. "simpleModeId: ..." gives simpleModeId. A
		// message without a colon would make substring throw.
		ap.getBuildErrors().forEach(e -> props.add(e.substring(0, e.indexOf(':'))));
		return props;
	}
}
