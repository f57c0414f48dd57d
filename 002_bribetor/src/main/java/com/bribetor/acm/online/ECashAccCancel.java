/*
 * Reverses an earlier e-cash account posting. isExistTxnRecord finds and row-locks the original
 * ACMTECCD detail row from the OLD_* fields on the account ETF, and checks that it matches.
 * checkCancelRule requires the original accounting date to equal GWA's AC_DT. updateAccBal backs
 * the amount out of the ACMTECBL balance row, and writeAccDrCrDetail inserts a negated detail row
 * and marks the original as reversed. writeAccDrCrDetail reads the original JRN_SEQ from eccdObj
 * and the balance from eCashBalObj, so it relies on the first and third methods having filled
 * those objects. Every failure sets MSG_CD, adds the same code to the context, and returns false
 * or -1.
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

public class ECashAccCancel implements IAccCancel,IAccTrsaction{
	
	/**
	 * Shared constant; subtracting from it negates the reversed amount.
	 */
	private final static HiAmt zero = new HiAmt(0);
	public boolean isExistTxnRecord(HiETF eCashAcEtf,CCrDrDetail eccdObj,HiACMDataBaseUtil dbUtil,HiMessageContext ctx,HiETF GWA,String addOrSub)
	throws HiException {
		String qryEccdSql="";
		String maxChkFlg=eCashAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg=eCashAcEtf.getChildValue("MIN_CHK_FLG");
		String jrnNoSeq=eCashAcEtf.getChildValue("OLD_JRN_NO_SEQ");
		String eCashAc=eCashAcEtf.getChildValue("OLD_APP_SEQ_NO");
		String CapTyp=eCashAcEtf.getChildValue("OLD_CAP_TYP");
		String amt=eCashAcEtf.getChildValue("OLD_AMT");
		String acDt=eCashAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo=eCashAcEtf.getChildValue("OLD_JRN_NO");
		if(StringUtils.isBlank(maxChkFlg))maxChkFlg="N";
		if(StringUtils.isBlank(minChkFlg))minChkFlg="N";

		List eccdList=null;
		// With no sequence number, the newest JRN_SEQ is taken among rows that match account,
		// journal, date, capital type and amount and are not yet reversed. The amount is checked
		// in CR_AMT for "deposit" and in DR_AMT for anything else.
		if(StringUtils.isBlank(jrnNoSeq)||jrnNoSeq.equals("0")){
			String CrDrStr = "";	
			if(StringUtils.equals(addOrSub,"deposit")){
				CrDrStr = "CR_AMT";	
			}else{
				 CrDrStr = "DR_AMT";	
			}
			// Only the column name is concatenated, and it is always one of two literals; all
			// values are bound parameters.
			qryEccdSql="SELECT * FROM ACMTECCD WHERE JRN_NO = ? "+
	    		" AND AC_DT = ? AND JRN_SEQ = (SELECT MAX(JRN_SEQ) FROM ACMTECCD "+
	    		" WHERE AC_NO = ? AND JRN_NO = ? AND AC_DT = ? AND CAP_TYP = ? "+
	    		"  AND "+CrDrStr+" = ? AND RVS_TX_TYP = 'N' AND RVS_TX_FLG = 'N') FOR UPDATE";
			eccdList=dbUtil.execQueryBind(qryEccdSql,jrnNo,acDt,eCashAc,jrnNo,acDt,CapTyp,amt);
			// No matching row gives ACM20027.
			if(null==eccdList||eccdList.size()==0){
				eCashAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx,"ACM20027");
				return false;
			}
			
			HiATCUtils.MapToObj((Map)eccdList.get(0), eccdObj);
			
		}else{
			// An explicit sequence locates the row by key alone, so account, capital type and
			// amount are verified after the fetch.
			qryEccdSql="SELECT * FROM ACMTECCD WHERE AC_DT = ? AND JRN_NO = ?"+
				" AND JRN_SEQ = ? FOR UPDATE";
		    eccdList=dbUtil.execQueryBind(qryEccdSql,acDt,jrnNo,jrnNoSeq);
		    if(null==eccdList||eccdList.size()==0){
		    	eCashAcEtf.setChildValue("MSG_CD", "ACM20027");
		    	HiATCUtils.addMsg(ctx,"ACM20027");
		    	return false;
		    }	    
		    
		    HiATCUtils.MapToObj((Map)eccdList.get(0), eccdObj);
		    // chkAmt stays zero if addOrSub is neither "withdraw" nor "deposit", so any nonzero
		    // OLD_AMT then fails with ACM20026.
		    HiAmt chkAmt=new HiAmt(0);
			if(StringUtils.equals(addOrSub,"withdraw")){
				chkAmt=new HiAmt(eccdObj.getDR_AMT());
			}else if(StringUtils.equals(addOrSub,"deposit")){
				chkAmt=new HiAmt(eccdObj.getCR_AMT());
			}
		    if(!StringUtils.equals(eCashAc,eccdObj.getAC_NO())||
		    	!StringUtils.equals(CapTyp,eccdObj.getCAP_TYP())||
		    	new HiAmt(amt).compareTo(chkAmt)!=0){
		    	eCashAcEtf.setChildValue("MSG_CD", "ACM20026");	
		    	HiATCUtils.addMsg(ctx,"ACM20026");
		    	return false;
		    }
		    // RVS_TX_TYP "C" is what writeAccDrCrDetail sets on a reversed original. Such a row is
		    // rejected with ACM20028 unless OLD_JRN_NO equals the current GWA JRN_NO.
		    if(StringUtils.equals(eccdObj.getRVS_TX_TYP(),"C")&&
			    !StringUtils.equals(jrnNo, GWA.getChildValue("JRN_NO"))){
		    	eCashAcEtf.setChildValue("MSG_CD", "ACM20028");
		    	HiATCUtils.addMsg(ctx,"ACM20028");
		    	return false;
		    }
		}
		
		return true;
	}
	
	/**
	 * Both branches reject a date mismatch. cancelFlg only selects the message: ACM20015 for "Y",
	 * ACM20029 otherwise.
	 */
	public boolean checkCancelRule(HiETF GWA,HiMessageContext ctx,String cancelFlg,String acDt,HiETF eCashAcEtf)
	throws HiException{
		String actPostDt = GWA.getChildValue("AC_DT");
		if (StringUtils.equals(cancelFlg, "Y")) {
			if (!actPostDt.equals(acDt)) {
				eCashAcEtf.setChildValue("MSG_CD", "ACM20015");
				HiATCUtils.addMsg(ctx,"ACM20015");
				return false;
			}
		} else {
			if (actPostDt.compareTo(acDt) != 0) {
				eCashAcEtf.setChildValue("MSG_CD", "ACM20029");
				HiATCUtils.addMsg(ctx,"ACM20029");
				return false;
			}
		}	
		return true;
	}
	
	/**
	 * Dates are compared as strings, so AC_DT and UPD_DT must share a fixed-width format for
	 * ordering to hold. Reversing a deposit subtracts OLD_AMT and reversing a withdrawal adds it.
	 * Example: current 100, last 80, deposit reversal of 30 on a later date gives last 100,
	 * current 70, and UPD_DT moves to AC_DT. On the same date it gives last 80, current 70.
	 */
	public int updateAccBal(HiETF eCashAcEtf,CAccBal eCashBalObj,HiMessageContext ctx,HiACMDataBaseUtil dbUtil,HiETF GWA,String ordSeq,String addOrSub)
	throws HiException {
		HiAmt acBal=null;
		String LastAcDate = eCashBalObj.getUPD_DT();
		HiAmt lastBalAmt = new HiAmt(eCashBalObj.getLAST_AC_BAL());
		HiAmt curBal = new HiAmt(eCashBalObj.getCUR_AC_BAL());
		HiAmt txAmt = new HiAmt(eCashAcEtf.getChildValue("OLD_AMT"));
		
		String acDt = GWA.getChildValue("AC_DT");
		if(StringUtils.equals(addOrSub,"deposit")){
           if (acDt.compareTo(LastAcDate) > 0) {
               lastBalAmt = curBal;
               LastAcDate = acDt;
           } else if	(acDt.compareTo(LastAcDate) < 0){
               // For a posting date earlier than UPD_DT, the stored previous balance is corrected
               // too.
               lastBalAmt = lastBalAmt.sub(txAmt);
           }
           acBal = curBal.sub(txAmt);
       }else if(StringUtils.equals(addOrSub,"withdraw")){
           if (acDt.compareTo(LastAcDate) > 0) {
               lastBalAmt = curBal;
               LastAcDate = acDt;
           } else if	(acDt.compareTo(LastAcDate) < 0) {
               lastBalAmt = lastBalAmt.add(txAmt);
           }
           acBal = curBal.add(txAmt);
		}

		// The tag is rebuilt from account, capital type and the new balance, so it must follow the
		// balance calculation.
		String crtBalTag = BalTagUtils.createBalanceTag(eCashAcEtf
					.getChildValue("OLD_APP_SEQ_NO"), eCashAcEtf
					.getChildValue("OLD_CAP_TYP"), acBal);
			
		// NumberUtils.toLong yields 0 for a blank or unparseable value, so "" becomes "1" and "5"
		// becomes "6".
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		eCashBalObj.setORD_SEQ(ordSeq);
		eCashBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		eCashBalObj.setCUR_AC_BAL(acBal.toString());
		eCashBalObj.setBAL_TAG(crtBalTag);
		eCashBalObj.setUPD_DT(LastAcDate);
		eCashBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		eCashBalObj.setAC_NO(eCashAcEtf.getChildValue("OLD_APP_SEQ_NO"));
		eCashBalObj.setCAP_TYP(eCashAcEtf.getChildValue("OLD_CAP_TYP"));
		eCashBalObj.set_TABLE_NAME("ACMTECBL");
		
		
		// The row is matched on AC_NO and CAP_TYP. If no row is updated, the result is ACM20009
		// and -1.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		//更新余额表 ACMTECBL
		int retCd = HiACMDataBaseUtil.updateRecord(eCashBalObj, condList);
		if (retCd < 1) {
			HiATCUtils.addMsg(ctx,"ACM20009");
			return -1;
		}	
		return 0;
	}

	public int writeAccDrCrDetail(HiETF eCashAcEtf,CAccBal eCashBalObj,HiMessageContext ctx,HiACMDataBaseUtil dbUtil,HiETF GWA,CCrDrDetail eccdObj,String ordSeq,String dCFlg)
	throws HiException {
		String balTagUpdFlag = "1";
		// Example: OLD_AMT 30 gives -30. It is written to CR_AMT when dCFlg is "C", otherwise to
		// DR_AMT.
		HiAmt crDrAmt=zero.sub(new HiAmt(eCashAcEtf.getChildValue("OLD_AMT")));
		ordSeq=String.valueOf(NumberUtils.toLong(ordSeq)+1);
		// The new row takes the current JRN_SEQ, and GWA's value is bumped so the next posting in
		// this journal gets the following number; a blank value becomes 1.
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
		String vchNo="";
		// The voucher number falls back to the current journal number.
		if(StringUtils.isBlank(eCashAcEtf.getChildValue("VCH_NO"))){
			vchNo=GWA.getChildValue("JRN_NO");
		}else{
			vchNo=eCashAcEtf.getChildValue("VCH_NO");
		}	
		
		//ACMTECCD账户交易明细账表
		eccdObj.setORD_SEQ(ordSeq);
		eccdObj.setAC_DT(GWA.getChildValue("AC_DT"));
		eccdObj.setAC_NO(eCashAcEtf.getChildValue("OLD_APP_SEQ_NO"));
		// This holds the reversed balance only if updateAccBal ran first on the same object.
		eccdObj.setBAL(eCashBalObj.getCUR_AC_BAL());
		eccdObj.setCAP_TYP(eCashAcEtf.getChildValue("OLD_CAP_TYP"));
		if (StringUtils.equals(dCFlg, "C")){
			eccdObj.setCR_AMT(crDrAmt.toString());
		}else{
			eccdObj.setDR_AMT(crDrAmt.toString());
		}
				
		eccdObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		// The original's sequence is saved before it is overwritten, because the later UPDATE
		// needs it to find that row.
		String oldJrnSeq = eccdObj.getJRN_SEQ();
		eccdObj.setJRN_SEQ(jrnSeq);
		//请求日期 系统日期
		eccdObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		//请求时间 系统时间
		eccdObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		//凭证类型
		if(StringUtils.isBlank(eCashAcEtf.getChildValue("VCH_NO_TYP"))){
			eccdObj.setVCH_NO_TYP("0");
		}else{
			eccdObj.setVCH_NO_TYP(eCashAcEtf.getChildValue("VCH_NO_TYP"));
		}
		//余额更新标志
		eccdObj.setUPD_BAL_FLG(balTagUpdFlag);
		eccdObj.setVCH_NO(vchNo);
		
		// RVS_TX_FLG "C" marks this row as a reversal entry. The lookups only accept RVS_TX_FLG
		// 'N', so this row is never picked as an original.
		eccdObj.setRVS_TX_FLG("C");
		eccdObj.setRVS_TX_TYP("N");
		eccdObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		eccdObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		eccdObj.set_TABLE_NAME("ACMTECCD");
		int retCd = HiACMDataBaseUtil.insertRecord(eccdObj);
		// The insert must add exactly one row, otherwise ACM00004.
		if (retCd != 1) {
			HiATCUtils.addMsg(ctx,"ACM00004");
			return -1;
		}
		String tmSmp = HiACMBaseUtil.getTimeStamp();
		
		String CrDrStr = "";	
		if(StringUtils.equals(dCFlg,"C")){
			CrDrStr = "CR_AMT";	
		}else{
			 CrDrStr = "DR_AMT";	
		}
		//原笔
		String updCddtInfo = "UPDATE ACMTECCD SET RVS_TX_TYP = 'C',"
				+ "RVS_JRN = ?,RVS_JRN_SEQ = ?,"
				+ "TM_SMP = ? WHERE JRN_SEQ IN (SELECT MAX(JRN_SEQ) FROM "
				+ "ACMTECCD WHERE AC_DT = ? AND JRN_NO = ? AND " +CrDrStr + " = ? AND AC_NO = ? AND JRN_SEQ = ? " 
				+ " AND RVS_TX_FLG = 'N' AND RVS_TX_TYP = 'N')"
				+ " AND AC_DT = ? AND JRN_NO = ?";
		
		// The original is matched on old date, old journal, the positive OLD_AMT in the chosen
		// column, account and saved sequence, and it must still be unreversed. It is stamped with
		// the reversing journal and sequence. Zero rows updated gives ACM00003.
		retCd = HiACMDataBaseUtil.execUpdateBind(updCddtInfo,GWA.getChildValue("JRN_NO"),jrnSeq,tmSmp,
				eCashAcEtf.getChildValue("OLD_AC_DT"),
				eCashAcEtf.getChildValue("OLD_JRN_NO"),
				eCashAcEtf.getChildValue("OLD_AMT"),
				eccdObj.getAC_NO(),
				oldJrnSeq,
				eCashAcEtf.getChildValue("OLD_AC_DT"),
				eCashAcEtf.getChildValue("OLD_JRN_NO"));

		if (retCd <= 0) {
			eCashAcEtf.setChildValue("MSG_CD", "ACM00003");
			HiATCUtils.addMsg(ctx,"ACM00003");
			return -1;
		}		
		return 0;
	}	
}
