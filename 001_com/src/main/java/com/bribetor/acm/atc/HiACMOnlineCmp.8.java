package com.bribetor.acm.atc;

import com.hisun.acmpub.atc.CheckBalanceTag;
import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiInblInfo;
import com.bribetor.acm.entity.HiIndtInfo;
import com.bribetor.acm.entity.HiInifInfo;
import com.bribetor.acm.online.InnerAcc;
import com.bribetor.acm.online.InnerAccCancel;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount {
	private static final HiAmt zero = new HiAmt(0);

	public int InnerAccountDepositCancel(HiATLParam argsMap,
			HiMessageContext ctx) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF etf = msg.getETFBody();
		HiETF innerAcInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if (innerAcInfo == null) {
			innerAcInfo = etf.appendNode("INP_DAT");
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		String innerAcCd = innerAcInfo.getChildValue("OLD_AC_CD");
		String innerAcTyp =innerAcInfo.getChildValue("OLD_AC_TYP");
		String innerCapTyp=innerAcInfo.getChildValue("OLD_CAP_TYP");
		String amt = innerAcInfo.getChildValue("OLD_AMT");
		String acDt=innerAcInfo.getChildValue("OLD_AC_DT");
		String jrnNo = innerAcInfo.getChildValue("OLD_JRN_NO");
		String updFlg = innerAcInfo.getChildValue("UPD_FLG");
		String maxChkFlg=innerAcInfo.getChildValue("MAX_CHK_FLG");
		String minChkFlg = innerAcInfo.getChildValue("MIN_CHK_FLG");
		String cancelFlg = innerAcInfo.getChildValue("CANCLE_FLG");
		String innerAC = innerAcInfo.getChildValue("AC_NO");
		// 判断入参是否合法
		if (StringUtils.isBlank(updFlg))
			updFlg = "N";
		if (!StringUtils.equals(updFlg, "Y") && !StringUtils.equals(updFlg, "N")) {
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.UPD_BAL_FLG IS ERROR" });
			return 0;
		}
		if (StringUtils.isBlank(innerAC)) {
			if (StringUtils.isBlank(innerAcCd)
					|| StringUtils.isBlank(innerAcTyp)) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20022");
				HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_CD OR INP_DAT.AC_TYP IS NULL" });
				return 0;
			}
			innerAC = innerAcTyp.trim() + innerAcCd.trim();
		}
		if (StringUtils.isBlank(innerCapTyp))
			innerCapTyp = "1";
		if (!StringUtils.equals(innerCapTyp, "1")) {
			// 账户资金类型错
			innerAcInfo.setChildValue("MSG_CD", "ACM20001");
			HiATCUtils.addMsg(ctx, "ACM20001", new String[] { "CAP_TYP IS ERROR" });
			return 0;
		}
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		if (StringUtils.isBlank(acDt)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_DT IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(jrnNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.JRN_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
			// 交易金额为空
			innerAcInfo.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL" });
			return 0;
		}

		HiIndtInfo indtInfo = new HiIndtInfo();
		InnerAccCancel innerAccCancel = new InnerAccCancel();
		// 检查交易是否存在，是否成功
		CCrDrDetail cddtObj = new CCrDrDetail();
		if (!innerAccCancel.isExistTxnRecord(innerAcInfo,cddtObj,ctx, GWA,"deposit")) return 0;
		// 检查交易撤销规则
		if (!innerAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt,
				innerAcInfo))
			return 0;
		// 检查账户的合法性、有效性和账户余额的合法性
		String sqlInnerAcInfo = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				sqlInnerAcInfo, innerAcCd);
		HiInifInfo innerAcInfObj = new HiInifInfo();
		if (innerAcInfoList != null && innerAcInfoList.size() == 1) {
			HiATCUtils.MapToObj((HashMap) innerAcInfoList.get(0), innerAcInfObj);
		} else {
			// 该账户不存在
			innerAcInfo.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		}
		// 检查状态是否正常
		if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "0")) {
			// 账户状态非正常
			innerAcInfo.setChildValue("MSG_CD", "ACM20004");
			HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
			return 0;
		}
		// 确定是否更新内部账户余额
		String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
		if (StringUtils.equals(updFlg, "Y"))
			updBalFlg = "0";
		String ordSeq = "0";
		HiInblInfo innerAcBalInfObj = null;
		InnerAcc InnerAcc1 = new InnerAcc();
		if (StringUtils.equals(updBalFlg, "0")) {
			innerAcBalInfObj = InnerAcc1.queryAccBalForUpdate(innerAC,
					innerCapTyp, ctx);
			if (innerAcBalInfObj == null) { // 内部账户余额文件中不存在该记录，则创建
				boolean crtInAcBalRet = InnerAcc1.createBal(innerAC,
						innerCapTyp, ctx);
				if (!crtInAcBalRet) {
					innerAcInfo.setChildValue("MSG_CD", "ACM20021");
					HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
					return 0;
				} else {
					innerAcBalInfObj = InnerAcc1.queryAccBalForUpdate(innerAC,
							innerCapTyp, ctx);
				}
			}
			// 检查账户余额标志
			String curAcBal = innerAcBalInfObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);
			boolean tagCheckRet = CheckBalanceTag.execute(innerAC, innerCapTyp,
					bal, innerAcBalInfObj.getBAL_TAG());
			if (!tagCheckRet) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20010");
				HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
				return 0;
			}
			ordSeq = innerAcBalInfObj.getORD_SEQ();
		}
		int funRet = 0;
		// 为需要反冲正或反交易做准备
		String putOrCancelFlg = "0";
		if (!StringUtils.equals(innerAcInfObj.getRVS_CLS(), "N")) {
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO_TYP")))
			{
				// 反冲账对方交易种类码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20062");
				HiATCUtils.addMsg(ctx, "ACM20062", new String[] {});
				return 0;
			}
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO"))){
				// 反冲账对方交易编码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20063");
				HiATCUtils.addMsg(ctx, "ACM20063", new String[] {});
				return 0;
			}
			if (StringUtils.equals(innerAcInfObj.getRVS_CLS(), "C")) {
				putOrCancelFlg = "1";
				funRet = InnerAcc1.putAccountTransact(innerAcInfo,
						GWA, ctx, innerAC, innerAcInfObj.getIAC_BAL_DRT());
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			} else {
				putOrCancelFlg = "0";
				funRet = InnerAcc1.cancelAccountTransact(innerAcInfObj,
						innerAcInfo, GWA, ctx, innerAC);
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			}
		}
		// 添加更新内部账户余额表
		if (StringUtils.equals(updBalFlg, "0")) {
			funRet = innerAccCancel.updateAccBal(innerAcInfo, innerAcBalInfObj, ctx, GWA, ordSeq, "deposit");
			switch (funRet) {
			case 0:
				break;
			default:
				return 0;
			}
		}
		// 登记账户明细
		CCrDrDetail cdDetail = new CCrDrDetail();
		funRet = innerAccCancel.writeAccDrCrDetail(innerAcInfo, innerAcBalInfObj, ctx, GWA, cdDetail, ordSeq, "C");
		switch (funRet) {
		case 0:
			break;
		default:
			return 0;
		}
		HiETF outInnerAcInf = HiBaseUtils.getOutputData(ctx);
		if (StringUtils.equals(updBalFlg, "0")) {
			outInnerAcInf.setChildValue("CAP_TYP", String.valueOf(innerAcBalInfObj.getCAP_TYP()));
			outInnerAcInf.setChildValue("CUR_AC_BAL", String.valueOf(innerAcBalInfObj.getCUR_AC_BAL()));
			outInnerAcInf.setChildValue("UAVA_BAL", String.valueOf(innerAcBalInfObj.getUAVA_BAL()));
		}
		innerAcInfo.setChildValue("MSG_CD", "ACM00000");
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

	public int InnerAccountWithdrawCancel(HiATLParam argsMap,
			HiMessageContext ctx) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF etf = msg.getETFBody();
		HiETF innerAcInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if (innerAcInfo == null) {
			innerAcInfo = etf.appendNode("INP_DAT");
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT IS NULL" });
			return 0;
		}
		String innerAcCd = innerAcInfo.getChildValue("OLD_AC_CD");
		String innerAcTyp =innerAcInfo.getChildValue("OLD_AC_TYP");
		String innerCapTyp=innerAcInfo.getChildValue("OLD_CAP_TYP");
		String amt = innerAcInfo.getChildValue("OLD_AMT");
		String acDt=innerAcInfo.getChildValue("OLD_AC_DT");
		String jrnNo = innerAcInfo.getChildValue("OLD_JRN_NO");
		String updFlg = innerAcInfo.getChildValue("UPD_FLG");
		String maxChkFlg=innerAcInfo.getChildValue("MAX_CHK_FLG");
		String minChkFlg = innerAcInfo.getChildValue("MIN_CHK_FLG");
		String cancelFlg = innerAcInfo.getChildValue("CANCLE_FLG");
		String innerAC = innerAcInfo.getChildValue("AC_NO");
		// 判断入参是否合法
		if (StringUtils.isBlank(updFlg))
			updFlg = "N";
		if (!StringUtils.equals(updFlg, "Y") && !StringUtils.equals(updFlg, "N")) {
			innerAcInfo.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.UPD_BAL_FLG IS ERROR" });
			return 0;
		}
		if (StringUtils.isBlank(innerAC)) {
			if (StringUtils.isBlank(innerAcCd)
					|| StringUtils.isBlank(innerAcTyp)) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20022");
				HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_CD OR INP_DAT.AC_TYP IS NULL" });
				return 0;
			}
			innerAC = innerAcTyp.trim() + innerAcCd.trim();
		}
		if (StringUtils.isBlank(innerCapTyp))
			innerCapTyp = "1";
		if (!StringUtils.equals(innerCapTyp, "1")) {
			// 账户资金类型错
			innerAcInfo.setChildValue("MSG_CD", "ACM20001");
			HiATCUtils.addMsg(ctx, "ACM20001", new String[] { "CAP_TYP IS ERROR" });
			return 0;
		}
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		if (StringUtils.isBlank(acDt)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.AC_DT IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(jrnNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] { "INP_DAT.JRN_NO IS NULL" });
			return 0;
		}
		if (StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0) {
			// 交易金额为空
			innerAcInfo.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[] { "INP_DAT.AMT IS NULL" });
			return 0;
		}
		
		HiIndtInfo indtInfo = new HiIndtInfo();
		InnerAccCancel innerAccCancel = new InnerAccCancel();
		// 检查交易是否存在，是否成功
		CCrDrDetail cddtObj = new CCrDrDetail();
		if (!innerAccCancel.isExistTxnRecord(innerAcInfo,cddtObj,ctx, GWA, "deposit")) return 0;
		// 检查交易撤销规则
		if (!innerAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt,
				innerAcInfo))
			return 0;
		// 检查账户的合法性、有效性和账户余额的合法性
		String sqlInnerAcInfo = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
		List innerAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				sqlInnerAcInfo, innerAcCd);
		HiInifInfo innerAcInfObj = new HiInifInfo();
		if (innerAcInfoList != null && innerAcInfoList.size() == 1) {
			HiATCUtils.MapToObj((HashMap) innerAcInfoList.get(0), innerAcInfObj);
		} else {
			// 该账户不存在
			innerAcInfo.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		}
		// 检查状态是否正常
		if (!StringUtils.equals(innerAcInfObj.getIN_AC_STS(), "0")) {
			// 账户状态非正常
			innerAcInfo.setChildValue("MSG_CD", "ACM20004");
			HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
			return 0;
		}
		// 确定是否更新内部账户余额
		String updBalFlg = innerAcInfObj.getUPD_BAL_FLG();
		if (StringUtils.equals(updFlg, "Y"))
			updBalFlg = "0";
		String ordSeq = "0";
		HiInblInfo innerAcBalInfObj = null;
		InnerAcc InnerAcc1 = new InnerAcc();
		if (StringUtils.equals(updBalFlg, "0")) {
			innerAcBalInfObj = InnerAcc1.queryAccBalForUpdate(innerAC,
					innerCapTyp, ctx);
			if (innerAcBalInfObj == null) { // 内部账户余额文件中不存在该记录，则创建
				boolean crtInAcBalRet = InnerAcc1.createBal(innerAC,
						innerCapTyp, ctx);
				if (!crtInAcBalRet) {
					innerAcInfo.setChildValue("MSG_CD", "ACM20021");
					HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
					return 0;
				} else {
					innerAcBalInfObj = InnerAcc1.queryAccBalForUpdate(innerAC,
							innerCapTyp, ctx);
				}
			}
			// 检查账户余额标志
			String curAcBal = innerAcBalInfObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);
			boolean tagCheckRet = CheckBalanceTag.execute(innerAC, innerCapTyp,
					bal, innerAcBalInfObj.getBAL_TAG());
			if (!tagCheckRet) {
				innerAcInfo.setChildValue("MSG_CD", "ACM20010");
				HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
				return 0;
			}
			ordSeq = innerAcBalInfObj.getORD_SEQ();
		}
		int funRet = 0;
		// 为需要反冲正或反交易做准备
		String putOrCancelFlg = "0";
		if (!StringUtils.equals(innerAcInfObj.getRVS_CLS(), "N")) {
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO_TYP"))){
				// 反冲账对方交易种类码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20062");
				HiATCUtils.addMsg(ctx, "ACM20062", new String[] {});
				return 0;
			}
			if (StringUtils.isBlank(innerAcInfo.getChildValue("RVS_NO"))){
				// 反冲账对方交易编码为空
				innerAcInfo.setChildValue("MSG_CD", "ACM20063");
				HiATCUtils.addMsg(ctx, "ACM20063", new String[] {});
				return 0;
			}
			if (StringUtils.equals(innerAcInfObj.getRVS_CLS(), "D")) {
				putOrCancelFlg = "1";
				funRet = InnerAcc1.putAccountTransact(innerAcInfo,
						GWA, ctx, innerAC, innerAcInfObj.getIAC_BAL_DRT());
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			} else {
				putOrCancelFlg = "0";
				funRet = InnerAcc1.cancelAccountTransact(innerAcInfObj,
						innerAcInfo, GWA, ctx, innerAC);
				switch (funRet) {
				case 0:
					break;
				default:
					return 0;
				}
			}
		}
		// 添加更新内部账户余额表
		if (StringUtils.equals(updBalFlg, "0")) {
			funRet = innerAccCancel.updateAccBal(innerAcInfo, innerAcBalInfObj, ctx, GWA, ordSeq, "withdraw");
			switch (funRet) {
			case 0:
				break;
			default:
				return 0;
			}
		}
		// 登记账户明细
		CCrDrDetail cdDetail = new CCrDrDetail();
		funRet = innerAccCancel.writeAccDrCrDetail(innerAcInfo, innerAcBalInfObj, ctx, GWA, cdDetail, ordSeq, "D");
		switch (funRet) {
		case 0:
			break;
		default:
			return 0;
		}
		HiETF outInnerAcInf = HiBaseUtils.getOutputData(ctx);
		if (StringUtils.equals(updBalFlg, "0")) {
			outInnerAcInf.setChildValue("CAP_TYP", String.valueOf(innerAcBalInfObj.getCAP_TYP()));
			outInnerAcInf.setChildValue("CUR_AC_BAL", String.valueOf(innerAcBalInfObj.getCUR_AC_BAL()));
			outInnerAcInf.setChildValue("UAVA_BAL", String.valueOf(innerAcBalInfObj.getUAVA_BAL()));
		}
		innerAcInfo.setChildValue("MSG_CD", "ACM00000");
		HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
		return 0;
	}

}
