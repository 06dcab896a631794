/*
 * Checks that segment ids round-trip through encodeNameSegId and decodeNameSegId, and checks the
 * mapping from segment keys to preset name keys.
 */
package kd.bos.ext.form.control.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class NameSegEnumTest {
	@Test
	public void segmentIdsAndPresetKeys() {
		String code = NameSegEnum.encodeNameSegId("ns_title", "abc");
		assertEquals(b64("ns_title_SEP_abc"), code);
		assertArrayEquals(new String[] { "ns_title", "abc" }, NameSegEnum.decodeNameSegId(code));
		// A Base64 string without "_SEP_", an empty string and null all decode to an empty array.
		assertEquals(0, NameSegEnum.decodeNameSegId(b64("ns_title")).length);
		assertEquals(0, NameSegEnum.decodeNameSegId("").length);
		assertEquals(0, NameSegEnum.decodeNameSegId(null).length);
		assertEquals("firstname", NameSegEnum.getPresetNameKeyByKey("ns_firstname"));
		assertEquals("positionaltitle", NameSegEnum.getPresetNameKeyByKey("ns_posttitle"));
		// The suffixes do not line up: ns_customfield3 maps to fixedtext1.
		assertEquals("fixedtext1", NameSegEnum.getPresetNameKeyByKey("ns_customfield3"));
		// An unknown key maps to an empty string.
		assertEquals("", NameSegEnum.getPresetNameKeyByKey("other"));
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
