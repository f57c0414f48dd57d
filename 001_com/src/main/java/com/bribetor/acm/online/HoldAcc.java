/*
 * Records a hold on an account's funds. updateHoldTable creates or tops up a row in ACMTHOLD and
 * returns its hold number. updateAccBal rolls the balance row's previous-date snapshot and stores
 * the new unavailable balance. writeAccDrCrDetail inserts a movement row flagged "H" that carries
 * the hold amount and number. GWA carries transaction-wide values (AC_DT, JRN_NO, JRN_SEQ, TX_DT,
 * TX_TM). holdInfo carries the request, and on any failure each method writes MSG_CD into it, adds
 * the same code to ctx and returns 2, -1 or null.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiHoldInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class HoldAcc {
	
	/**
	 * Floor used in writeAccDrCrDetail so the recorded overdraft amount never goes negative.
	 */
	private static final HiAmt zero = new HiAmt(0);

	/**
	 * 更新帐户余额表
	 * 
	 * @param holdInfo
	 * @param mainAcBalInfObj
	 * @param ctx
	 * @param GWA
	 * @param uavaBal
	 * @return 0：成功，2失败
	 * @throws HiException 
	 */
	public int updateAccBal(HiETF holdInfo, HiMercBalInfo mainAcBalInfObj, HiMessageContext ctx, HiETF GWA, HiAmt uavaBal) throws HiException {

		// LAST_AC_BAL, LAST_UAVA_BAL and UPD_DT form a snapshot. It moves forward only when the
		// posting date passes UPD_DT.
		HiAmt lastBalAmt = new HiAmt(mainAcBalInfObj.getLAST_AC_BAL());
		String lastAcDate = mainAcBalInfObj.getUPD_DT();
		// 上次不可用余额
		HiAmt lastUavaBal = new HiAmt(mainAcBalInfObj.getLAST_UAVA_BAL());
		
		// The dates are compared as strings, so AC_DT and UPD_DT must share one fixed-width format
		// and neither may be null.
		String actPostDt = GWA.getChildValue("AC_DT");
		// 作业日期在余额表记账表的记账日期之后
		if (actPostDt.compareTo(lastAcDate) > 0) {
			// On a later posting date the current balances become the new previous-date snapshot.
			// On the same or an earlier date the stored snapshot is kept unchanged.
			lastBalAmt = new HiAmt(mainAcBalInfObj.getCUR_AC_BAL());
			lastUavaBal = new HiAmt(mainAcBalInfObj.getUAVA_BAL());
			lastAcDate = actPostDt;
		}
		
		// Only the snapshot, UAVA_BAL and UPD_DT change here. uavaBal is the caller's new
		// unavailable total, and CUR_AC_BAL is written back as it already is on the object.
		mainAcBalInfObj.setLAST_UAVA_BAL(lastUavaBal.toString());
		mainAcBalInfObj.setLAST_AC_BAL(lastBalAmt.toString());
		mainAcBalInfObj.setUAVA_BAL(uavaBal.toString());
		mainAcBalInfObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
		mainAcBalInfObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
		mainAcBalInfObj.setUPD_DT(lastAcDate);
		
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		
		// updateRecord is keyed on AC_NO and CAP_TYP, so the two setters above decide which row is
		// written. A return of 0 is treated as no row updated.
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, mainAcBalInfObj, condList);
		
		if (retCd == 0) {
			holdInfo.setChildValue("MSG_CD", "ACM20009");
			HiATCUtils.addMsg(ctx, "ACM20009");
			return 2;
		}
		return 0;
	}
	
	/**
	 * 写余额变动详细
	 * @param holdInfo
	 * @param mainAcBalInfObj
	 * @param ctx
	 * @param GWA
	 * @param cdDetail
	 * @return 0:成功，-1：失败
	 * @throws HiException
	 */
	public int writeAccDrCrDetail(HiETF holdInfo, HiMercBalInfo mainAcBalInfObj, HiMessageContext ctx, HiETF GWA, CCrDrDetail cdDetail, String ordSeq) throws HiException {
	
		// The row takes the current JRN_SEQ and GWA is advanced for the next row in the same
		// journal. For example, "3" is stored and GWA becomes "4". A blank value stores blank and
		// sets GWA to "1".
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf((NumberUtils.toInt(jrnSeq)+1)));
		// The voucher number falls back to the journal number when the request gives none.
		String vchNo = StringUtils.isBlank(holdInfo.getChildValue("VCH_NO"))?GWA.getChildValue("JRN_NO"):holdInfo.getChildValue("VCH_NO");

		HiAmt totOdAmt = new HiAmt(cdDetail.getOD_AMT());
		HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
		// Gives TOT_OD_AMT minus cdDetail's OD_AMT, floored at zero. For example, 100 minus 30
		// gives 70, while 100 minus 150 gives 0.
		HiAmt odAmt = zero.max(new HiAmt(mainAcBalInfObj.getTOT_OD_AMT()).sub(totOdAmt));
		
		String lastAcBal = mainAcBalInfObj.getLAST_AC_BAL();
		String lastUavaBal = mainAcBalInfObj.getLAST_UAVA_BAL();
		
		HiAmt objLastAcBal = new HiAmt(0);
		HiAmt objLastUavaBal = new HiAmt(0);
		HiAmt objLastAvaBal = new HiAmt(0);
		// 内容为空默认为0
		if(!StringUtils.isBlank(lastAcBal)) {
			objLastAcBal = new HiAmt(mainAcBalInfObj.getLAST_AC_BAL());
		}
		if(!StringUtils.isBlank(lastUavaBal)) {
			objLastUavaBal = new HiAmt(mainAcBalInfObj.getLAST_UAVA_BAL());
		}
		// The previous available balance is the previous balance minus the previous unavailable
		// balance, for example 500 minus 120 gives 380. This reads the snapshot set by
		// updateAccBal if that ran first on the same object.
		objLastAvaBal = objLastAcBal.sub(objLastUavaBal);
		
		HiMercCDInfo cddtObj = new HiMercCDInfo();
		cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		cddtObj.setJRN_SEQ(jrnSeq);
		cddtObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
		cddtObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
		cddtObj.setCCY("CNY");
		cddtObj.setAC_TYP(cdDetail.getAC_TYP());
		// 原交易日期
		cddtObj.setOLD_TX_DT(holdInfo.getChildValue("TX_DT"));
		// 原交易时间
		cddtObj.setOLD_TX_TM(holdInfo.getChildValue("TX_TM"));
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		cddtObj.setTX_CD(GWA.getChildValue("TX_CD"));
		
		// TX_TYP, BUS_TYP and BUS_CNL come from the request when present, otherwise from GWA.
		if(StringUtils.isBlank(holdInfo.getChildValue("TX_TYP"))) {
			cddtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		} else {
			cddtObj.setTX_TYP(holdInfo.getChildValue("TX_TYP"));
		}
		if(StringUtils.isBlank(holdInfo.getChildValue("BUS_TYP"))) {
			cddtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		} else {
			cddtObj.setBUS_TYP(holdInfo.getChildValue("BUS_TYP"));
		}
		cddtObj.setTX_OPP_CD(holdInfo.getChildValue("TX_OPP_CD"));
		cddtObj.setTX_OPP_TYP(holdInfo.getChildValue("TX_OPP_TYP"));
		cddtObj.setTX_OPP_NM(holdInfo.getChildValue("TX_OPP_NM"));
		cddtObj.setOPP_AC(holdInfo.getChildValue("OPP_AC"));
		cddtObj.setOD_AMT(odAmt.toString());
		// BAL is the current balance exactly as held on the object, so a hold row records no
		// change to the book balance.
		cddtObj.setBAL(mainAcBalInfObj.getCUR_AC_BAL());
		cddtObj.setUPD_BAL_FLG("0");
		cddtObj.setTX_DESC(holdInfo.getChildValue("DESC"));
		cddtObj.setORD_TYP(holdInfo.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(holdInfo.getChildValue("ORD_NO"));
		
		cddtObj.setUSR_PROV(mainAcBalInfObj.getUSR_PROV());
		cddtObj.setUSR_CITY(mainAcBalInfObj.getUSR_CITY());
		cddtObj.setAC_PROV(mainAcBalInfObj.getAC_PROV());
		cddtObj.setAC_CITY(mainAcBalInfObj.getAC_CITY());
		cddtObj.setAC_ORG(mainAcBalInfObj.getAC_ORG());

		// Links this row to the hold. ordSeq is stored as the hold number, typically the value
		// returned by updateHoldTable.
		cddtObj.setHOLD_AMT(hldAmt.toString());
		cddtObj.setHLD_NO(ordSeq);
	
		// When no transaction amount is given, the hold amount is recorded as the transaction
		// amount.
		if(StringUtils.isBlank(holdInfo.getChildValue("TX_AMT"))) {
			cddtObj.setTX_AMT(holdInfo.getChildValue("HLD_AMT"));
		} else {
			cddtObj.setTX_AMT(holdInfo.getChildValue("TX_AMT"));
		}
		cddtObj.setFEE_AMT(holdInfo.getChildValue("FEE_AMT"));
		cddtObj.setMERC_ID(holdInfo.getChildValue("MERC_ID"));
		// A blank voucher type is stored as "0".
		if(StringUtils.isBlank(holdInfo.getChildValue("VCH_NO_TYP"))) {
			cddtObj.setVCH_NO_TYP("0");
		} else {
			cddtObj.setVCH_NO_TYP(holdInfo.getChildValue("VCH_NO_TYP"));
		}
		cddtObj.setVCH_NO(vchNo);
		cddtObj.setRMK(holdInfo.getChildValue("DESC"));
		// A hold entry is never marked as a reversal. HLD_DC_FLG "H" marks it as a hold movement.
		cddtObj.setRVS_TX_FLG("N");
		cddtObj.setRVS_TX_TYP("N");
		if(StringUtils.isBlank(holdInfo.getChildValue("BUS_CNL"))) {
			cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		} else {
			cddtObj.setBUS_CNL(holdInfo.getChildValue("BUS_CNL"));
		}
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		cddtObj.setLAST_AVA_BAL(objLastAvaBal.toString());
		cddtObj.setUAVA_BAL(mainAcBalInfObj.getUAVA_BAL());
		cddtObj.setHLD_DC_FLG("H");
		
		// Exactly one inserted row counts as success, and any other count returns -1 with
		// ACM00004.
		int retCd = HiACMDataBaseUtil.insertRecord(ctx,cddtObj);
		if (retCd != 1) {
			holdInfo.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004");
			return -1;
		}
		return 0;
	}

	/**
	 * 登记冻结信息
	 * 
	 * @return 冻结编号，失败返回null
	 * @throws HiException 
	 */
	public String updateHoldTable(HiETF holdInfo, HiETF GWA, HiMessageContext ctx, HiMercAccInfo mainAcInfObj, HiATLParam argsMap) throws HiException {

		// Starts as the account's last allocated hold number. It is returned unchanged only if the
		// general branch reuses it within the same journal.
		String lastHoldNo = mainAcInfObj.getLAST_HLD_NO();
		String payFlg = holdInfo.getChildValue("PAY_FLG");
		String holdNo = holdInfo.getChildValue("HLD_NO");
		String notTxFlg =holdInfo.getChildValue("NOT_TX_FLG");
		
		if(StringUtils.isBlank(notTxFlg)) {
			notTxFlg = "Y";
		}
		
		if(StringUtils.isBlank(payFlg)) {
			payFlg = "N";
		}
		// 指定冻结编号时，加锁查询该冻结记录并累加冻结余额
		if(!StringUtils.isBlank(holdNo)) {

			// With an explicit hold number, FOR UPDATE locks the row so the balance read and the
			// write below are not interleaved with another update of that hold.
			String sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND HLD_NO = ? FOR UPDATE";
			List qryHoldInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryHold, holdInfo.getChildValue("AC_NO"), holdInfo.getChildValue("CAP_TYP"), holdNo);
			
			if(qryHoldInfoList == null || qryHoldInfoList.size() == 0) {
				holdInfo.setChildValue("MSG_CD", "ACM20055");
				HiATCUtils.addMsg(ctx, "ACM20055");
				return null;
			}
			
			HiHoldInfo holdObj = new HiHoldInfo();
			// Only the first row is used, since AC_NO, CAP_TYP and HLD_NO select a single hold.
			HiATCUtils.MapToObj((HashMap<String, Object>) qryHoldInfoList.get(0), holdObj);

			HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
			// Adds the new amount to the existing hold balance, for example 200 plus 50 gives 250.
			// The status is reset to "0" even if the hold had another status before.
			HiAmt hldBal = new HiAmt(holdObj.getHLD_BAL()).add(hldAmt);
			
			holdObj.setHLD_BAL(hldBal.toString());
			holdObj.setHLD_STS("0");
			holdObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
			holdObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
			holdObj.setHLD_NO(holdNo);
			ArrayList<String> condList = new ArrayList<String>();
			condList.add("AC_NO");
			condList.add("CAP_TYP");	
			condList.add("HLD_NO");	

			int retCd = HiACMDataBaseUtil.updateRecord(ctx,holdObj,condList);
			if (retCd == 0) {
				holdInfo.setChildValue("MSG_CD", "ACM20055");
				HiATCUtils.addMsg(ctx, "ACM20055");
				return null;
			}
			// The caller-supplied number is returned so the detail row points at the topped-up
			// hold.
			lastHoldNo = holdNo;
		} else if(StringUtils.equals(holdInfo.getChildValue("HLD_CD"), "FP")) {

			// 预授权首笔增加冻结记录表，后面增量
			String sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND HLD_CD = 'FP' FOR UPDATE";
			// "FP" holds are kept as one row per account and capital type. More than one locked
			// match is rejected with ACM20056.
			List qryHoldInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryHold, holdInfo.getChildValue("AC_NO"), holdInfo.getChildValue("CAP_TYP"));
			if(qryHoldInfoList != null && qryHoldInfoList.size() > 1) {
				holdInfo.setChildValue("MSG_CD", "ACM20056");
				HiATCUtils.addMsg(ctx, "ACM20056");
				return null;
			} else if(qryHoldInfoList != null && qryHoldInfoList.size() == 1) {
				
				HiHoldInfo holdObj = new HiHoldInfo();
				HiATCUtils.MapToObj((HashMap<String, Object>) qryHoldInfoList.get(0), holdObj);

				HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
				HiAmt hldBal = new HiAmt(holdObj.getHLD_BAL()).add(hldAmt);
				holdObj.setHLD_BAL(hldBal.toString());
				holdObj.setHLD_STS("0");
				// 冻结原因
				holdObj.setHLD_CD("FP");
				holdObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				holdObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				condList.add("CAP_TYP");	
				condList.add("HLD_CD");	
				// This update is keyed on HLD_CD rather than HLD_NO, which relies on there being
				// exactly one FP row, as checked above.
				int retCd = HiACMDataBaseUtil.updateRecord(ctx,holdObj,condList);
				if (retCd == 0) {
					holdInfo.setChildValue("MSG_CD", "ACM20055");
					HiATCUtils.addMsg(ctx, "ACM20055");
					return null;
				}
				// Returns the existing FP hold's number instead of allocating a new one.
				lastHoldNo = holdObj.getHLD_NO();
			} else {
				// 首笔预授权分配新的冻结编号
				lastHoldNo = String.valueOf(NumberUtils.toInt(lastHoldNo) + 1);
				mainAcInfObj.setLAST_HLD_NO(lastHoldNo);
				mainAcInfObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				ArrayList<String> acCondList = new ArrayList<String>();
				acCondList.add("AC_NO");
				if (HiACMDataBaseUtil.updateRecord(ctx, mainAcInfObj, acCondList) == 0) {
					holdInfo.setChildValue("MSG_CD", "ACM20009");
					HiATCUtils.addMsg(ctx, "ACM20009");
					return null;
				}
				HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
				HiHoldInfo holdObj = new HiHoldInfo();
				holdObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				holdObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
				holdObj.setCCY("CNY");
				holdObj.setDUE_PROC_MOD(holdInfo.getChildValue("EXP_PROC_MOD"));
				holdObj.setEFF_DT(GWA.getChildValue("AC_DT"));
				holdObj.setEFF_TM(GWA.getChildValue("TX_TM"));
				holdObj.setEXP_DT(holdInfo.getChildValue("EXP_DT"));
				holdObj.setEXP_TM(holdInfo.getChildValue("EXP_TM"));
				holdObj.setHLD_BAL(hldAmt.toString());
				holdObj.setHLD_CD("FP");
				holdObj.setHLD_NO(lastHoldNo);
				holdObj.setHLD_STS("0");
				holdObj.setORD_NO(holdInfo.getChildValue("ORD_NO"));
				holdObj.setORD_TYP(holdInfo.getChildValue("ORD_TYP"));
				holdObj.setRMK(holdInfo.getChildValue("DESC"));
				holdObj.setUSR_CITY(mainAcInfObj.getUSR_CITY());
				holdObj.setUSR_NO(mainAcInfObj.getUSR_NO());
				holdObj.setUSR_PROV(mainAcInfObj.getUSR_PROV());
				
				int retCd = HiACMDataBaseUtil.insertRecord(ctx, holdObj);
				if (retCd == 0) {
					HiATCUtils.addMsg(ctx, "ACM00004");
					holdInfo.setChildValue("MSG_CD", "ACM00004");
					return null;
				}
			}
		} 
     	// 增加冻结记录表
	    else {
			// 同一流水只分配一次新的冻结编号，并更新账户信息
	    	String HoldJrn = mainAcInfObj.getLAST_HLD_JRN();
			if(!StringUtils.equals(HoldJrn, GWA.getChildValue("JRN_NO"))) {

				// A new number is allocated only when this journal has not already taken one.
				// LAST_HLD_JRN then records the journal, so a later hold in the same journal
				// reuses LAST_HLD_NO.
				lastHoldNo = String.valueOf((NumberUtils.toInt(mainAcInfObj.getLAST_HLD_NO()))+1);
				mainAcInfObj.setLAST_HLD_NO(lastHoldNo);
				mainAcInfObj.setLAST_HLD_JRN(GWA.getChildValue("JRN_NO"));
				mainAcInfObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				mainAcInfObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
				
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				int retCd = HiACMDataBaseUtil.updateRecord(ctx,mainAcInfObj,condList);
				if (retCd == 0) {
					holdInfo.setChildValue("MSG_CD", "ACM20009");
					HiATCUtils.addMsg(ctx, "ACM20009");
					return null;
				}
			}
			
			HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
			HiHoldInfo holdObj = new HiHoldInfo();
			holdObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
			holdObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
			holdObj.setCCY("CNY");
			holdObj.setDUE_PROC_MOD(holdInfo.getChildValue("EXP_PROC_MOD"));
			holdObj.setEFF_DT(GWA.getChildValue("AC_DT"));
			holdObj.setEFF_TM(GWA.getChildValue("TX_TM"));
			holdObj.setEXP_DT(holdInfo.getChildValue("EXP_DT"));
			holdObj.setEXP_TM(holdInfo.getChildValue("EXP_TM"));
			holdObj.setHLD_BAL(hldAmt.toString());
			// Unlike the FP branch, the hold code comes from the request, and SYS_DT and SYS_TM
			// are also stamped.
			holdObj.setHLD_CD(holdInfo.getChildValue("HLD_CD"));
			holdObj.setHLD_NO(lastHoldNo);
			holdObj.setHLD_STS("0");
			holdObj.setORD_NO(holdInfo.getChildValue("ORD_NO"));
			holdObj.setORD_TYP(holdInfo.getChildValue("ORD_TYP"));
			holdObj.setRMK(holdInfo.getChildValue("DESC"));
			holdObj.setUSR_CITY(mainAcInfObj.getUSR_CITY());
			holdObj.setUSR_NO(mainAcInfObj.getUSR_NO());
			holdObj.setUSR_PROV(mainAcInfObj.getUSR_PROV());
			holdObj.setSYS_DT(GWA.getChildValue("TX_DT"));
			holdObj.setSYS_TM(GWA.getChildValue("TX_TM"));

			
			int retCd = HiACMDataBaseUtil.insertRecord(ctx, holdObj);

			if (retCd == 0) {
				holdInfo.setChildValue("MSG_CD", "ACM00004");
				HiATCUtils.addMsg(ctx, "ACM00004");
				return null;
			}
		}
		// Returns the number of the hold row that was created or topped up in the branch taken.
		return lastHoldNo;
	}
}
