/*
 * Builds and reads the workflow notices that travel as chat messages. An instance's approval steps
 * are reduced by getValidSpList to one current step per approver, and that list drives isPassed,
 * isPartlyPassed and genSummary. The genMsgFor methods assemble a MsgParse holding an OAS step
 * object first, then a text object with the form description or result, remarks and that summary.
 * Going the other way, findNrOAStep pulls the step object out of a body, and the related-user
 * helpers decide whom a notice concerns. Display names come from the caller-supplied
 * UserNameGetter.
 */
package com.dortavo.oa;

import android.annotation.SuppressLint;

import com.dortavo.jsxx.imc.msg.MsgParse;
import com.dortavo.jsxx.imc.msg.NrObject;
import com.dortavo.jsxx.imc.msg.NrText;
import com.dortavo.oa.im.entity.Field;
import com.dortavo.oa.im.entity.Form;
import com.dortavo.oa.im.entity.FormVal;
import com.dortavo.oa.im.entity.OAProcess;
import com.dortavo.oa.im.entity.OAProcessInst;
import com.dortavo.oa.im.entity.OAProcessInstFlow;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class OAUtils {

	/**
	 * Callback used by genSummary to turn approver ids into display names.
	 */
	public static interface UserNameGetter {
		public String getNameById(String userId);
	}

	public static NrOAStep findNrOAStep(String body) {
		MsgParse mp = new MsgParse();
		mp.setBody(body);
		return findNrOAStep(mp);
	}

	/**
	 * Returns a copy of the first OAS object in the body, or null when there is none.
	 */
	public static NrOAStep findNrOAStep(MsgParse mp) {
		List<NrObject> objs = mp.list();
		for (NrObject it : objs) {
			if (NrOAStep.isMe(it.getId())) {
				return NrOAStep.copyFrom(it);
			}
		}
		return null;
	}

	/**
	 * Splits the xgr param on commas; with no object or no param the result is an empty list. The
	 * result of Arrays.asList cannot grow or shrink.
	 */
	public static List<String> getXgrList(NrOAStep nos) {
		if (nos != null) {
			String x = nos.getXgr();
			if (x != null) {
				return Arrays.asList(x.split(","));
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Creator first, then each approver in flow-list order, skipping exact (case-sensitive)
	 * repeats.
	 */
	public static List<String> getXgrList(OAProcessInst inst) {
		List<String> ret = new ArrayList<String>();
		ret.add(inst.getCjr());
		for (OAProcessInstFlow flow : inst.getFlowList()) {
			String spr = flow.getSpr();
			if (!ret.contains(spr)) {
				ret.add(spr);
			}
		}
		return ret;
	}

	/**
	 * Each id is preceded by a comma, so creator "a" and approver "b" give ",a,b"; splitting that
	 * later yields "", "a" and "b".
	 */
	public static String genXgrString(OAProcessInst inst) {
		StringBuilder b = new StringBuilder();
		for (String userid : getXgrList(inst)) {
			b.append(",").append(userid);
		}
		return b.toString();
	}

	/**
	 * Case-insensitive match of userid against the related-user list read back from the step
	 * object.
	 */
	public static boolean isXgr(NrOAStep nos, String userid) {
		for (String it : getXgrList(nos)) {
			if (it.equalsIgnoreCase(userid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A step passes only when it has a completion time and its spjg is not 2; an empty valid list
	 * counts as passed.
	 */
	public static boolean isPassed(OAProcessInst inst) {
		for (OAProcessInstFlow f : getValidSpList(inst)) {
			Timestamp wcsj = f.getWcsj();
			int spjg = f.getSpjg();
			if (wcsj == null || spjg == 2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True once at least one passing and one non-passing step have been seen; an unfinished step
	 * counts as non-passing.
	 */
	public static boolean isPartlyPassed(OAProcessInst inst) {
		boolean haveAgreed = false;
		boolean haveRefuse = false;
		for (OAProcessInstFlow it : getValidSpList(inst)) {
			Timestamp wcsj = it.getWcsj();
			int spjg = it.getSpjg();
			boolean pass = wcsj != null
					&& spjg != 2;
			if (!haveAgreed && pass) {
				haveAgreed = true;
			} else if (!haveRefuse && !pass) {
				haveRefuse = true;
			}
			if (haveAgreed && haveRefuse) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sorts a copy of the flow list newest first by cjsj, with null flows and null times placed
	 * last. It then drops splx 3 steps and keeps the first, that is newest, step of each approver,
	 * comparing ids ignoring case. Finally it reverses into oldest-first order. Example: A at t1,
	 * B at t2, A at t3 sort to A t3, B t2, A t1; deduping gives A t3, B t2; reversing returns B
	 * t2, A t3.
	 */
	public static List<OAProcessInstFlow> getValidSpList(OAProcessInst inst) {

		List<OAProcessInstFlow> all = new ArrayList<OAProcessInstFlow>(
				inst.getFlowList());
		List<OAProcessInstFlow> sps = new ArrayList<OAProcessInstFlow>();

		// sort all of the flow
		Collections.sort(all, new Comparator<OAProcessInstFlow>() {
			@Override
			public int compare(OAProcessInstFlow o1, OAProcessInstFlow o2) {
				// Returning 1 puts o1 after o2, so earlier times sort later.
				int r = 1;// o1 < o2 default
				if (o1 == null) {
					r = 1;// o1 < o2
				} else if (o2 == null) {
					r = -1;// o1 > o2
				} else {
					Timestamp cjsj1 = o1.getCjsj();
					Timestamp cjsj2 = o2.getCjsj();
					if (cjsj1 == null) {
						r = 1;// o1 < o2
					} else if (cjsj2 == null) {
						r = -1;// o1 > o2
					} else if (cjsj1.before(cjsj2)) {
						r = 1;// o1 < o2
					} else {
						r = -1;// o1 > o2
					}
				}
				return r;
			}
		});

		for (OAProcessInstFlow it : all) {
			if (it.getSplx() == 3) {
				continue;
			}
			if (containsSpr(sps, it.getSpr())) {// ignore repeated
				continue;
			}
			sps.add(it);
		}
		Collections.reverse(sps);
		return sps;
	}

	private static boolean containsSpr(List<OAProcessInstFlow> list,
			String sprid) {
		// A null approver id never matches, so steps without an approver are all kept.
		if (sprid != null && list != null) {
			for (OAProcessInstFlow it : list) {
				if (sprid.equalsIgnoreCase(it.getSpr())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Latest epoch millisecond among the instance creation time and each flow's creation and
	 * completion times; 0 when all are null.
	 */
	public static long getLastActiveTime(OAProcessInst inst) {
		long last = 0;
		if (inst.getCjsj() != null) {
			last = inst.getCjsj().getTime();
		}
		for (OAProcessInstFlow it : inst.getFlowList()) {
			if (it.getCjsj() != null) {
				last = Math.max(last, it.getCjsj().getTime());
			}
			if (it.getWcsj() != null) {
				last = Math.max(last, it.getWcsj().getTime());
			}
		}
		return last;
	}

	/**
	 * Empty when there are no valid steps. When every valid step is complete, one of three fixed
	 * texts is chosen by isPassed, then isPartlyPassed. Otherwise the names of the approvers still
	 * waiting are joined and wrapped in fixed text.
	 */
	public static String genSummary(OAProcessInst inst, UserNameGetter getter) {
		List<OAProcessInstFlow> spFlowList = getValidSpList(inst);
		if (spFlowList.isEmpty()) {
			return "";// not started
		}

		List<OAProcessInstFlow> wattingList = new ArrayList<OAProcessInstFlow>();
		for (OAProcessInstFlow it : spFlowList) {
			if (it.getWcsj() == null) {
				wattingList.add(it);
			}
		}

		if (wattingList.isEmpty()) {
			if (isPassed(inst)) {
				return "\ufffd\ufffd\ufffd\ufffd\ufffd\u047d\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\ufffd\ufffd\ufffd\ufffd";
			} else if (isPartlyPassed(inst)) {
				return "\ufffd\ufffd\ufffd\ufffd\ufffd\u047d\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\ufffd\ufffd\ufffd\ufffd";
			} else {
				return "\ufffd\ufffd\ufffd\ufffd\ufffd\u047d\ufffd\ufffd\ufffd\ufffd\ufffd\u03b4\u0368\ufffd\ufffd\ufffd\ufffd";
			}
		} else {
			StringBuilder b = new StringBuilder();
			for (OAProcessInstFlow it : wattingList) {
				if (b.length() > 0) {
					b.append("\ufffd\ufffd");
				}
				b.append(getter.getNameById(it.getSpr()));
			}
			return "\ufffd\u0234\ufffd" + b + "\ufffd\ufffd\ufffd\ufffd";
		}
	}

	/**
	 * Thin wrappers that let callers parse form layout and form values without touching the entity
	 * classes.
	 */
	public static Form parseForm(String xml) {
		return new Form(xml);
	}

	public static Map<String, String> parseFormVal(String xml) {
		FormVal val = new FormVal(xml);
		return val.getMap();
	}

	// **************************PART GEN MSG*******************************************//

	public static MsgParse genMsgForCreate(OAProcess p, OAProcessInst inst,
			List<OAProcessInstFlow> flowList, UserNameGetter getter) {
		// The create and update variants differ only in the modified flag passed to genInstDesc.
		return genMsgForSubmit(inst, p, flowList, false, getter);
	}

	public static MsgParse genMsgForUpdate(OAProcess p, OAProcessInst inst,
			List<OAProcessInstFlow> flowList, UserNameGetter getter) {
		return genMsgForSubmit(inst, p, flowList, true, getter);
	}

	private static MsgParse genMsgForSubmit(OAProcessInst inst, OAProcess p,
			List<OAProcessInstFlow> flosList, boolean modified,
			UserNameGetter getter) {

		MsgParse mp = new MsgParse();

		StringBuilder flowidBuilder = new StringBuilder();
		for (OAProcessInstFlow it : flosList) {
			if (flowidBuilder.length() > 0) {
				flowidBuilder.append(",");
			}
			flowidBuilder.append(it.getId());
		}

		String flowid = flowidBuilder.toString();
		// A placeholder keeps the flow id param present, because genNrOAStep skips empty ids.
		if (flowid.isEmpty()) {
			flowid = "-";
		}

		// The step object is added before the text, so readers such as findNrOAStep see it first.
		NrOAStep nos = genNrOAStep(inst, flowid);
		mp.add(nos);

		StringBuilder textBuilder = new StringBuilder();
		// 主要内容
		textBuilder.append(genInstDesc(p, inst, modified));
		// 摘要
		String summary = genSummary(inst, getter);
		if (summary != null && !summary.isEmpty()) {
			textBuilder.append("\n").append(summary);
		}

		mp.add(new NrText(textBuilder.toString()));
		return mp;
	}

	private static String genInstDesc(OAProcess p, OAProcessInst inst,
			boolean modified) {
		StringBuilder b = new StringBuilder();
		// Header is the process name in brackets, with a fixed marker added on update.
		b.append("[").append(p.getMc());
		if (modified) {
			b.append("\ufffd\ufffd\ufffd\ufffd\ufffd\u07b8\u0123\ufffd");
		}
		b.append("]");

		List<DisplayedField> list = listDisplayedField(p, inst);
		for (DisplayedField it : list) {
			b.append("\n-");
			b.append(it.getLab()).append("\ufffd\ufffd");

			String displayedVal = it.getDisplayedVal();
			// Values with line breaks or longer than 30 characters start on their own line, and
			// each break inside them is followed by a one-space indent.
			if (displayedVal.contains("\n") || displayedVal.contains("\r")
					|| displayedVal.length() > 30) {

				String indent = " ";
				b.append("\n" + indent);
				displayedVal = displayedVal.replaceAll("\r", "\r" + indent);
				displayedVal = displayedVal.replaceAll("\n", "\n" + indent);
			}
			b.append(displayedVal);
		}

		return b.toString();
	}

	private static interface DisplayedField {
		public String getLab();

		public String getDisplayedVal();
	}

	/**
	 * One entry per form field, in form order; the value is looked up by field code in the parsed
	 * instance values, and a missing value shows as empty.
	 */
	private static List<DisplayedField> listDisplayedField(OAProcess p,
			OAProcessInst inst) {
		List<DisplayedField> list = new ArrayList<DisplayedField>();
		// 主要内容
		Form form = parseForm(p.getForm());

		List<Field> fileList = form.getFieldList();
		Map<String, String> map = parseFormVal(inst.getFormval());
		for (Field field : fileList) {

			final String lab = field.getName();
			String val = map.get(field.getCode());
			String shown = val == null ? "" : val;

			// for CBKXZ
			String cbstr = field.getCbstr();
			// cbstr holds key:label pairs separated by commas; the first key equal to the value,
			// ignoring case, supplies the label. Example: "1:Yes,0:No" with value "0" shows "No".
			if (cbstr != null) {
				String[] items = cbstr.split(",");
				for (String item : items) {
					int idx = item.indexOf(":");
					if (idx >= 0) {
						String k = item.substring(0, idx);
						String v = item.substring(idx + 1, item.length());
						if (k.equalsIgnoreCase(val)) {
							shown = v;
							break;
						}
					}
				}
			}

			// for FS
			if ("fs".equalsIgnoreCase(field.getTy())) {
				shown = "";
				if (val != null && !val.isEmpty()) {
					String[] exps = val.split("\\|");
					for (String exp : exps) {
						int idx = exp.indexOf(":");
						if (idx >= 1 && idx + 1 <= exp.length() - 1) {
							if (!shown.isEmpty()) {
								shown += "\r\n";
							}
							final String k = exp.substring(0, idx);
							shown += k;
						}
					}
				}
			}

			// Final copies are needed so the anonymous class can capture them.
			final String displayedVal = shown;

			DisplayedField disp = new DisplayedField() {

				@Override
				public String getLab() {
					return lab;
				}

				@Override
				public String getDisplayedVal() {
					return displayedVal;
				}
			};
			list.add(disp);
		}
		return list;
	}

	public static MsgParse genMsgForPassed(OAProcessInst inst, String flowId,
			String remarks, UserNameGetter getter) {
		return genMsgForApproving(inst, flowId, remarks, "\ufffd\ufffd\ufffd\ufffd\u0368\ufffd\ufffd\ufffd\ufffd", getter);
	}

	public static MsgParse genMsgForUnpassed(OAProcessInst inst, String flowId,
			String remarks, UserNameGetter getter) {
		return genMsgForApproving(inst, flowId, remarks, "\ufffd\ufffd\ufffd\ufffd\u03b4\u0368\ufffd\ufffd\ufffd\ufffd", getter);
	}

	public static MsgParse genMsgForHandOver(OAProcessInst inst, String flowId,
			String nextSprName, String remarks, UserNameGetter getter) {
		return genMsgForApproving(inst, flowId, remarks, "\ufffd\ufffd\ufffd\ufffd\u0368\ufffd\ufffd\ufffd\ufffd\u05ea"
				+ nextSprName + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", getter);
	}

	/**
	 * Text holds the result line, then a remarks line if remarks are non-empty, then the summary
	 * in fixed wrapping text. A null or empty flowId leaves the step object without a flow id
	 * param.
	 */
	private static MsgParse genMsgForApproving(OAProcessInst inst,
			String flowId, String remarks,String resultString, UserNameGetter getter) {
		MsgParse mp = new MsgParse();
		mp.add(genNrOAStep(inst, flowId));

		StringBuilder textBuilder = new StringBuilder();
		textBuilder.append(resultString);
		if (remarks != null && !remarks.isEmpty()) {
			textBuilder.append("\n\ufffd\ufffd\u05e2\ufffd\ufffd").append(remarks);
		}

		// 摘要
		String summary = genSummary(inst, getter);
		if (summary != null && !summary.isEmpty()) {
			textBuilder.append("\n\u05f4\u032c\ufffd\ufffd").append(summary).append("\ufffd\ufffd");
		}

		mp.add(new NrText(textBuilder.toString()));
		return mp;
	}

	/**
	 * The instance id goes into href as piid, and the related-user string is rebuilt from the
	 * instance's current flow list.
	 */
	public static NrOAStep genNrOAStep(OAProcessInst inst, String flowId) {
		NrOAStep nos = new NrOAStep();
		nos.setPid(inst.getPid());
		nos.setPiid(inst.getId());

		if (flowId != null && !flowId.isEmpty()) {
			nos.setFlowId(flowId);
		}
		nos.setXgr(genXgrString(inst));
		return nos;
	}
}
