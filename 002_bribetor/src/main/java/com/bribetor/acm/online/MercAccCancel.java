/*
 * Reverses a posting on a merchant sub-account. isExistTxnRecord finds the original detail row in
 * ACMTCDDT, locks it and loads it into the detail object. checkCancelRule can require the cancel
 * to fall on the original accounting date. updateAccBal backs the original amount out of the
 * ACMTACBL balance row and leaves the new balance in the balance object. writeAccDrCrDetail then
 * inserts the reversing detail, taking its balance from that object and its original JRN_SEQ from
 * the loaded detail, and marks the original row reversed. Each failed step sets MSG_CD, adds the
 * same code to ctx, and returns false or -1.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.online.inf.IAccCancel;
import com.bribetor.acm.online.inf.IAccTrsaction;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 商户子账户撤销，
 * 校验原明细是否存在，校验是否可以撤销，更新子账户余额，登记撤销明细并标记原明细已撤销
 */
public class MercAccCancel implements IAccCancel,IAccTrsaction {
	private final static HiAmt zero = new HiAmt(0);
	
	//校验明细是否存在
	public boolean isExistTxnRecord(HiETF mercAcEtf, CCrDrDetail cddtObj,
			HiACMDataBaseUtil dbUtil, HiMessageContext ctx,HiETF GWA,String addOrSub) throws HiException{
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
		String jrnNoSeq = mercAcEtf.getChildValue("OLD_JRN_NO_SEQ");
		String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
		String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
		String amt = mercAcEtf.getChildValue("OLD_AMT");
		String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");
		
		if (StringUtils.isBlank(maxChkFlg)) {
			maxChkFlg = "N";
		}
		if (StringUtils.isBlank(minChkFlg)) {
			minChkFlg = "N";
		}
		// A given sequence other than "0" reads the exact row by date, journal and sequence.
		// Without one, the newest not-yet-reversed row matching the account, capital type and
		// amount is used.
		if (! StringUtils.isBlank(jrnNoSeq) && ! jrnNoSeq.equals("0")) {
			String qryCddtInfo = 
			"SELECT * FROM ACMTCDDT WHERE AC_DT = ? AND JRN_NO = ? AND JRN_SEQ = ? FOR UPDATE";
			List cddtInfoList = HiACMDataBaseUtil.execQueryBind(qryCddtInfo, acDt, jrnNo, jrnNoSeq);
			if (null == cddtInfoList || cddtInfoList.size() == 0) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027");
				return false;
			}
			// Only the first returned row is copied into cddtObj.
			HiATCUtils.MapToObj((Map)cddtInfoList.get(0), cddtObj);
			HiAmt chkAmt = new HiAmt(0);
			// A withdraw cancel checks against the debit amount and a deposit cancel against the
			// credit amount. For any other addOrSub, chkAmt stays 0, so only an OLD_AMT of 0
			// passes. Example: OLD_AMT 100.00 against DR_AMT 100.00 compares equal.
			if (StringUtils.equals(addOrSub, "withdraw")) {
				chkAmt = new HiAmt(cddtObj.getDR_AMT());
			} else if (StringUtils.equals(addOrSub, "deposit")) {
				chkAmt = new HiAmt(cddtObj.getCR_AMT());
			}
			if (! StringUtils.equals(mercAc, cddtObj.getAC_NO()) || 
					! StringUtils.equals(capTyp, cddtObj.getCAP_TYP()) || 
					! (new HiAmt(amt).compareTo(chkAmt) == 0)) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20026");
				HiATCUtils.addMsg(ctx, "ACM20026");
				return false;
			}
			// A row already marked as reversed is rejected with ACM20028 unless OLD_JRN_NO equals
			// the current GWA journal number.
			if (StringUtils.equals(cddtObj.getRVS_TX_TYP(), "C")
					&& ! StringUtils.equals(jrnNo, GWA.getChildValue("JRN_NO"))) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20028");
				HiATCUtils.addMsg(ctx, "ACM20028");
				return false;
			}
		} else {
			// The column name is one of two fixed literals; the amount and keys are still bound as
			// parameters.
			String crDrStr = "DR_AMT";
			if (StringUtils.equals(addOrSub, "deposit")) {
				crDrStr = "CR_AMT";
			}
			
			// The subquery takes the highest JRN_SEQ among the journal's rows that match and are
			// neither reversals nor reversed. FOR UPDATE holds the lock so a concurrent cancel of
			// the same row waits.
			String qryCddtInfo = 
	            "SELECT * FROM ACMTCDDT WHERE AC_DT = ? " +
	            " AND JRN_NO = ? AND JRN_SEQ IN (SELECT MAX(JRN_SEQ) FROM ACMTCDDT " +
	            " WHERE AC_NO = ? AND JRN_NO = ? AND AC_DT = ? AND CAP_TYP = ? " + 
	            "  AND " + crDrStr + "=" + " ? AND RVS_TX_TYP = 'N' AND RVS_TX_FLG = 'N') FOR UPDATE"; 
		    List cddtInfoList = HiACMDataBaseUtil.execQueryBind(qryCddtInfo, acDt, jrnNo, mercAc, jrnNo, acDt, capTyp, amt);
	        if (null == cddtInfoList || cddtInfoList.size() == 0) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027");
				return false;
			}
			HiATCUtils.MapToObj((Map)cddtInfoList.get(0), cddtObj);
		}
		
		return true;
	}
	
	//校验是否可以撤销
	public boolean checkCancelRule(HiETF GWA, HiMessageContext ctx,
			String cancelFlg, String acDt, HiETF mercAcEtf) throws HiException{
		String actPostDt = GWA.getChildValue("AC_DT");
		
		// With flag Y, the GWA accounting date must equal the original date or ACM20015 is
		// returned. Any other flag passes.
		if (StringUtils.equals(cancelFlg, "Y")) {
			if (! actPostDt.equals(acDt) || actPostDt.compareTo(acDt) != 0) {
				mercAcEtf.setChildValue("MSG_CD", "ACM20015");
				HiATCUtils.addMsg(ctx, "ACM20015");
				return false;
			}
		}
		return true;
	}
	
	//更新子账户余额
	public int updateAccBal(HiETF mercAcEtf, CAccBal mercBalObj, HiMessageContext ctx, HiACMDataBaseUtil dbUtil,HiETF GWA,String ordSeq,String addOrSub) throws HiException{
		HiAmt lastBalAmt = new HiAmt(mercBalObj.getLAST_AC_BAL());
		HiAmt curAcBal = new HiAmt(mercBalObj.getCUR_AC_BAL());
		HiAmt txAmt = new HiAmt(mercAcEtf.getChildValue("OLD_AMT"));
		HiAmt acBal = null;
		String lastAcDate = mercBalObj.getUPD_DT();
		String actPostDt = GWA.getChildValue("AC_DT");
		
		String odFlg = mercAcEtf.getChildValue("BAL_OD_FLG");
		
		if (StringUtils.isBlank(odFlg)) {
			odFlg = "N";
		}
		
		// Cancelling a deposit subtracts the amount; cancelling a withdraw adds it. Only these two
		// values set acBal, which the lines below use.
		if (StringUtils.equals(addOrSub, "deposit")) {
			// If today is after UPD_DT, the current balance first becomes the previous balance and
			// UPD_DT moves to today. If today is before UPD_DT, the previous balance gets the same
			// adjustment. If the dates are equal, it is left alone. Example: CUR 500, LAST 300,
			// older UPD_DT, deposit cancel of 100 gives LAST 500 and CUR 400.
			if (actPostDt.compareTo(lastAcDate) > 0) {
				lastBalAmt = curAcBal;
				lastAcDate = actPostDt;
			} else if (actPostDt.compareTo(lastAcDate) < 0) {
				lastBalAmt = lastBalAmt.sub(txAmt);
			}
			acBal = curAcBal.sub(txAmt);
		}
		else if (StringUtils.equals(addOrSub, "withdraw")) {
			if (actPostDt.compareTo(lastAcDate) > 0) {
				lastBalAmt = curAcBal;
				lastAcDate = actPostDt;
			} else if (actPostDt.compareTo(lastAcDate) < 0) {
				lastBalAmt = lastBalAmt.add(txAmt);
			}
			acBal = curAcBal.add(txAmt);
		}
		
		// The tag is rebuilt from account, capital type and the new balance so it stays consistent
		// with CUR_AC_BAL.
		String crtBalTag = BalTagUtils.createBalanceTag(
				mercAcEtf.getChildValue("OLD_AC_NO"), 
				mercAcEtf.getChildValue("OLD_CAP_TYP"), 
				acBal);
		// NumberUtils.toLong turns a blank or non-numeric ordSeq into 0, so the stored ORD_SEQ
		// becomes 1.
		ordSeq = String.valueOf( NumberUtils.toLong(ordSeq) + 1);
		mercBalObj.setORD_SEQ(ordSeq);
		mercBalObj.setCUR_AC_BAL(acBal.toString());
		mercBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		mercBalObj.setBAL_TAG(crtBalTag);
		mercBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		mercBalObj.setAC_NO(mercAcEtf.getChildValue("OLD_AC_NO"));
		mercBalObj.setCAP_TYP(mercAcEtf.getChildValue("OLD_CAP_TYP"));
		mercBalObj.setUPD_DT(lastAcDate);
		mercBalObj.set_TABLE_NAME("ACMTACBL");
		
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		// The update is keyed by AC_NO and CAP_TYP. If no row is updated, the method returns
		// ACM20020 and -1.
		int retCd = HiACMDataBaseUtil.updateRecord(mercBalObj, condList);
		if (retCd == 0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20020");
			HiATCUtils.addMsg(ctx, "ACM20020");
			return -1;
		}
		return 0;
	}
	
	
	public int writeAccDrCrDetail(HiETF mercAcEtf, CAccBal mercBalObj,
			HiMessageContext ctx, HiACMDataBaseUtil dbUtil, HiETF GWA,CCrDrDetail cdDetail,String ordSeq,String dCFlg)
			throws HiException {
		int retCd;
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		zero.sub(new HiAmt(mercAcEtf.getChildValue("OLD_AMT")));
		// The new row takes the current JRN_SEQ, and GWA is advanced by one for the next posting
		// in this journal. A blank value gives 0, and GWA then holds 1.
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq) + 1) );
		// The voucher number falls back to the current journal number.
		String vchNo = StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO")) ? GWA.getChildValue("JRN_NO") : mercAcEtf.getChildValue("VCH_NO");
		String lastAcBal = mercBalObj.getLAST_AC_BAL();
		HiAmt objLastAcBal = new HiAmt(0);
		if (! StringUtils.isBlank(lastAcBal)) {
			objLastAcBal = new HiAmt(mercBalObj.getLAST_AC_BAL());
		}
		
		// cdDetail must be a HiMercCDInfo or the cast throws. Fields not set below, such as
		// POS_TRM_ID and TRM_LOG, keep the original row's values.
		HiMercCDInfo cddtObj = (HiMercCDInfo)cdDetail;
		cddtObj.set_TABLE_NAME("ACMTCDDT");
		cddtObj.setORD_SEQ(ordSeq);
		cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		// The original sequence is saved before it is overwritten, because the update below uses
		// it to find the original row.
		String oldJrnSeq = cddtObj.getJRN_SEQ();
		cddtObj.setJRN_SEQ(jrnSeq);
		cddtObj.setAC_NO(mercAcEtf.getChildValue("OLD_AC_NO"));
		cddtObj.setCAP_TYP(mercAcEtf.getChildValue("OLD_CAP_TYP"));
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		if (StringUtils.equals(dCFlg, "C"))
			cddtObj.setCR_AMT(mercAcEtf.getChildValue("OLD_AMT")); //贷方记录金额
		else
			cddtObj.setDR_AMT(mercAcEtf.getChildValue("OLD_AMT")); //借方记录金额
		
		// BAL reads CUR_AC_BAL from the balance object, so updateAccBal must run first for the row
		// to hold the post-cancel balance.
		cddtObj.setBAL(mercBalObj.getCUR_AC_BAL());
		if (StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO_TYP")))
			cddtObj.setVCH_NO_TYP("0");
		else
			cddtObj.setVCH_NO_TYP(mercAcEtf.getChildValue("VCH_NO_TYP"));
		
		cddtObj.setMERC_ID(HiACMBaseUtil.getMercId
				(mercAcEtf.getChildValue("OLD_AC_NO"), ctx));
		cddtObj.setVCH_NO(vchNo);
		// RVS_TX_FLG C marks this row as a reversal, so the lookup queries, which require N, never
		// treat it as an original.
		cddtObj.setRVS_TX_FLG("C");
		cddtObj.setRVS_TX_TYP("N");
		cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		cddtObj.setPOS_TRM_ID(cddtObj.getPOS_TRM_ID()); //POS_TRM_ID
		cddtObj.setTRM_LOG(cddtObj.getTRM_LOG()); //TRM_LOG
		cddtObj.setUPD_BAL_FLG("1"); //UPD_BAL_FLG
		cddtObj.setHLD_DC_FLG(dCFlg); //HLD_DC_FLG
		//业务类型0230的结算标志为N，其余为W（待结算）
		if (StringUtils.equals(mercAcEtf.getChildValue("BUS_TYP"), "0230")) {
			cddtObj.setSTL_FLG("N");
		} else {
			cddtObj.setSTL_FLG("W");
		}
	    // If fewer than one row is inserted, the method returns ACM00004.
	    retCd = HiACMDataBaseUtil.insertRecord(cddtObj); 
	    if (retCd < 1) {
			mercAcEtf.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004");
			return -1;
		}
	    String tmSmp = HiACMBaseUtil.getTimeStamp();
		String crDrStr = "DR_AMT";
		if (StringUtils.equals(dCFlg, "C")) {
			crDrStr = "CR_AMT";
		}
		// The original row is marked reversed and given the reversing journal, sequence and
		// timestamp. It is matched only while its flags are both N, so a second cancel updates
		// nothing. The amount column follows dCFlg: C matches CR_AMT, otherwise DR_AMT.
		String updCddtInfo = 
			"UPDATE ACMTCDDT SET RVS_TX_TYP = 'C',RVS_JRN = ?," +
			"RVS_JRN_SEQ = ?,TM_SMP = ? WHERE JRN_SEQ IN (SELECT " +
			"MAX(JRN_SEQ) FROM ACMTCDDT WHERE AC_DT = ? AND JRN_NO = ? AND " +
			crDrStr + " = ? AND AC_NO = ? AND JRN_SEQ = ? " +
			" AND RVS_TX_FLG = 'N' AND RVS_TX_TYP = 'N')" +
			" AND AC_DT = ? AND JRN_NO = ?";
		
		retCd = HiACMDataBaseUtil.execUpdateBind(updCddtInfo, 
				GWA.getChildValue("JRN_NO"), jrnSeq, tmSmp, 
				mercAcEtf.getChildValue("OLD_AC_DT"), 
				mercAcEtf.getChildValue("OLD_JRN_NO"), 
				mercAcEtf.getChildValue("OLD_AMT"), 
				cddtObj.getAC_NO(), 
				oldJrnSeq, 
				mercAcEtf.getChildValue("OLD_AC_DT"), 
				mercAcEtf.getChildValue("OLD_JRN_NO"));
		// If no row was marked, the method returns ACM00003 and -1, even though the reversal row
		// was already inserted.
		if (retCd == 0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM00003");
			HiATCUtils.addMsg(ctx, "ACM00003");
			return -1;
		}
		return 0;
		
	}

}
