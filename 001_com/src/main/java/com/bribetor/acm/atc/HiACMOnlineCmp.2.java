package com.bribetor.acm.atc;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.basetools.HiBaseUtils;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.HiECashCDInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.online.ECashAcc;
import com.bribetor.acm.online.ECashAccCancel;
import com.bribetor.acm.online.MercAcc;
import com.bribetor.acm.online.MercAccCancel;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HiACMOnlineCmp implements IOnlineAccount {
	private static final HiAmt zero = new HiAmt(0);

	/**
	 * 电子钱包提现冲销
	 */
	public int eCashAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
	        throws HiException {
		HiMessage msg = ctx.getCurrentMsg();

		HiETF GWA = HiATCUtils.getGWA(ctx);
		msg.getETFBody();

		// 获得输入节点
		HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if (eCashAcEtf == null) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[] {"INP_DAT"});
			return 0;
		}

		// 电子钱包序号
		String eCashAcNo = eCashAcEtf.getChildValue("OLD_APP_SEQ_NO");
		// 金额类别 1-人民币
		String capTyp = eCashAcEtf.getChildValue("OLD_CAP_TYP");
		// 系统内的记账时间（被冲销的）
		String eCashAcDt = eCashAcEtf.getChildValue("OLD_AC_DT");
		// 交易流水号
		String ECashJrnNo = eCashAcEtf.getChildValue("OLD_JRN_NO");
		// 被冲销的资金
		String amt = eCashAcEtf.getChildValue("OLD_AMT");

		// 最大值检查标识，为空时默认N
		String maxChkFlg = eCashAcEtf.getChildValue("MAX_CHK_FLG");
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		// 最小值检查标识，为空时默认N
		String minChkFlg = eCashAcEtf.getChildValue("MIN_CHK_FLG");
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		// 冲销标识
		String cancelFlg = eCashAcEtf.getChildValue("CANCLE_FLG");

		if (StringUtils.isBlank(eCashAcNo)) { // 电子钱包账户为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_APP_SEQ_NO IS NULL"});
			return 0;
		}

		if (StringUtils.isBlank(capTyp)) { // 金额类别为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_CAP_TYP IS NULL"});
			return 0;
		}

		if (StringUtils.isBlank(amt)
		        || new HiAmt(amt).compareTo(zero) <= 0) { // 入账金额为空
			// 或<=0
			HiATCUtils.addMsg(ctx, "ACM20025",
			        new String[] {"INP_DAT.OLD_AMT IS NULL"});
			return 0;
		}

		if (StringUtils.isBlank(eCashAcDt)) { // 系统内的记账时间为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_AC_DT IS NULL"});
			return 0;
		}

		if (StringUtils.isBlank(ECashJrnNo)) { // 交易流水号
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0;
		}

		// 是冲销
		// 定义需要使用的对象
		HiECashCDInfo eccdObj = new HiECashCDInfo();
		ECashAccCancel ecashCancel = new ECashAccCancel();
		if (!ecashCancel.isExistTxnRecord(eCashAcEtf, eccdObj, ctx, GWA,
		        "withdraw")) {
			return 0;
		}
		// 冲销规则检查
		if (!ecashCancel.checkCancelRule(GWA, ctx, cancelFlg, eCashAcDt,
		        eCashAcEtf)) {
			return 0;
		}

		ECashAcc ecashAcc = new ECashAcc();

		CAccBal eCashBalObj = ecashAcc.queryAccBalForUpdate(eCashAcNo, capTyp,
		        ctx);

		if (eCashBalObj == null
		        || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
			boolean retCod = ecashAcc.createBal(eCashAcNo, capTyp, ctx);
			if (!retCod) {
				HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
				return 0;
			} else {
				eCashBalObj = ecashAcc.queryAccBalForUpdate(eCashAcNo, capTyp,
				        ctx);
				if (eCashBalObj == null
				        || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) {
					return 0;
				}
			}
		}
		String curAcBal = eCashBalObj.getCUR_AC_BAL();

		// 余额标记检查
		HiAmt bal = new HiAmt(curAcBal);
		boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp,
		        bal, eCashBalObj.getBAL_TAG());
		if (!tagCheckRet) {
			HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
			return 0;
		}
		// 获取序号
		String ordSeq = eCashBalObj.getORD_SEQ();
		// ========================开始记账======================
		// 第一步：更新账户余额

		ECashAccCancel ecashAccCancel = new ECashAccCancel();
		int funRet = ecashAccCancel.updateAccBal(eCashAcEtf, eCashBalObj, ctx,
		        GWA, ordSeq, "withdraw");
		switch (funRet) {
			case 0:
				// 第二步：写账户余额变动明细表
				funRet = ecashAccCancel.writeAccDrCrDetail(eCashAcEtf,
				        eCashBalObj, ctx, GWA, eccdObj, ordSeq, "D");
				switch (funRet) {
					case 0:
						// 输出账户
						HiETF outEtf = HiBaseUtils.getOutputData(ctx);
						outEtf.setChildValue("CAP_TYP",
						        eCashAcEtf.getChildValue("CAP_TYP"));
						// 更新成功后仍然要输出这个字段
						outEtf.setChildValue("CUR_AC_BAL",
						        String.valueOf(eCashBalObj.getCUR_AC_BAL()));
						HiATCUtils.addMsg(ctx, "ACM00000", new String[] {});
						return 0;

					default:
						return 0;
				}
			default:
				return 0;
		}
	}

	/**
	 * 特约商户账户存入
	 */
	public int mercAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
	        throws HiException {

		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 获取输入节点
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

		// 如果节点为空
		if (mercAcEtf == null) {
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT IS NULL"});
			return 0;
		}

		// 账户
		String mercAc = mercAcEtf.getChildValue("AC_NO");
		// 币别
		String capTyp = mercAcEtf.getChildValue("CAP_TYP");
		// 金额
		String amt = mercAcEtf.getChildValue("AMT");
		// 交易代码
		String txCd = mercAcEtf.getChildValue("TX_CD");
		// 记账日期
		String txDt = mercAcEtf.getChildValue("TX_DT");
		// 记账时间
		String txTm = mercAcEtf.getChildValue("TX_TM");

		// 最大值检查标识，为空时默认N
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		// 最小值检查标识，为空时默认N
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
		// 记账类型
		String txTyp = mercAcEtf.getChildValue("TX_TYP");
		// 业务类型
		String busTyp = mercAcEtf.getChildValue("BUS_TYP");
		// 参数更新余额标志
		mercAcEtf.getChildValue("UPD_BAL_FLG");

		// 账户类别
		String acTyp = mercAcEtf.getChildValue("AC_TYP");

		if (StringUtils.isBlank(acTyp)) {
			acTyp = "800";
		}

		if (StringUtils.isBlank(mercAc)) { // 账户为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.AC_NO IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(capTyp)) { // 币别为空 ,默认人民币
			capTyp = "1";
		}

		if (StringUtils.isBlank(amt)) { // 金额为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.AMT IS NULL"});
			return 0;
		}
		if (new HiAmt(amt).compareTo(zero) <= 0) { // 金额<=0
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[] {});
			return 0;
		}
		if (StringUtils.isBlank(txCd)) { // 交易代码为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.TX_CD IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(txTyp)) { // 记账类型为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.TX_TYP IS NULL"});
			return 0;
		}

		// 业务类型为空时取GWA中的业务类型
		if (StringUtils.isBlank(busTyp)) {
			busTyp = GWA.getAttrValue("BUS_TYP");
		}

		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}

		if (StringUtils.isBlank(txDt)) {
			txDt = GWA.getChildValue("TX_DT");
		}

		if (StringUtils.isBlank(txTm)) {
			txTm = GWA.getChildValue("TX_TM");
		}

		// 账户状态检查
		String sqlMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		HiMercAccInfo mercAcInfObj = new HiMercAccInfo();

		List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
		        sqlMercAcInfo, mercAc);

		if (mercAcInfoList == null || mercAcInfoList.size() == 0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		} else {
			HiATCUtils.MapToObj((Map) mercAcInfoList.get(0), mercAcInfObj);

			if (StringUtils.equals(mercAcInfObj.getAC_STS(), "1")) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
				return 0;
			} else {
				// 获取余额
				MercAcc mercAcc = new MercAcc();
				HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
				        capTyp, ctx);
				// 余额不存在，开户
				if (mercBalObj == null
				        || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) {
					boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
					if (!retCod) {
						if (HiACMBaseUtil.isMsgCdNull(ctx)) {
							HiATCUtils.addMsg(ctx, "ACM20021",
							        new String[] {});
						}

						return 0;
					} else {
						mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
						        capTyp, ctx);
						if (mercBalObj == null
						        || StringUtils.isBlank(mercBalObj
						                .getCUR_AC_BAL())) {
							return 0;
						}
					}
				}
				String curAcBal = mercBalObj.getCUR_AC_BAL();

				// 余额标记检查
				HiAmt bal = new HiAmt(curAcBal);
				boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc,
				        capTyp, bal, mercBalObj.getBAL_TAG());
				if (!tagCheckRet) {
					mercAcEtf.setChildValue("MSG_CD", "ACM20010");
					HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
					return 0;
				}
				// 获取序号
				String ordSeq = mercBalObj.getORD_SEQ();
				int funRet = 0;

				// ------------------------------账户余额已判断，开始记账----------------------------------------
				// 第一步：更新账户余额
				funRet = mercAcc.updateAccBal(mercAcEtf, mercBalObj, ctx, GWA,
				        ordSeq, "deposit");
				switch (funRet) {
					case 0:
						// 第二步：写账户余额变动明细表
						HiMercCDInfo cdDetail = new HiMercCDInfo();
						funRet = mercAcc.writeAccDrCrDetail(mercAcEtf,
						        mercBalObj, ctx, GWA, cdDetail, ordSeq,
						        "C");
						switch (funRet) {
							case 0:
								// 输出账户信息
								HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
								outAcInf.setChildValue("CAP_TYP",
								        mercAcEtf.getChildValue("CAP_TYP"));
								// 更新成功后仍然要输出这个字段
								outAcInf.setChildValue("CUR_AC_BAL", String
								        .valueOf(mercBalObj.getCUR_AC_BAL()));
								mercAcEtf.setChildValue("MSG_CD", "ACM00000");
								HiATCUtils
								        .addMsg(ctx, "ACM00000", new String[] {});
								return 0;
							default:
								return 0;
						}
					default:
						return 0;
				}
			}
		}
	}

	/**
	 * 特约商户账户存入冲销
	 */
	public int mercAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
	        throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 获取输入节点
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);

		// 如果节点为空
		if (mercAcEtf == null) {
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT IS NULL"});
			return 0;
		}

		// 账户
		String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
		// 币别
		String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
		// 金额
		String amt = mercAcEtf.getChildValue("OLD_AMT");
		// 系统内的记账时间（被冲销的）
		String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
		// 交易流水号
		String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");

		// 最大值检查标识，为空时默认N
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		// 最小值检查标识，为空时默认N
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
		// 冲销标识
		String cancelFlg = mercAcEtf.getChildValue("CANCLE_FLG");

		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}

		if (StringUtils.isBlank(acDt)) { // 系统内的记账时间为空
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_AC_DT IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(jrnNo)) { // 交易流水号
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0;
		}
		if (StringUtils.isBlank(amt)) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_AMT IS NULL"});
			return 0;
		}
		if (new HiAmt(amt).compareTo(zero) <= 0) { // 金额<=0
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",
			        new String[] {"INP_DAT.OLD_AMT BELOW ZERO"});
			return 0;
		}
		if (StringUtils.isBlank(mercAc)) { // 账户为空
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20017",
			        new String[] {"INP_DAT.OLD_AC_NO IS NULL"});
			return 0;
		}

		// 币别为空或不是人民币
		if (StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",
			        new String[] {"INP_DAT.OLD_CAP_TYP IS NULL"});
			return 0;
		}

		// 是冲销
		// 定义需要使用的对象
		HiMercCDInfo cddtObj = new HiMercCDInfo();
		MercAccCancel mercAccCancel = new MercAccCancel();
		if (!mercAccCancel.isExistTxnRecord(mercAcEtf, cddtObj, ctx, GWA,
		        "deposit")) {
			return 0;
		}
		// 冲销规则检查
		if (!mercAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt,
		        mercAcEtf)) {
			return 0;
		}

		// 查询账户信息
		String sqlMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		HiMercAccInfo mercAcInfObj = new HiMercAccInfo();

		List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
		        sqlMercAcInfo, mercAc);

		if (mercAcInfoList == null || mercAcInfoList.size() == 0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
			return 0;
		} else {
			HiATCUtils.MapToObj((Map) mercAcInfoList.get(0), mercAcInfObj);
			String acSts = mercAcInfObj.getAC_STS();
			// 账户状态为1时不能记账
			if (StringUtils.equals(acSts, "1")) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
				return 0;
			} else {
				// 获取余额
				MercAcc mercAcc = new MercAcc();
				HiMercBalInfo mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
				        capTyp, ctx);
				// 余额不存在，开户
				if (mercBalObj == null
				        || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) {
					boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
					if (!retCod) {
						if (HiACMBaseUtil.isMsgCdNull(ctx)) {
							HiATCUtils.addMsg(ctx, "ACM20021",
							        new String[] {});
						}

						return 0;
					} else {
						mercBalObj = mercAcc.queryAccBalForUpdate(mercAc,
						        capTyp, ctx);
						if (mercBalObj == null
						        || StringUtils.isBlank(mercBalObj
						                .getCUR_AC_BAL())) {
							return 0;
						}
					}
				}
				String curAcBal = mercBalObj.getCUR_AC_BAL();

				// 余额标记检查
				HiAmt bal = new HiAmt(curAcBal);
				boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc,
				        capTyp, bal, mercBalObj.getBAL_TAG());
				if (!tagCheckRet) {
					HiATCUtils.addMsg(ctx, "ACM20010", new String[] {});
					return 0;
				}
				// 获取序号
				String ordSeq = mercBalObj.getORD_SEQ();
				int funRet = mercAccCancel.updateAccBal(mercAcEtf, mercBalObj,
				        ctx, GWA, ordSeq, "deposit");
				switch (funRet) {
					case 0:
						// 第二步：写账户余额变动明细表
						funRet = mercAccCancel.writeAccDrCrDetail(mercAcEtf,
						        mercBalObj, ctx, GWA, cddtObj, ordSeq,
						        "C");
						switch (funRet) {
							case 0:
								// 输出账户信息
								HiETF outEtf = HiBaseUtils.getOutputData(ctx);
								outEtf.setChildValue("CAP_TYP",
								        mercAcEtf.getChildValue("CAP_TYP"));
								// 更新成功后仍然要输出这个字段
								outEtf.setChildValue("CUR_AC_BAL",
								        String.valueOf(mercBalObj
								                .getCUR_AC_BAL()));
								mercAcEtf.setChildValue("MSG_CD", "ACM00000");
								HiATCUtils.addMsg(ctx, "ACM00000",
								        new String[] {});
								return 0;

							default:
								return 0;
						}
					default:
						return 0;
				}
			}
		}
	}
}
