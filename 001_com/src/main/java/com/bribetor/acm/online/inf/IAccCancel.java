/*
 * Declares two checks used when cancelling a transaction; each receives the GWA, message context
 * and body, returns a boolean and may throw HiException.
 */
package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CCrDrDetail;

public interface IAccCancel {
	public boolean isExistTxnRecord(HiETF gwa, CCrDrDetail crDrDetail,
			HiMessageContext ctx, HiETF msgBody, String attr)
			throws HiException;

	public boolean checkCancelRule(HiETF gwa, HiMessageContext ctx,
			String orginBllNo, String orginSysTyp, HiETF msgBody)
			throws HiException;
}
