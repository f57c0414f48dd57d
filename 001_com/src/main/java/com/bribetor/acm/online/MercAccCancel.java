/*
 * Cancels an earlier merchant account posting. isExistTxnRecord locks the original ACMTCDDT detail
 * row, checks it against the OLD_* fields of mercAcEtf and copies it into the caller's detail
 * object. checkCancelRule limits when a cancel may run. updateAccBal reverses the amount on the
 * ACMTACBL balance row. writeAccDrCrDetail reuses the loaded detail object to insert a negated row
 * and marks the original as cancelled. Each failure sets MSG_CD on mercAcEtf, adds the same code
 * to ctx, and returns false or -1.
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

public class MercAccCancel implements IAccCancel,IAccTrsaction {

	/**
	 * Shared constant that writeAccDrCrDetail subtracts from to negate the original amount.
	 */
	private static final HiAmt zero = new HiAmt(0);

	public boolean isExistTxnRecord(HiETF mercAcEtf,CCrDrDetail cddtObj,HiMessageContext ctx,HiETF GWA,String addOrSub) throws HiException{

		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		String  minChkFlg= mercAcEtf.getChildValue("MIN_CHK_FLG");
		String jrnNoSeq = mercAcEtf.getChildValue("OLD_JRN_NO_SEQ");
		String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
		String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
		String amt = mercAcEtf.getChildValue("OLD_AMT");
		String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");

		if(StringUtils.isBlank(maxChkFlg)){
			maxChkFlg = "N";
		}
		if(StringUtils.isBlank(minChkFlg)){
			minChkFlg = "N";
		}

		// A given sequence other than "0" selects one exact original row. Blank or "0" falls to
		// the search for the latest uncancelled row. FOR UPDATE locks the row for the rest of the
		// transaction, so concurrent cancels of the same posting run one after another.
		if(!StringUtils.isBlank(jrnNoSeq) && !(jrnNoSeq.equals("0"))){
			String qryCddtInfo = "SELECT * FROM ACMTCDDT WHERE AC_DT = ? AND JRN_NO = ? AND JRN_SEQ = ? FOR UPDATE";
			List cddtInfoList = HiACMDataBaseUtil.execQueryBind(ctx,qryCddtInfo,acDt,jrnNo,jrnNoSeq);
			if(cddtInfoList == null || cddtInfoList.size() == 0)
			{
				mercAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027", new String[] {});
				return false;
			}
			HiATCUtils.MapToObj((Map)cddtInfoList.get(0), cddtObj);

			HiAmt chkAmt = new HiAmt(0);

			// A withdrawal being cancelled was a debit, so DR_AMT is compared. A deposit was a
			// credit, so CR_AMT is compared. Any other addOrSub leaves chkAmt at zero, so only an
			// OLD_AMT of zero can match.
			if(StringUtils.equals(addOrSub,"withdraw")){
				chkAmt = new HiAmt(cddtObj.getDR_AMT());
			}else if(StringUtils.equals(addOrSub,"deposit")){
				chkAmt = new HiAmt(cddtObj.getCR_AMT());
			}
			// Account, capital type and amount must all equal the original row. For example,
			// OLD_AMT 100.00 against a DR_AMT of 100.00 compares as 0 and passes.
			if (!StringUtils.equals(mercAc, cddtObj.getAC_NO())
					|| !StringUtils.equals(capTyp,cddtObj.getCAP_TYP())
					|| (new HiAmt(amt).compareTo(chkAmt) != 0))
			{
				mercAcEtf.setChildValue("MSG_CD", "ACM20026");
				HiATCUtils.addMsg(ctx, "ACM20026", new String[] {});
				return false;
			}
			// RVS_TX_TYP "C" is the mark writeAccDrCrDetail puts on a cancelled original. Such a
			// row is rejected unless its JRN_NO equals the current journal in GWA.
			if(StringUtils.equals(cddtObj.getRVS_TX_TYP(),"C")&& !StringUtils.equals(jrnNo,GWA.getChildValue("JRN_NO"))){
				mercAcEtf.setChildValue("MSG_CD", "ACM20028");
				HiATCUtils.addMsg(ctx, "ACM20028", new String[] {});
				return false;
			}
		}else{
			// Only "deposit" searches CR_AMT; every other value searches DR_AMT.
			String crDrStr = StringUtils.equals(addOrSub, "deposit")?"CR_AMT":"DR_AMT";
			// The subquery takes the highest JRN_SEQ among rows of this journal, account and
			// capital type whose amount matches and whose RVS flags are both 'N'. Rows that are
			// already cancelled or are themselves reversals are skipped.
			String qryCddtInfo = new StringBuilder("SELECT * FROM ACMTCDDT WHERE AC_DT = ? ")
			.append(" AND JRN_NO = ? AND JRN_SEQ IN (SELECT MAX(JRN_SEQ) FROM ACMTCDDT ")
			.append(" WHERE AC_NO = ? AND JRN_NO = ? AND AC_DT = ? AND CAP_TYP = ? ")
			.append("  AND ").append(crDrStr).append("= ? AND RVS_TX_TYP = 'N' ")
			.append("AND RVS_TX_FLG = 'N') FOR UPDATE").toString();

			// Bind order follows the placeholders: outer AC_DT and JRN_NO, then the inner AC_NO,
			// JRN_NO, AC_DT, CAP_TYP and amount.
			List cddtInfoList = HiACMDataBaseUtil.execQueryBind(ctx,qryCddtInfo,acDt,jrnNo,mercAc,jrnNo,acDt,capTyp,amt);
			if(cddtInfoList == null || cddtInfoList.size() == 0)
			{
				mercAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027", new String[] {});
				return false;
			}
			HiATCUtils.MapToObj((Map)cddtInfoList.get(0), cddtObj);
		}
		return true;
	}

	/**
	 * Only cancelFlg "Y" is checked: the original date acDt must equal the current AC_DT in GWA,
	 * or the cancel fails with ACM20015. Any other flag passes.
	 */
	public boolean checkCancelRule(HiETF GWA,HiMessageContext ctx,String cancelFlg,String acDt,HiETF mercAcEtf) throws HiException {

		String actPostDt =GWA.getChildValue("AC_DT");

		if(StringUtils.equals(cancelFlg,"Y") && ( !actPostDt.equals(acDt) || actPostDt.compareTo(acDt) != 0)){
			mercAcEtf.setChildValue("MSG_CD", "ACM20015");
			HiATCUtils.addMsg(ctx, "ACM20015", new String[] {});
			return false;
		}
		return true;
	}

	public int updateAccBal(HiETF mercAcEtf, CAccBal mercBalObj,
			HiMessageContext ctx, HiETF GWA, String ordSeq, String addOrSub) throws HiException {
		 HiAmt lastBalAmt = new HiAmt(mercBalObj.getLAST_AC_BAL());
		 HiAmt curAcBal =  new HiAmt(mercBalObj.getCUR_AC_BAL());
		 HiAmt txAmt = new HiAmt(mercAcEtf.getChildValue("OLD_AMT"));
		 HiAmt acBal = null;
		 String lastAcDate = mercBalObj.getUPD_DT();
		 String actPostDt = GWA.getChildValue("AC_DT");
		 String odFlg = mercAcEtf.getChildValue("BAL_OD_FLG");

		 if(StringUtils.isBlank(odFlg)){
			 odFlg = "N";
		 }

		 // A cancelled deposit is subtracted from the balance and a cancelled withdrawal is added
		 // back.
		 if(StringUtils.equals(addOrSub,"deposit")){

			 // Dates are compared as strings, so they must share one fixed-width format. A posting
			 // date after UPD_DT rolls the current balance into LAST_AC_BAL and moves UPD_DT
			 // forward. An earlier date also corrects LAST_AC_BAL. The same date leaves it
			 // unchanged. Example: cancelling a deposit of 30 with CUR 100 on a new day gives LAST
			 // 100 and CUR 70.
			 if(actPostDt.compareTo(lastAcDate) > 0)
			 {
				 lastBalAmt = curAcBal;
				 lastAcDate = actPostDt;
			 }
			 else if(actPostDt.compareTo(lastAcDate) < 0)
			 {
				 lastBalAmt = lastBalAmt.sub(txAmt);
			 }
			 acBal = curAcBal.sub(txAmt);
		 }else if(StringUtils.equals(addOrSub,"withdraw")){

			 if(actPostDt.compareTo(lastAcDate) > 0)
			 {
				 lastBalAmt = curAcBal;
				 lastAcDate = actPostDt;
			 }
			 else if(actPostDt.compareTo(lastAcDate) < 0)
			 {
				 lastBalAmt = lastBalAmt.add(txAmt);
			 }
			 acBal = curAcBal.add(txAmt);
		 }

		 // The tag is built from the new balance together with the account and capital type.
		 String crtBalTag = BalTagUtils.createBalanceTag(mercAcEtf.getChildValue("OLD_AC_NO"),mercAcEtf.getChildValue("OLD_CAP_TYP"),acBal);

		 // NumberUtils.toLong treats a blank or non-numeric value as 0, so such input becomes "1".
		 ordSeq =String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		 mercBalObj.setORD_SEQ(ordSeq);
		 mercBalObj.setCUR_AC_BAL(acBal.toString());
		 mercBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		 mercBalObj.setBAL_TAG(crtBalTag);
		 mercBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		 mercBalObj.setAC_NO(mercAcEtf.getChildValue("OLD_AC_NO"));
		 mercBalObj.setCAP_TYP(mercAcEtf.getChildValue("OLD_CAP_TYP"));
		 mercBalObj.setUPD_DT(lastAcDate);
		 mercBalObj.set_TABLE_NAME("ACMTACBL");

		 // The row is matched on AC_NO and CAP_TYP. Zero rows updated gives ACM20020.
		 ArrayList<String> condList = new ArrayList();
		 condList.add("AC_NO");
		 condList.add("CAP_TYP");

		 int retCd = HiACMDataBaseUtil.updateRecord(ctx, mercBalObj, condList);
		 if(retCd == 0){
			 mercAcEtf.setChildValue("MSG_CD", "ACM20020");
			 HiATCUtils.addMsg(ctx, "ACM20020", new String[] {});
			 return -1;
		 }
		 return 0;
	}


	public int writeAccDrCrDetail(HiETF mercAcEtf, CAccBal mercBalObj,
			HiMessageContext ctx, HiETF GWA,CCrDrDetail cdDetail, String ordSeq, String dCFlg) throws HiException {

		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		// The original amount is negated, so OLD_AMT 50.00 is written as -50.00.
		HiAmt txAmt = zero.sub(new HiAmt(mercAcEtf.getChildValue("OLD_AMT")));
		String jrnSeq =GWA.getChildValue("JRN_SEQ");
		// This row takes the current JRN_SEQ, and GWA moves to the next one. A blank value is
		// stored in GWA as "1".
		GWA.setChildValue("JRN_SEQ",String.valueOf(NumberUtils.toInt(jrnSeq) + 1));
		// The voucher number falls back to the current journal number.
		String vchNo = StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO"))?GWA.getChildValue("JRN_NO"):mercAcEtf.getChildValue("VCH_NO");
		String lastAcBal = mercBalObj.getLAST_AC_BAL();
		HiAmt objLastAcBal = new HiAmt(0);
		if(!StringUtils.isBlank(lastAcBal)){
			objLastAcBal = new HiAmt(mercBalObj.getLAST_AC_BAL());
		}

		// cdDetail must be a HiMercCDInfo, normally the row loaded by isExistTxnRecord. Fields not
		// set below keep the original's values.
		HiMercCDInfo cddtObj = (HiMercCDInfo)cdDetail;
		cddtObj.set_TABLE_NAME("ACMTCDDT");
		cddtObj.setORD_SEQ(ordSeq);
		cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		// The original JRN_SEQ is saved before it is overwritten, because the UPDATE below uses it
		// to find the original row.
		String oldJrnSeq = cddtObj.getJRN_SEQ();
		cddtObj.setJRN_SEQ(jrnSeq);
		cddtObj.setAC_NO(mercAcEtf.getChildValue("OLD_AC_NO"));
		cddtObj.setCAP_TYP(mercAcEtf.getChildValue("OLD_CAP_TYP"));
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));

		if(StringUtils.equals(dCFlg, "C")){
			cddtObj.setCR_AMT(txAmt.toString());
		}else{
			cddtObj.setDR_AMT(txAmt.toString());;
		}

		// This stores the balance already held in mercBalObj, so it is the post-reversal balance
		// only when updateAccBal ran first.
		cddtObj.setBAL(mercBalObj.getCUR_AC_BAL());
		if(StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO_TYP"))){
			cddtObj.setVCH_NO_TYP("0");
		}else{
			cddtObj.setVCH_NO_TYP(mercAcEtf.getChildValue("VCH_NO_TYP"));
		}

		cddtObj.setMERC_ID(HiACMBaseUtil.getMercId(mercAcEtf.getChildValue("OLD_AC_NO"), ctx));
		cddtObj.setVCH_NO(vchNo);
		// RVS_TX_FLG 'C' keeps this row out of the 'N'-filtered lookups and updates.
		cddtObj.setRVS_TX_FLG("C");
		cddtObj.setRVS_TX_TYP("N");
		cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		cddtObj.setTX_CD(GWA.getChildValue("TX_CD"));
		cddtObj.setPOS_TRM_ID(cddtObj.getPOS_TRM_ID());
		cddtObj.setTRM_LOG(cddtObj.getTRM_LOG());
		cddtObj.setUPD_BAL_FLG("1");
		cddtObj.setHLD_DC_FLG(dCFlg);

		// BUS_TYP "0230" gets settlement flag N; every other type gets W.
		if(StringUtils.equals(mercAcEtf.getChildValue("BUS_TYP"),"0230"))
		{
			cddtObj.setSTL_FLG("N");
		}else{
			cddtObj.setSTL_FLG("W");
		}

		int retCd = HiACMDataBaseUtil.insertRecord(ctx, cddtObj);
		if(retCd < 1){
			mercAcEtf.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[] {});
			return -1;
		}

		String tmSmp = HiACMBaseUtil.getTimeStamp();
		String crDrStr = StringUtils.equals(dCFlg, "C") ? "CR_AMT":"DR_AMT";

		// The original row is marked 'C' and linked to this journal and sequence. The subquery
		// requires the row to still be uncancelled, so a second cancel updates nothing and returns
		// ACM00003.
		String updCddtInfo = new StringBuilder("UPDATE ACMTCDDT SET RVS_TX_TYP = 'C',")
		.append("RVS_JRN = ?,RVS_JRN_SEQ = ?,TM_SMP = ? ")
		.append("WHERE JRN_SEQ IN (SELECT MAX(JRN_SEQ) FROM ACMTCDDT WHERE ")
		.append("AC_DT = ? AND JRN_NO = ? AND ").append(crDrStr).append(" = ? AND AC_NO = ? AND JRN_SEQ = ? ")
		.append(" AND RVS_TX_FLG = 'N' AND RVS_TX_TYP = 'N')")
		.append(" AND AC_DT = ? AND JRN_NO = ?").toString();

		// Bind order: the new journal and sequence and a timestamp, then the original date,
		// journal, amount, account and sequence, and finally the date and journal again for the
		// outer filter.
		retCd =  HiACMDataBaseUtil.execUpdateBind(ctx,updCddtInfo,
				GWA.getChildValue("JRN_NO"),jrnSeq,tmSmp,mercAcEtf.getChildValue("OLD_AC_DT")
				,mercAcEtf.getChildValue("OLD_JRN_NO"),mercAcEtf.getChildValue("OLD_AMT"),cddtObj.getAC_NO(),oldJrnSeq,mercAcEtf.getChildValue("OLD_AC_DT")
				,mercAcEtf.getChildValue("OLD_JRN_NO"));

		if(retCd == 0){
			mercAcEtf.setChildValue("MSG_CD", "ACM00003");
			HiATCUtils.addMsg(ctx, "ACM00003", new String[] {});
			return -1;
		}
		return 0;
	}
}
