/*
 * Cancels an earlier electronic cash account posting. isExistTxnRecord finds and row-locks the
 * original detail row in ACMTECCD, either by an explicit sequence or by the highest unreversed
 * matching sequence, and checks it against the request. checkCancelRule requires the current
 * accounting date to match. updateAccBal undoes the original amount on the ACMTECBL balance row.
 * writeAccDrCrDetail inserts a negative-amount detail row and marks the original as reversed.
 * Failures record a message code in ctx and return false or -1. writeAccDrCrDetail expects eccdObj
 * to still hold the original row loaded by isExistTxnRecord, and it advances the journal sequence
 * kept in GWA.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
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
 * 账户余额撤销
 */
public class ECashAccCancel implements IAccCancel,IAccTrsaction {

	/**
	 * Constant from which writeAccDrCrDetail subtracts the original amount to get its negated
	 * value.
	 */
	private static final HiAmt zero = new HiAmt(0);
	
	/**
	 * 查询流水表中是否存在该记录
	 */
	public boolean isExistTxnRecord(HiETF eCashAcEtf, CCrDrDetail eccdObj, HiMessageContext ctx, HiETF GWA, String addOrSub)
			throws HiException {
		String maxChkFlg = eCashAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = eCashAcEtf.getChildValue("MIN_CHK_FLG");
		String jrnNoSeq = eCashAcEtf.getChildValue("OLD_JRN_NO_SEQ");
		String eCashAc = eCashAcEtf.getChildValue("OLD_APP_SEQ_NO");
		String capTyp = eCashAcEtf.getChildValue("OLD_CAP_TYP");
		String amt = eCashAcEtf.getChildValue("OLD_AMT");
		String acDt = eCashAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo = eCashAcEtf.getChildValue("OLD_JRN_NO");
		if(StringUtils.isBlank(maxChkFlg)){maxChkFlg = "N";}
		if(StringUtils.isBlank(minChkFlg)){minChkFlg = "N";}
		// A blank or "0" sequence selects lookup by amount; any other value fetches that exact row
		// and then checks it field by field.
		if(StringUtils.isBlank(jrnNoSeq)||jrnNoSeq.equals("0")){
			// 未指定流水序号时取该流水下最大序号的未冲正记录
			String crDrStr = StringUtils.equals(addOrSub,"deposit")?"CR_AMT":"DR_AMT";
			// The subquery applies every filter and takes the highest sequence among rows whose
			// RVS_TX_TYP and RVS_TX_FLG are both 'N', so cancellation rows and already reversed
			// originals are never picked. The outer query limits by journal and date again because
			// the subquery returns only a sequence number. FOR UPDATE keeps the row locked until
			// the transaction ends.
			String qryEccdSql = "SELECT * FROM ACMTECCD WHERE JRN_NO = ?  AND AC_DT = ? AND JRN_SEQ = (SELECT MAX(JRN_SEQ) FROM ACMTECCD  WHERE AC_NO = ? AND JRN_NO = ? AND AC_DT = ? AND CAP_TYP = ?   AND "
					+ crDrStr + " = ? AND RVS_TX_TYP = 'N' AND RVS_TX_FLG = 'N') FOR UPDATE";
			List eccdList = HiACMDataBaseUtil.execQueryBind(ctx, qryEccdSql, jrnNo, acDt, eCashAc, jrnNo, acDt, capTyp, amt);
			if(eccdList == null || eccdList.size() == 0){
				eCashAcEtf.setChildValue("MSG_CD","ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027");
				return false;
			}
			// Copies the first row's columns into the caller's eccdObj, which the later steps
			// read.
			HiATCUtils.MapToObj((Map)eccdList.get(0), eccdObj);
		}else{	
			String qryEccdSql = "SELECT * FROM ACMTECCD WHERE AC_DT = ? AND JRN_NO = ? AND JRN_SEQ = ? FOR UPDATE";
			List eccdList = HiACMDataBaseUtil.execQueryBind(ctx, qryEccdSql, acDt, jrnNo, jrnNoSeq);
			if(eccdList == null || eccdList.size() == 0){
				eCashAcEtf.setChildValue("MSG_CD","ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027");
				return false;
			}
			HiATCUtils.MapToObj((Map)eccdList.get(0), eccdObj);
			// For an addOrSub other than withdraw or deposit, chkAmt stays zero, so only an
			// original amount of zero passes the amount check.
			HiAmt chkAmt = new HiAmt(0);
			if(StringUtils.equals(addOrSub,"withdraw")){
				chkAmt = new HiAmt(eccdObj.getDR_AMT());
			}else if(StringUtils.equals(addOrSub,"deposit")){
				chkAmt = new HiAmt(eccdObj.getCR_AMT());
			}
			// Account, CAP_TYP and amount must all match the request; e.g. a withdraw request of
			// 30 against a row with DR_AMT 25 fails with ACM20026.
			if(!StringUtils.equals(eCashAc, eccdObj.getAC_NO())||
					!StringUtils.equals(capTyp, eccdObj.getCAP_TYP())||
					 (new HiAmt(amt).compareTo(chkAmt) != 0) ){  					
				eCashAcEtf.setChildValue("MSG_CD","ACM20026");
				HiATCUtils.addMsg(ctx, "ACM20026");
				return false;
			}
			// A row already marked reversed (RVS_TX_TYP "C") is rejected with ACM20028 unless the
			// old journal number equals the current journal in GWA.
			if(StringUtils.equals(eccdObj.getRVS_TX_TYP(), "C") && !StringUtils.equals(jrnNo, GWA.getChildValue("JRN_NO"))){
				eCashAcEtf.setChildValue("MSG_CD","ACM20028");
				HiATCUtils.addMsg(ctx, "ACM20028");
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查撤销规则
	 */
	public boolean checkCancelRule(HiETF GWA, HiMessageContext ctx, String cancelFlg, String acDt, HiETF eCashAcEtf)
			throws HiException {
		// GWA must carry AC_DT; a null here throws at the comparison below.
		String actPostDt = GWA.getChildValue("AC_DT");
		// Both branches require the current accounting date to equal acDt exactly; cancelFlg only
		// picks the message code, ACM20015 for "Y" and ACM20029 otherwise.
		if (StringUtils.equals(cancelFlg, "Y")) {
			if (!actPostDt.equals(acDt)) {
				eCashAcEtf.setChildValue("MSG_CD", "ACM20015");
				HiATCUtils.addMsg(ctx, "ACM20015");
				return false;
			}
		} else {
			if (actPostDt.compareTo(acDt) != 0) {
				eCashAcEtf.setChildValue("MSG_CD", "ACM20029");
				HiATCUtils.addMsg(ctx, "ACM20029");
				return false;
			}
		}
		return true;
	}

	/**
	 * Undoes the original amount on the balance row and writes it back keyed by AC_NO and CAP_TYP;
	 * returns 0 on success, or -1 with ACM20009 when no row was updated.
	 */
	public int updateAccBal(HiETF eCashAcEtf, CAccBal eCashBalObj, HiMessageContext ctx, HiETF GWA, String ordSeq, String addOrSub)
			throws HiException {
		String lastAcDate = eCashBalObj.getUPD_DT();
		HiAmt lastBalAmt = new HiAmt(eCashBalObj.getLAST_AC_BAL());
		HiAmt curBal = new HiAmt(eCashBalObj.getCUR_AC_BAL());
		HiAmt txAmt = new HiAmt(eCashAcEtf.getChildValue("OLD_AMT"));
		String acDt = GWA.getChildValue("AC_DT");
		HiAmt acBal = null;
		// Cancelling a deposit takes OLD_AMT off and cancelling a withdrawal adds it back; for any
		// other addOrSub acBal stays null and acBal.toString() below throws. On an accounting date
		// later than UPD_DT, LAST_AC_BAL becomes the pre-reversal current balance and UPD_DT moves
		// forward; on an earlier date LAST_AC_BAL is adjusted as well; on the same date it is left
		// as is. Example: a deposit cancel on a later day with CUR_AC_BAL 100 and OLD_AMT 30 gives
		// LAST_AC_BAL 100 and CUR_AC_BAL 70.
		if(StringUtils.equals(addOrSub,"deposit")){
			if (acDt.compareTo(lastAcDate) > 0) {
				lastBalAmt = curBal;
				lastAcDate = acDt;
			} else if (acDt.compareTo(lastAcDate) < 0) {
				lastBalAmt = lastBalAmt.sub(txAmt);
			}
			acBal = curBal.sub(txAmt);
		}else if(StringUtils.equals(addOrSub,"withdraw")){
			if (acDt.compareTo(lastAcDate) > 0) {
				lastBalAmt = curBal;
				lastAcDate = acDt;
			} else if (acDt.compareTo(lastAcDate) < 0) {
				lastBalAmt = lastBalAmt.add(txAmt);
			}
			acBal = curBal.add(txAmt);
		}
		
		// The tag is built from the new balance, so it must be computed after acBal.
		String crtBalTag = BalTagUtils.createBalanceTag(eCashAcEtf.getChildValue("OLD_APP_SEQ_NO"),eCashAcEtf.getChildValue("OLD_CAP_TYP"), acBal);
		// NumberUtils.toLong yields 0 for a blank or non-numeric ordSeq, which gives "1"; the new
		// value is local and does not reach the caller.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		eCashBalObj.setORD_SEQ(ordSeq);
		eCashBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		eCashBalObj.setCUR_AC_BAL(acBal.toString());
		eCashBalObj.setBAL_TAG(crtBalTag);
		eCashBalObj.setUPD_DT(lastAcDate);
		eCashBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		eCashBalObj.setAC_NO(eCashAcEtf.getChildValue("OLD_APP_SEQ_NO"));
		eCashBalObj.setCAP_TYP(eCashAcEtf.getChildValue("OLD_CAP_TYP"));
		eCashBalObj.set_TABLE_NAME("ACMTECBL");
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		// The condList columns serve as the update's match keys.
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, eCashBalObj, condList);
		if(retCd < 1){
			HiATCUtils.addMsg(ctx, "ACM20009");
			return -1;
		}
		return 0;
	}

	public int writeAccDrCrDetail(HiETF eCashAcEtf, CAccBal eCashBalObj, HiMessageContext ctx, HiETF GWA, CCrDrDetail eccdObj, String ordSeq,
			String dCFlg) throws HiException {
		// Negates the original amount, e.g. OLD_AMT 30 becomes -30, so the new row offsets the
		// original in the same column.
		HiAmt crDrAmt = zero.sub(new HiAmt(eCashAcEtf.getChildValue("OLD_AMT")));
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		// The new row takes the current GWA JRN_SEQ, and GWA advances by one for the next detail
		// in this journal; a blank sequence is stored unchanged here while GWA gets 1.
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf((NumberUtils.toInt(jrnSeq) + 1)));
		String vchNo = StringUtils.isBlank(eCashAcEtf.getChildValue("VCH_NO")) ? 
				GWA.getChildValue("JRN_NO") : eCashAcEtf.getChildValue("VCH_NO");
		eccdObj.setORD_SEQ(ordSeq);
	    eccdObj.setAC_DT(GWA.getChildValue("AC_DT"));
	    eccdObj.setAC_NO(eCashAcEtf.getChildValue("OLD_APP_SEQ_NO"));
	    // If updateAccBal ran first on the same eCashBalObj, this is the balance after the
	    // reversal.
	    eccdObj.setBAL(eCashBalObj.getCUR_AC_BAL());
	    eccdObj.setCAP_TYP(eCashAcEtf.getChildValue("OLD_CAP_TYP"));
	    if(StringUtils.equals(dCFlg,"C")){
	    	eccdObj.setCR_AMT(crDrAmt.toString());
	    }else{
	    	eccdObj.setDR_AMT(crDrAmt.toString());
	    }
	    eccdObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
	    // eccdObj still holds the original row's sequence, which is saved before being overwritten
	    // so the update below can target that row.
	    String oldJrnSeq = eccdObj.getJRN_SEQ();
	    eccdObj.setJRN_SEQ(jrnSeq);
	    eccdObj.setSYS_DT(GWA.getChildValue("TX_DT"));
	    eccdObj.setSYS_TM(GWA.getChildValue("TX_TM"));
	    if(StringUtils.isBlank(eCashAcEtf.getChildValue("VCH_NO_TYP"))){
	    	eccdObj.setVCH_NO_TYP("0");
	    }else{
	    	eccdObj.setVCH_NO_TYP(eCashAcEtf.getChildValue("VCH_NO_TYP"));
	    }
	    eccdObj.setUPD_BAL_FLG("1");
	    eccdObj.setVCH_NO(vchNo);
	    // RVS_TX_FLG "C" marks this as a cancellation row, which the max-sequence lookup in
	    // isExistTxnRecord and the subquery below skip.
	    eccdObj.setRVS_TX_FLG("C");
	    eccdObj.setRVS_TX_TYP("N");
	    eccdObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		eccdObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		eccdObj.setTX_CD(GWA.getChildValue("TX_CD"));
	    eccdObj.set_TABLE_NAME("ACMTECCD");
	    // insertRecord must report exactly one row; otherwise the method records ACM00004 and
	    // returns -1.
	    int retCd = HiACMDataBaseUtil.insertRecord(ctx, eccdObj);
	    if(retCd != 1){
	    	HiATCUtils.addMsg(ctx, "ACM00004");
	    	return -1;
	    }
	    // 将被撤销的原记录标记为已冲正
	    String tmSmp = HiACMBaseUtil.getTimeStamp();
	    // Uses the same column rule as the negated amount above: "C" selects CR_AMT, and any other
	    // flag selects DR_AMT.
	    String crDrStr = StringUtils.equals(dCFlg,"C")?"CR_AMT":"DR_AMT";
	    StringBuilder updCddtInfo =  new StringBuilder("UPDATE ACMTECCD SET ");
	    updCddtInfo.append("RVS_TX_TYP = 'C',");
	    updCddtInfo.append("RVS_JRN = ?,");
	    updCddtInfo.append("RVS_JRN_SEQ = ?,");
	    updCddtInfo.append("TM_SMP = ? ");
		// The subquery pins the original row by date, journal, amount, account and saved sequence,
		// and requires that it is not yet reversed.
		updCddtInfo.append("WHERE JRN_SEQ IN ");
		updCddtInfo.append("(SELECT MAX(JRN_SEQ) ");
		updCddtInfo.append("FROM ACMTECCD ");
		updCddtInfo.append("WHERE AC_DT = ? ");
		updCddtInfo.append("AND JRN_NO = ? ");
		updCddtInfo.append("AND ").append(crDrStr).append(" = ? ");
		updCddtInfo.append("AND AC_NO = ? AND JRN_SEQ = ? ");
		updCddtInfo.append(" AND RVS_TX_FLG = 'N' ");
  	    updCddtInfo.append("AND RVS_TX_TYP = 'N')");
  	    updCddtInfo.append(" AND AC_DT = ? AND JRN_NO = ?");
  	  	// Bind values follow the placeholders in order: RVS_JRN, RVS_JRN_SEQ and TM_SMP, then the
  	  	// five subquery values, then the outer date and journal.
  	  	retCd = HiACMDataBaseUtil.execUpdateBind(ctx, updCddtInfo.toString(), GWA.getChildValue("JRN_NO"), 
  	  										jrnSeq,tmSmp, eCashAcEtf.getChildValue("OLD_AC_DT"), eCashAcEtf.getChildValue("OLD_JRN_NO"), 
  	  										eCashAcEtf.getChildValue("OLD_AMT"), eccdObj.getAC_NO(), oldJrnSeq, eCashAcEtf.getChildValue("OLD_AC_DT"),
  	  										eCashAcEtf.getChildValue("OLD_JRN_NO"));
  	    // An original that is already marked reversed matches nothing, so zero rows are updated
  	    // and the method fails with ACM00003.
  	    if(retCd <= 0){
	    	eCashAcEtf.setChildValue("MSG_CD","ACM00003");
	    	HiATCUtils.addMsg(ctx, "ACM00003");
	    	return -1;
	    }
	    return 0;
	}

	
}
