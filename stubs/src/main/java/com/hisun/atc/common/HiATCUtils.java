/* Stand-in for the host platform's class com.hisun.atc.common.HiATCUtils: only the members the ACM code calls. */
package com.hisun.atc.common;

import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class HiATCUtils {

	/** The body's GWA node, live. */
	public static HiETF getGWA(HiMessageContext ctx) {
		HiETF root = ctx.getCurrentMsg().getETFBody();
		HiETF gwa = root.getChildNode("GWA");
		return gwa == null ? root.appendNode("GWA") : gwa;
	}

	/** Records the transaction's result code in the body's MSG_CD, its text in MSG_INF. */
	public static void addMsg(HiMessageContext ctx, String msgCd, String... params) {
		HiETF root = ctx.getCurrentMsg().getETFBody();
		root.setChildValue("MSG_CD", msgCd);
		if (params.length > 0) {
			root.setChildValue("MSG_INF", String.join(",", params));
		}
	}

	/** Copies each entry of the row onto the bean property of the same name. */
	public static void MapToObj(Map row, Object bean) throws HiException {
		for (Iterator it = row.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String name = (String) entry.getKey();
			try {
				if (PropertyUtils.isWriteable(bean, name)) {
					PropertyUtils.setProperty(bean, name, entry.getValue());
				}
			} catch (Exception e) {
				throw new HiException(e);
			}
		}
	}
}
