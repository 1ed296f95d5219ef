package com.dortavo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dortavo.oa.im.entity.Field;
import com.dortavo.oa.im.entity.Form;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An approval form's XML: which of its fields must be filled in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OAUtilsTest {

	@Test
	public void formFieldIsRequiredOnlyWhenIsNullIsFalse() {
		Form form = OAUtils.parseForm("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<form cols=\"2\" title=\"t\"><step name=\"s\" cols=\"2\">"
				+ "<field name=\"a\" code=\"a\" ty=\"c\" isNull=\"false\" len=\"64\"></field>"
				+ "<field name=\"b\" code=\"b\" ty=\"c\" isNull=\"true\"></field>"
				+ "<field name=\"c\" code=\"c\" ty=\"c\"></field>"
				+ "</step></form>");
		List<Field> fields = form.getFieldList();
		assertEquals(3, fields.size());
		assertFalse(fields.get(0).isNull());
		// len is read as an int, and is set here only on the first field.
		assertEquals(64, fields.get(0).getLen());
		assertTrue(fields.get(1).isNull());
		assertTrue(fields.get(2).isNull());
	}

	@Test
	public void formValuesKeepTheirCaseAndNoIndentation() {
		// Values keep their case as written. The tabs and newlines between elements are not part
		// of any value.
		Map<String, String> vals = OAUtils.parseFormVal("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<form>\n"
				+ "\t<field code=\"qjsy\">Sick Leave</field>\n"
				+ "\t<field code=\"szny\">2015-04 AM</field>\n"
				+ "</form>");
		assertEquals("Sick Leave", vals.get("qjsy"));
		assertEquals("2015-04 AM", vals.get("szny"));
	}
}
