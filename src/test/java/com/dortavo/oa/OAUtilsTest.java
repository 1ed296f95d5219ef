package com.dortavo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dortavo.jsxx.imc.android.IMMsg;
import com.dortavo.oa.im.entity.Field;
import com.dortavo.oa.im.entity.Form;
import com.dortavo.oa.im.entity.OAProcessInst;
import com.dortavo.oa.im.entity.OAProcessInstFlow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An approval carried over chat: the message names the process instance and every user involved,
 * and the chat side recognises it as an OA message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OAUtilsTest {

	private static OAProcessInstFlow flow(String id, String spr) {
		OAProcessInstFlow f = new OAProcessInstFlow();
		f.setId(id);
		f.setSpr(spr);
		f.setSplx(OAProcessInstFlow.SPLX_PT);
		return f;
	}

	@Test
	public void approvalMessageNamesInstanceAndInvolvedUsers() {
		OAProcessInst inst = new OAProcessInst();
		inst.setId("pi1");
		inst.setPid("p1");
		inst.setCjr("u1");
		List<OAProcessInstFlow> flows = new ArrayList<OAProcessInstFlow>();
		flows.add(flow("f1", "u2"));
		flows.add(flow("f2", "u3"));
		inst.setFlowList(flows);

		String body = OAUtils.genMsgForPassed(inst, "f1", "ok", new OAUtils.UserNameGetter() {
			public String getNameById(String userId) {
				return userId;
			}
		}).getBody();

		NrOAStep nos = OAUtils.findNrOAStep(body);
		assertEquals("pi1", nos.getPiid());
		assertEquals("p1", nos.getPid());
		assertEquals("f1", nos.getFlowId());
		assertTrue(OAUtils.isXgr(nos, "U1"));
		assertTrue(OAUtils.isXgr(nos, "u3"));
		assertFalse(OAUtils.isXgr(nos, "u9"));

		IMMsg im = IMMsg.genMessage();
		im.setBody(body);
		assertTrue(im.isOAMessage());
	}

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
		assertEquals(64, fields.get(0).getLen());
		assertTrue(fields.get(1).isNull());
		assertTrue(fields.get(2).isNull());
	}
}
