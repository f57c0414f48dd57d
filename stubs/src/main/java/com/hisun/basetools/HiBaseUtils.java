/* Stand-in for the host platform's class com.hisun.basetools.HiBaseUtils: the component's input and output nodes. */
package com.hisun.basetools;

import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;

public class HiBaseUtils {

	/** The body's INP_DAT node, live, or null when there is none. */
	public static HiETF getInputData(HiATLParam args, HiMessageContext ctx) {
		return ctx.getCurrentMsg().getETFBody().getChildNode("INP_DAT");
	}

	/** The body's OUT_DAT node, made when missing. */
	public static HiETF getOutputData(HiMessageContext ctx) {
		HiETF root = ctx.getCurrentMsg().getETFBody();
		HiETF out = root.getChildNode("OUT_DAT");
		return out == null ? root.appendNode("OUT_DAT") : out;
	}
}
