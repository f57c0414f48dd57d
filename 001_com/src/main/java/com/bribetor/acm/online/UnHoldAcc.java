/*
 * Releases a registered hold on an account in three steps that share data through the message
 * objects. updateHoldTable subtracts the remaining hold balance from the stored one and puts the
 * result in RELS_AMT of the unhold message. updateAccBal writes the new unavailable balances to
 * the balance row and may roll its "last" snapshot forward. writeAccDrCrDetail reads RELS_AMT and
 * the balance object's fields, so it relies on running after both. Each method reports failure by
 * setting MSG_CD and adding the same code to the context.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiHoldInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 解冻：释放HoldAcc登记的冻结金额
 */
public class UnHoldAcc {

	/**
	 * Shared zero amount: a remaining hold balance equal to it means a full release.
	 */
	private static final HiAmt zero = new HiAmt(0);

	/**
	 * 更新帐户余额表
	 * 
	 * @param unHoldInfo
	 * @param mainAcBalInfObj
	 * @param ctx
	 * @param GWA
	 * @param uavaBal 解冻后不可用余额
	 * @param notTxAvaBal 解冻后不可入账可用余额
	 * @return 0：成功，2失败
	 * @throws HiException
	 */
	public int updateAccBal(HiETF unHoldInfo, HiMercBalInfo mainAcBalInfObj, HiMessageContext ctx, HiETF GWA, String uavaBal, HiAmt notTxAvaBal) throws HiException {

		// These stored snapshot values are kept unless the accounting date has moved past UPD_DT.
		HiAmt lastBalAmt = new HiAmt(mainAcBalInfObj.getLAST_AC_BAL());
		String lastAcDate = mainAcBalInfObj.getUPD_DT();
		// 上次不可用余额
		HiAmt lastUavaBal = new HiAmt(mainAcBalInfObj.getLAST_UAVA_BAL());

		String actPostDt = GWA.getChildValue("AC_DT");
		// 作业日期在余额表记账表的记账日期之后
		if (actPostDt.compareTo(lastAcDate) > 0) {
			lastBalAmt = new HiAmt(mainAcBalInfObj.getCUR_AC_BAL());
			lastUavaBal = new HiAmt(mainAcBalInfObj.getUAVA_BAL());
			lastAcDate = actPostDt;
		}

		mainAcBalInfObj.setLAST_UAVA_BAL(lastUavaBal.toString());
		mainAcBalInfObj.setLAST_AC_BAL(lastBalAmt.toString());
		mainAcBalInfObj.setUAVA_BAL(uavaBal);
		mainAcBalInfObj.setNOT_TX_AVA_BAL(notTxAvaBal.toString());
		mainAcBalInfObj.setUPD_DT(lastAcDate);
		mainAcBalInfObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));

		// The balance row is matched on account number and capital type.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");

		int retCd = HiACMDataBaseUtil.updateRecord(ctx, mainAcBalInfObj, condList);

		// A zero result from updateRecord is taken as no row updated, and the method returns 2.
		if (retCd == 0) {
			unHoldInfo.setChildValue("MSG_CD", "ACM20009");
			HiATCUtils.addMsg(ctx, "ACM20009");
			return 2;
		}
		return 0;
	}

	/**
	 * 更新冻结信息：未指定解冻金额时全部解冻
	 * 
	 * @param holdBal 部分解冻后的冻结余额
	 * @return 0：成功，-1：失败
	 * @throws HiException
	 */
	public static int updateHoldTable(HiHoldInfo holdObj, HiMercBalInfo mainAcBalInfObj, HiETF unHoldInfo, HiETF GWA, HiMessageContext ctx, HiMercAccInfo mainAcInfObj, HiAmt holdBal) throws HiException {

		// A blank UN_HLD_AMT overrides the caller's holdBal with zero, so the whole hold is
		// released.
		if (StringUtils.isBlank(unHoldInfo.getChildValue("UN_HLD_AMT"))) {
			holdBal = zero;
		}
		// 本次解冻金额
		unHoldInfo.setChildValue("RELS_AMT", new HiAmt(holdObj.getHLD_BAL()).sub(holdBal).toString());
		// This must come after RELS_AMT is computed, since that step reads the old HLD_BAL. For
		// example, HLD_BAL 100 and holdBal 30 give RELS_AMT 70.
		holdObj.setHLD_BAL(holdBal.toString());
		// 冻结余额为零则冻结已释放
		if (holdBal.compareTo(zero) == 0) {
			// The status changes only on a full release; a partial release keeps the earlier
			// status.
			holdObj.setHLD_STS("1");
		}
		holdObj.setRLS_DT(GWA.getChildValue("AC_DT"));
		holdObj.setRLS_TM(GWA.getChildValue("TX_TM"));

		// The hold row is matched on account, capital type and hold number.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		condList.add("HLD_NO");

		int retCd = HiACMDataBaseUtil.updateRecord(ctx, holdObj, condList);
		if (retCd == 0) {
			unHoldInfo.setChildValue("MSG_CD", "ACM20055");
			HiATCUtils.addMsg(ctx, "ACM20055");
			return -1;
		}
		return 0;
	}

	/**
	 * 写余额变动详细
	 * 
	 * @param totOdAmt 出账欠费
	 * @return 0:成功，-1：失败
	 * @throws HiException
	 */
	public int writeAccDrCrDetail(HiETF unHoldInfo, HiMercAccInfo mainAcInfObj, HiMercBalInfo mainAcBalInfObj, HiMessageContext ctx, HiETF GWA, HiAmt totOdAmt, HiHoldInfo holdObj) throws HiException {

		// The current JRN_SEQ is kept for this record, then GWA is advanced for the next one. A
		// blank or non-numeric value reads as 0, so GWA then holds 1.
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf((NumberUtils.toInt(jrnSeq) + 1)));
		// When the request gives no voucher number, the journal number is used.
		String vchNo = StringUtils.isBlank(unHoldInfo.getChildValue("VCH_NO")) ? GWA.getChildValue("JRN_NO") : unHoldInfo.getChildValue("VCH_NO");
		String unHoldAmt = unHoldInfo.getChildValue("RELS_AMT");

		// 上次可用余额
		HiAmt objLastAvaBal = new HiAmt(mainAcBalInfObj.getLAST_AC_BAL()).sub(new HiAmt(mainAcBalInfObj.getLAST_UAVA_BAL()));

		HiMercCDInfo cddtObj = new HiMercCDInfo();
		cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		cddtObj.setJRN_SEQ(jrnSeq);
		cddtObj.setAC_NO(mainAcBalInfObj.getAC_NO());
		cddtObj.setCAP_TYP(mainAcBalInfObj.getCAP_TYP());
		cddtObj.setCCY("CNY");
		cddtObj.setAC_TYP(mainAcInfObj.getAC_TYP());
		cddtObj.setOLD_TX_DT(unHoldInfo.getChildValue("TX_DT"));
		cddtObj.setOLD_TX_TM(unHoldInfo.getChildValue("TX_TM"));
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		cddtObj.setTX_CD(GWA.getChildValue("TX_CD"));
		cddtObj.setTX_TYP(unHoldInfo.getChildValue("TX_TYP"));
		cddtObj.setBUS_TYP(unHoldInfo.getChildValue("BUS_TYP"));
		cddtObj.setTX_OPP_CD(unHoldInfo.getChildValue("TX_OPP_CD"));
		cddtObj.setTX_OPP_TYP(unHoldInfo.getChildValue("TX_OPP_TYP"));
		cddtObj.setTX_OPP_NM(unHoldInfo.getChildValue("TX_OPP_NM"));
		cddtObj.setOPP_AC(unHoldInfo.getChildValue("OPP_AC"));
		cddtObj.setOD_AMT(totOdAmt.toString());
		cddtObj.setBAL(mainAcBalInfObj.getCUR_AC_BAL());
		cddtObj.setUPD_BAL_FLG("0");
		cddtObj.setTX_DESC(unHoldInfo.getChildValue("DESC"));
		cddtObj.setORD_TYP(holdObj.getORD_TYP());
		cddtObj.setORD_NO(holdObj.getORD_NO());
		cddtObj.setUSR_NO(mainAcInfObj.getUSR_NO());
		cddtObj.setUSR_PROV(mainAcInfObj.getUSR_PROV());
		cddtObj.setUSR_CITY(mainAcInfObj.getUSR_CITY());
		cddtObj.setAC_PROV(mainAcInfObj.getAC_PROV());
		cddtObj.setAC_CITY(mainAcInfObj.getAC_CITY());
		cddtObj.setAC_ORG(mainAcInfObj.getAC_ORG());
		// The released amount is recorded as both the hold amount and the transaction amount.
		cddtObj.setHOLD_AMT(unHoldAmt);
		cddtObj.setHLD_NO(holdObj.getHLD_NO());
		cddtObj.setTX_AMT(unHoldAmt);
		cddtObj.setMERC_ID(mainAcInfObj.getMERC_ID());
		// A blank voucher number type defaults to "0".
		cddtObj.setVCH_NO_TYP(StringUtils.isBlank(unHoldInfo.getChildValue("VCH_NO_TYP")) ? "0" : unHoldInfo.getChildValue("VCH_NO_TYP"));
		cddtObj.setVCH_NO(vchNo);
		cddtObj.setRMK(unHoldInfo.getChildValue("DESC"));
		cddtObj.setRVS_TX_FLG("N");
		cddtObj.setRVS_TX_TYP("N");
		cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		// The last available balance is the last balance minus the last unavailable balance, taken
		// from the snapshot written by updateAccBal. For example, 500 minus 120 gives 380.
		cddtObj.setLAST_AVA_BAL(objLastAvaBal.toString());
		cddtObj.setUAVA_BAL(mainAcBalInfObj.getUAVA_BAL());
		// 解冻
		cddtObj.setHLD_DC_FLG("U");

		int retCd = HiACMDataBaseUtil.insertRecord(ctx, cddtObj);
		// Success requires exactly one inserted row; any other count returns -1 with ACM00004.
		if (retCd != 1) {
			unHoldInfo.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004");
			return -1;
		}
		return 0;
	}
}
