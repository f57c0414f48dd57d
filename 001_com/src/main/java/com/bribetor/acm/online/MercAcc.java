/*
 * Keeps sub-merchant account ledgers in step across the balance table ACMTACBL, the debit/credit
 * detail table ACMTCDDT, the account table ACMTACIN and the hold table ACMTHOLD.
 * queryAccBalForUpdate reads and locks a balance row. updateAccBal applies a deposit or withdrawal
 * to it and writes it back, and writeAccDrCrDetail inserts the matching detail line from the same
 * balance object. createBal makes sure an active balance row exists, and updateHoldTable adds to
 * or inserts hold records. The GWA message carries the shared transaction values (AC_DT, TX_DT,
 * JRN_NO, JRN_SEQ). Failures add a message code to the context, mostly also set MSG_CD on the
 * request, and return -1, null or false.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiHoldInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.online.inf.IAccQueryBal;
import com.bribetor.acm.online.inf.IAccTrsaction;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 子商户账户处理类
 * 
 * */
public class MercAcc implements IAccTrsaction,IAccQueryBal {
	/**
	 * Shared zero used by updateAccBal to reject a negative result after a withdrawal; createBal
	 * declares its own local zero that hides this field.
	 */
	private final static HiAmt zero = new HiAmt(0);

		
	/**
	 * 表ACMTACBL Update 处理
	 */
	public int updateAccBal(HiETF mercAcEtf, CAccBal mercAcBalObj,
						HiMessageContext ctx, HiETF GWA,String ordSeq,String addOrSub) throws HiException{
		
		// Snapshot of the stored row; all later arithmetic works on these copies, and the row
		// object is overwritten only after every check has passed.
		HiAmt lastBalAmt = new HiAmt(mercAcBalObj.getLAST_AC_BAL());;
		String lastAcDate = mercAcBalObj.getUPD_DT();
		HiAmt totOdAmt = new HiAmt(mercAcBalObj.getTOT_OD_AMT());;
		HiAmt curAcBal = new HiAmt(mercAcBalObj.getCUR_AC_BAL());
		// AC_DT is compared with UPD_DT as plain strings, so both must use the same fixed-width
		// format for string order to match date order.
		String actPostDt = GWA.getChildValue("AC_DT");
		String balOdFlg = mercAcEtf.getChildValue("BAL_OD_FLG");
		HiAmt txAmt = new HiAmt(mercAcEtf.getChildValue("AMT"));
		HiAmt odLmt = new HiAmt (mercAcBalObj.getOD_LMT());
		HiAmt acBal = null;
		if (StringUtils.equals(addOrSub, "deposit")){
			// A later posting date rolls the previous-day balance forward to the current balance
			// and moves UPD_DT up. An earlier posting date adjusts the stored previous-day balance
			// directly, and the same date leaves it alone. Example: current 100, last 80, posting
			// on the next day, deposit 30 gives last 100 and current 130.
			if (actPostDt.compareTo(lastAcDate)> 0){
				lastBalAmt = curAcBal;
				lastAcDate = actPostDt;
			} else if(actPostDt.compareTo(lastAcDate)< 0) {
				lastBalAmt = lastBalAmt.add(txAmt);
			}
			acBal = curAcBal.add(txAmt);
			
		} else if(StringUtils.equals(addOrSub, "withdraw")){
			// With BAL_OD_FLG "Y" the overdraft limit counts as spendable: current 50, limit 100
			// and amount 120 pass because 150 is not less than 120. Without the flag the current
			// balance alone must cover the amount.
			if(StringUtils.equals(balOdFlg, "Y")){
				if (curAcBal.add(odLmt).compareTo(txAmt) < 0){
					mercAcEtf.setChildValue("MSG_CD","ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
			} else {
				if (curAcBal.compareTo(txAmt)<0){
					mercAcEtf.setChildValue("MSG_CD","ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
			}
			// Same date rollover as for deposits, but a back-dated withdrawal lowers the
			// previous-day balance instead of raising it.
			if (actPostDt.compareTo(lastAcDate)> 0){
				lastBalAmt = curAcBal;
				lastAcDate = actPostDt;
			} else if(actPostDt.compareTo(lastAcDate)< 0) {
				lastBalAmt = lastBalAmt.sub(txAmt);
			}
			acBal = curAcBal.sub(txAmt);
			// Final guard: only accounts flagged for overdraft may end below zero.
			if (acBal.compareTo(zero)<0 && !StringUtils.equals(balOdFlg, "Y")){
				mercAcEtf.setChildValue("MSG_CD","ACM20048");
				HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
				return -1;
			}
		}
		// The balance tag is rebuilt from account number, capital type and the new balance, so it
		// is written together with the balance it was computed from.
		String balTag = BalTagUtils.createBalanceTag(mercAcEtf.getChildValue("AC_NO"),
							  mercAcEtf.getChildValue("CAP_TYP"),acBal);
		// ordSeq is a local copy, so the caller's value is unchanged; NumberUtils.toLong gives 0
		// for blank or non-numeric input, so a blank sequence becomes "1". writeAccDrCrDetail
		// applies the same +1, so passing both methods the same ordSeq gives the balance row and
		// the detail line equal ORD_SEQ values.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq)+1);
		mercAcBalObj.setORD_SEQ(ordSeq);
		mercAcBalObj.setCUR_AC_BAL(acBal.toString());
		mercAcBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		mercAcBalObj.setBAL_TAG(balTag);
		mercAcBalObj.setUPD_DT(lastAcDate.toString());
		// The total overdraft amount is written back unchanged.
		mercAcBalObj.setTOT_OD_AMT(totOdAmt.toString());
		mercAcBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		// AC_NO and CAP_TYP are set explicitly because they are the two key columns named in
		// condList below.
		mercAcBalObj.setAC_NO(mercAcEtf.getChildValue("AC_NO"));
		mercAcBalObj.setCAP_TYP(mercAcEtf.getChildValue("CAP_TYP"));
		mercAcBalObj.set_TABLE_NAME("ACMTACBL");
		//用作update语句生成，条件字段限制
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, mercAcBalObj, condList);
		
		// A result of 0 is treated as no row updated and reported as ACM20009.
		if (retCd == 0){
			mercAcEtf.setChildValue("MSG_CD","ACM20009");
			HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
			return -1;
		}
		return 0;
	}
	
	/**
	 * 表ACMTCDDT Insert 操作
	 */
	public int writeAccDrCrDetail(HiETF mercAcEtf, CAccBal mercAcBalObj,
						HiMessageContext ctx, HiETF GWA,CCrDrDetail cdDetail,String ordSeq,String dCFlg) throws HiException
	{
		// Increments the same way as updateAccBal, so it gives the same ORD_SEQ when both get the
		// same input.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq)+1);
		// The record keeps the current JRN_SEQ string as read, and GWA gets it plus one, so each
		// detail written under one journal takes the next number. A blank JRN_SEQ is stored blank
		// here and GWA moves on to "1".
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
		
		// The voucher number falls back to the journal number when the request has none.
		String vchNo = StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO"))? 
						GWA.getChildValue("JRN_NO") : mercAcEtf.getChildValue("VCH_NO");
		String lastAcBal = mercAcBalObj.getLAST_AC_BAL();
		HiAmt objLastAcBal = new HiAmt(0); 
		if (!StringUtils.isBlank(lastAcBal)){
			objLastAcBal = new HiAmt(mercAcBalObj.getLAST_AC_BAL());
		}
		// cdDetail must actually be a HiMercCDInfo, otherwise this cast throws ClassCastException.
		HiMercCDInfo cddtObj = (HiMercCDInfo)cdDetail;
		cddtObj.set_TABLE_NAME("ACMTCDDT");
		cddtObj.setORD_SEQ(ordSeq);
		cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		cddtObj.setJRN_SEQ(jrnSeq);
		cddtObj.setAC_NO(mercAcEtf.getChildValue("AC_NO"));
		cddtObj.setCAP_TYP(mercAcEtf.getChildValue("CAP_TYP"));
		cddtObj.setCCY("CNY");
		cddtObj.setAC_TYP(mercAcBalObj.getAC_TYP());
		cddtObj.setMAIN_CD_STS("0");
		cddtObj.setOLD_TX_DT(mercAcEtf.getChildValue("TX_DT"));
		cddtObj.setOLD_TX_TM(mercAcEtf.getChildValue("TX_TM"));
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		cddtObj.setTX_CD(mercAcEtf.getChildValue("TX_CD"));
		cddtObj.setORD_TYP(mercAcEtf.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(mercAcEtf.getChildValue("ORD_NO"));
		// TX_TYP, BUS_TYP and BUS_CNL below all prefer the request value and fall back to the GWA
		// value when it is blank.
		if (StringUtils.isBlank(mercAcEtf.getChildValue("TX_TYP"))){
			cddtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		} else {
			cddtObj.setTX_TYP(mercAcEtf.getChildValue("TX_TYP"));
		}
		if (StringUtils.isBlank(mercAcEtf.getChildValue("BUS_TYP"))){
			cddtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		} else {
			cddtObj.setBUS_TYP(mercAcEtf.getChildValue("BUS_TYP"));	
		}
		cddtObj.setTX_OPP_CD(mercAcEtf.getChildValue("TX_OPP_CD"));
		cddtObj.setTX_OPP_TYP(mercAcEtf.getChildValue("TX_OPP_TYP"));
		cddtObj.setTX_OPP_NM(mercAcEtf.getChildValue("TX_OPP_NM"));
		cddtObj.setOPP_AC(mercAcEtf.getChildValue("OPP_AC"));
		// "C" fills only the credit amount and "D" only the debit amount; any other flag leaves
		// both unset. The same flag is also stored as HLD_DC_FLG further down.
		if (StringUtils.equals(dCFlg, "C")){
			cddtObj.setCR_AMT(mercAcEtf.getChildValue("AMT"));
		} else if (StringUtils.equals(dCFlg, "D")) {
			cddtObj.setDR_AMT(mercAcEtf.getChildValue("AMT"));
		}
		// BAL comes from the balance object, so after updateAccBal has run on the same object it
		// is the post-transaction balance.
		cddtObj.setBAL(mercAcBalObj.getCUR_AC_BAL());
		cddtObj.setUPD_BAL_FLG("1");
		cddtObj.setTX_DESC(mercAcEtf.getChildValue("TX_DESC"));
		cddtObj.setORD_TYP(mercAcEtf.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(mercAcEtf.getChildValue("ORD_NO"));
		cddtObj.setUSR_NO(mercAcBalObj.getUSR_NO());
		// Province and city come from the balance row when present, and from the request
		// otherwise.
		if (StringUtils.isBlank(mercAcBalObj.getUSR_PROV())){
			cddtObj.setUSR_PROV(mercAcEtf.getChildValue("USR_PROV"));
		}else {
			cddtObj.setUSR_PROV(mercAcBalObj.getUSR_PROV());
		}
		if (StringUtils.isBlank( mercAcBalObj.getUSR_CITY())){
			cddtObj.setUSR_CITY(mercAcEtf.getChildValue("USR_CITY"));
		} else {
			cddtObj.setUSR_CITY(mercAcBalObj.getUSR_CITY());
		}
		cddtObj.setAC_PROV(mercAcBalObj.getAC_PROV());
		cddtObj.setAC_CITY(mercAcBalObj.getAC_CITY());
		cddtObj.setAC_ORG(mercAcBalObj.getAC_ORG());
		cddtObj.setTX_AMT(mercAcEtf.getChildValue("TX_AMT"));
		cddtObj.setFEE_AMT(mercAcEtf.getChildValue("FEE_AMT"));
		// A merchant id in the request wins; otherwise it is looked up from the account number.
		if (!StringUtils.isBlank(mercAcEtf.getChildValue("MERC_ID"))) {
			cddtObj.setMERC_ID(mercAcEtf.getChildValue("MERC_ID"));
		} else {
			cddtObj.setMERC_ID(HiACMBaseUtil.getMercId(mercAcEtf.getChildValue("AC_NO"), ctx));
		}
		// A blank voucher-number type defaults to "0".
		if (StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO_TYP"))){
			cddtObj.setVCH_NO_TYP("0");
		}else {
			cddtObj.setVCH_NO_TYP(mercAcEtf.getChildValue("VCH_NO_TYP"));
		}

		cddtObj.setVCH_NO(vchNo);
		cddtObj.setRMK(mercAcEtf.getChildValue("TX_DESC"));
		cddtObj.setRVS_TX_FLG("N");
		cddtObj.setRVS_TX_TYP("N");
		if (StringUtils.isBlank(mercAcEtf.getChildValue("BUS_CNL"))){
			cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		}else {
			cddtObj.setBUS_CNL(mercAcEtf.getChildValue("BUS_CNL"));
		}
		
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		cddtObj.setUAVA_BAL(mercAcBalObj.getUAVA_BAL());
		cddtObj.setPOS_TRM_ID(mercAcEtf.getChildValue("POS_TRM_ID"));
		cddtObj.setTRM_LOG(mercAcEtf.getChildValue("TRM_LOG"));
		cddtObj.setHLD_DC_FLG(dCFlg);
		// The settlement flag checks only the request's BUS_TYP, not the GWA fallback used for the
		// BUS_TYP column, so "0230" supplied only through GWA still gets "W".
		if (StringUtils.equals(mercAcEtf.getChildValue("BUS_TYP"), "0230")){
			cddtObj.setSTL_FLG("N");
		} else {
			cddtObj.setSTL_FLG("W");	
		}
		
		int retCd = HiACMDataBaseUtil.insertRecord(ctx, cddtObj);
		// The insert must report exactly one row; anything else becomes ACM00004.
		if (retCd != 1){
			mercAcEtf.setChildValue("MSG_CD","ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			return -1;
		}
		
		return 0;
	}

	/**
	 * 
	 * 根据账号，资金类型查询账户余额
	 */
	public HiMercBalInfo queryAccBal(String acNo, String capTyp,
			HiMessageContext ctx) throws HiException {
		
		// Only the first returned row is used.
		String mercBalSql = "SELECT * FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ?";
		List mercBalList  = HiACMDataBaseUtil.execQueryBind(ctx, mercBalSql, acNo, capTyp);
		HiMercBalInfo mercblObj = new HiMercBalInfo();
		// A missing row and a deactivated row (CAP_TYP_STS "1") both return null; only the
		// deactivated case adds ACM20011, which is how callers can tell them apart.
		if (mercBalList==null||mercBalList.size()==0)
		{
			return null;
		}else 
		{
			HiATCUtils.MapToObj((HashMap)mercBalList.get(0), mercblObj);
		}
		String capTypSts = mercblObj.getCAP_TYP_STS();
		if (StringUtils.equals(capTypSts, "1")) {
			HiATCUtils.addMsg(ctx, "ACM20011", new String[0]);
			return null;
		}
		return mercblObj;
	}
	/**
	 * 
	 * 根据账号，资金类型查询账户余额
	 * 加锁状态，用于做修改操作
	 */
	public HiMercBalInfo queryAccBalForUpdate(String acNo, String capTyp,
			HiMessageContext ctx) throws HiException {
		
		// Same as queryAccBal, but FOR UPDATE holds a row lock until the enclosing transaction
		// ends, so concurrent balance updates on this account and capital type are serialized.
		String mercBalSql = "SELECT * FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ? FOR UPDATE";
		List mercBalList  = HiACMDataBaseUtil.execQueryBind(ctx, mercBalSql, acNo, capTyp);
		HiMercBalInfo mercblObj = new HiMercBalInfo();
		if (mercBalList==null||mercBalList.size()==0)
		{
			return null;
		}else 
		{
			HiATCUtils.MapToObj((HashMap)mercBalList.get(0), mercblObj);
		}
		String capTypSts = mercblObj.getCAP_TYP_STS();
		if (StringUtils.equals(capTypSts, "1")) {
			HiATCUtils.addMsg(ctx, "ACM20011", new String[0]);
			return null;
		}
		return mercblObj;
	}

	/**
	 * Makes sure an active balance row exists. Status "0" returns true at once without adding
	 * ACM00000. Status "1" is reactivated in place, status "3" fails with ACM20003, and any other
	 * status fails with ACM20038. When there is no single row, a zero-balance row is inserted
	 * after the account in ACMTACIN is checked.
	 */
	public boolean createBal(String mercAc, String capTyp, HiMessageContext ctx)
	throws HiException {
		
	   HiETF GWA = HiATCUtils.getGWA(ctx);
	   
	   // Each missing key is reported by name through ACM20022.
	   if (StringUtils.isBlank(mercAc))
	   {
		   HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"AC_NO"});
		   return false;
	   }
	   if (StringUtils.isBlank(capTyp))
	   {
		   HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"CAP_TYP"});
		   return false;
	   }
	   String sqlMercAcBalInfo = "SELECT CAP_TYP_STS FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ?";
	   List mercAcBalInfoList  = HiACMDataBaseUtil.execQueryBind(ctx, sqlMercAcBalInfo, mercAc, capTyp);
	   HiMercBalInfo mercAcBalInfObj = new HiMercBalInfo();
	   // Only exactly one row takes the status path; zero rows, or more than one, go to the insert
	   // path.
	   if (mercAcBalInfoList != null && mercAcBalInfoList.size()==1)
	   {
		   HiATCUtils.MapToObj((HashMap)mercAcBalInfoList.get(0), mercAcBalInfObj);
		   if (StringUtils.equals(mercAcBalInfObj.getCAP_TYP_STS(), "0")){
			   //已建立余额，直接返回，无需再新建
			   return true;
		   } else if (StringUtils.equals(mercAcBalInfObj.getCAP_TYP_STS(), "1")){
			   //已存在记录，只是失效，重新激活
			   mercAcBalInfObj.setCAP_TYP_STS("0");
			   // The query selected only CAP_TYP_STS, so the key columns for the update have to be
			   // filled in here.
			   mercAcBalInfObj.setAC_NO(mercAc);
			   mercAcBalInfObj.setCAP_TYP(capTyp);
			   ArrayList<String> condList = new ArrayList<String>();
			   condList.add("AC_NO");
			   condList.add("CAP_TYP");
			   int retCd = HiACMDataBaseUtil.updateRecord(ctx, mercAcBalInfObj, condList);
			   // Reactivation must update exactly one row.
			   if (retCd != 1){
					HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
					return false;
			   }
		   } else if (StringUtils.equals(mercAcBalInfObj.getCAP_TYP_STS(), "3")) {
			   HiATCUtils.addMsg(ctx, "ACM20003", new String[0]);
			   return false;
		   } else {
			   HiATCUtils.addMsg(ctx, "ACM20038", new String[0]);
			   return false;
		   }
	   } else {
		   //此时账户余额表无唯一对应记录。
		   String qryMercAcInfo = "SELECT AC_NO,AC_TYP,USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_ORG,AC_STS FROM ACMTACIN WHERE AC_NO = ?";
		   List mercAcInfoList  = HiACMDataBaseUtil.execQueryBind(ctx, qryMercAcInfo, mercAc);
		   // The account must exist in ACMTACIN and its status must be "0" before a balance row
		   // can be created for it.
		   if (mercAcInfoList == null || mercAcInfoList.size()==0){
			   HiATCUtils.addMsg(ctx, "ACM20017", new String[0]);
			   return false;
		   }
		   HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
		   HiATCUtils.MapToObj((HashMap)mercAcInfoList.get(0), mercAcInfObj);
		   if (!StringUtils.equals(mercAcInfObj.getAC_STS(), "0"))
		   {
			   HiATCUtils.addMsg(ctx, "ACM20004", new String[0]);
			   return false;
		   }
		   // The new row starts at zero, and its tag is computed for that zero balance.
		   HiAmt zero = new HiAmt(0);
		   String	tagCreatRet = BalTagUtils.createBalanceTag(mercAc,capTyp,zero);
		   HiMercBalInfo acblObj = new HiMercBalInfo();
		   acblObj.setAC_CITY(mercAcInfObj.getAC_CITY());
		   acblObj.setAC_NO(mercAcInfObj.getAC_NO());
		   acblObj.setAC_ORG(mercAcInfObj.getAC_ORG());
		   acblObj.setAC_PROV(mercAcInfObj.getAC_PROV());
		   acblObj.setAC_TYP(mercAcInfObj.getAC_TYP());
		   acblObj.setBAL_TAG(tagCreatRet);
		   acblObj.setCAP_TYP(capTyp);
		   acblObj.setCAP_TYP_STS("0");
		   acblObj.setCCY("CNY");
		   // CRE_DT takes the transaction date, but UPD_DT takes the accounting date, which is the
		   // value updateAccBal later compares against AC_DT.
		   acblObj.setCRE_DT(GWA.getChildValue("TX_DT"));
		   acblObj.setUPD_DT(GWA.getChildValue("AC_DT"));
		   acblObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		   acblObj.setUSR_CITY(mercAcInfObj.getUSR_CITY());
		   acblObj.setUSR_NO(mercAcInfObj.getUSR_NO());
		   acblObj.setUSR_PROV(mercAcInfObj.getUSR_PROV());
		   int retCd = HiACMDataBaseUtil.insertRecord(ctx, acblObj);
		   if(retCd != 1){
			   HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			   return false;
		   }
	   }
		
		// Reached only by the reactivation and insert paths.
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return true;
	}
	
	

	/**
	 * 冻结管理更新ACMTHOLD订单 ACMTACIN动作 
	 */
	public String updateHoldTable(HiETF holdInfo,HiETF GWA,
			HiMessageContext ctx,Logger log,HiMercAccInfo mainAcInfObj,HiATLParam argsMap) throws HiException{
		// Returns the hold number used, or null after recording a message code. There are three
		// paths. An explicit HLD_NO adds to that existing hold. HLD_CD "FP" keeps at most one FP
		// hold per account and capital type, adding to it or creating it. Any other request
		// inserts a new hold.
		if (log.isInfo2Enabled()) {
			log.info("UPD HOLD TABLE!");
		}
		// Starts from the account's last hold number; each path either replaces it or returns it
		// unchanged.
		String lastHoldNo = mainAcInfObj.getLAST_HLD_NO();
		String payFlg = holdInfo.getChildValue("PAY_FLG");
		String holdNo = holdInfo.getChildValue("HLD_NO");
		String notTxFlg = holdInfo.getChildValue("NOT_TX_FLG");
		if (StringUtils.isBlank(notTxFlg)){
			notTxFlg = "Y";
		}
		if (StringUtils.isBlank(payFlg)) {
			payFlg = "N";
		}
		// The locking selects run through the context's database utility directly, while the
		// writes go through HiACMDataBaseUtil.
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		//更新冻结
		if (!StringUtils.isBlank(holdNo)) {
			String sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND HLD_NO = ? FOR UPDATE";
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("Execute SQL:[").append(sqlQryHold).append("][")
						.append(holdInfo.getChildValue("AC_NO")).append("][")
						.append(holdInfo.getChildValue("CAP_TYP")).append("][").append(holdNo).append("]").toString());
			}
			List qryHoldInfoList = dbUtil.execQueryBind(sqlQryHold, new String[]{
					holdInfo.getChildValue("AC_NO"),
					holdInfo.getChildValue("CAP_TYP"),holdNo});
			// Both a missing hold and an update that reports 0 rows fail with ACM20055.
			if (qryHoldInfoList == null || qryHoldInfoList.size() == 0) {
				holdInfo.setChildValue("MSG_CD", "ACM20055");
				HiATCUtils.addMsg(ctx, "ACM20055", new String[0]);
				return null;
			}
			
			HiHoldInfo holdObj = new HiHoldInfo();
			HiATCUtils.MapToObj((HashMap)qryHoldInfoList.get(0), holdObj);
			HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
			// The amount accumulates on the stored balance: an existing HLD_BAL of 200 plus
			// HLD_AMT 50 becomes 250, and the status is reset to "0".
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
			int retCd = HiACMDataBaseUtil.updateRecord(ctx, holdObj, condList);
			if (retCd == 0) {
				holdInfo.setChildValue("MSG_CD", "ACM20055");
				HiATCUtils.addMsg(ctx, "ACM20055", new String[0]);
				return null;
			}
			lastHoldNo = holdNo;
		//冻结接口先更新冻结、不存在再插入
		} else if (StringUtils.equals(holdInfo.getChildValue("HLD_CD"), "FP")) {
			String sqlQryHold = "SELECT * FROM ACMTHOLD WHERE AC_NO = ? AND CAP_TYP = ? AND HLD_CD = 'FP' FOR UPDATE";
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("Execute SQL:[").append(sqlQryHold).append("][")
					.append(holdInfo.getChildValue("AC_NO")).append("][")
					.append(holdInfo.getChildValue("CAP_TYP")).append("][").append("FP").append("]").toString());
			}
			List qryHoldInfoList = dbUtil.execQueryBind(sqlQryHold,new String[]{
						holdInfo.getChildValue("AC_NO"),
						holdInfo.getChildValue("CAP_TYP")});
			// More than one FP row for the account and capital type breaks the one-FP-hold rule,
			// so the request fails with ACM20056.
			if (qryHoldInfoList != null && qryHoldInfoList.size() > 1) {
				holdInfo.setChildValue("MSG_CD", "ACM20056");
				HiATCUtils.addMsg(ctx, "ACM20056", new String[0]);
				return null;
			} else if (qryHoldInfoList != null && qryHoldInfoList.size() == 1) {
				HiHoldInfo holdObj = new HiHoldInfo();
				HiATCUtils.MapToObj((HashMap)qryHoldInfoList.get(0), holdObj);
				HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
				HiAmt hldBal = new HiAmt(holdObj.getHLD_BAL()).add(hldAmt);
				holdObj.setHLD_BAL(hldBal.toString());
				holdObj.setHLD_STS("0");
				holdObj.setHLD_CD("FP");
				holdObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				holdObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				condList.add("CAP_TYP");
				condList.add("HLD_CD");
				int retCd = HiACMDataBaseUtil.updateRecord(ctx, holdObj, condList);
				if (retCd == 0) {
					holdInfo.setChildValue("MSG_CD", "ACM20055");
					HiATCUtils.addMsg(ctx, "ACM20055", new String[0]);
					return null;
				}
				// The returned number is the one already stored on the existing FP hold.
				lastHoldNo = holdObj.getHLD_NO();
			} else {
				// 首笔预授权分配新的冻结编号
				lastHoldNo = String.valueOf(NumberUtils.toInt(lastHoldNo) + 1);
				// NumberUtils.toInt gives 0 for a blank counter, so an account's first hold is
				// numbered "1". The counter on ACMTACIN is written before the hold insert, so if
				// that update fails nothing is inserted.
				mainAcInfObj.setLAST_HLD_NO(lastHoldNo);
				mainAcInfObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				ArrayList<String> acCondList = new ArrayList<String>();
				acCondList.add("AC_NO");
				if (HiACMDataBaseUtil.updateRecord(ctx, mainAcInfObj, acCondList) == 0) {
					holdInfo.setChildValue("MSG_CD", "ACM20009");
					HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
					return null;
				}
				HiAmt hldAmt = new HiAmt(holdInfo.getChildValue("HLD_AMT"));
				HiHoldInfo holdObj = new HiHoldInfo();
				holdObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				holdObj.setCAP_TYP(holdInfo.getChildValue("CAP_TYP"));
				holdObj.setCCY("CNY");
				// The request's EXP_PROC_MOD is stored as DUE_PROC_MOD, and the effective date and
				// time come from GWA.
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
					HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
					holdInfo.setChildValue("MSG_CD", "ACM00004");
					return null;
				}
			}
		} else { //正向冻结判断冻结流水
			// A new hold number is drawn only once per journal. Later holds in the same journal
			// skip this block and reuse LAST_HLD_NO as read at entry, so they share the number
			// given by the first hold.
			String HoldJrn = mainAcInfObj.getLAST_HLD_JRN();
			if (! StringUtils.equals(HoldJrn, GWA.getChildValue("JRN_NO"))){
				lastHoldNo = String.valueOf(NumberUtils.toInt(mainAcInfObj.getLAST_HLD_NO())+1);
				mainAcInfObj.setLAST_HLD_NO(lastHoldNo);
				mainAcInfObj.setLAST_HLD_JRN(GWA.getChildValue("JRN_NO"));
				mainAcInfObj.setAC_NO(holdInfo.getChildValue("AC_NO"));
				mainAcInfObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				// The account update is keyed on AC_NO only and also stamps LAST_HLD_JRN, which is
				// what lets later holds in the same journal be recognized.
				int retCd = HiACMDataBaseUtil.updateRecord(ctx, mainAcInfObj, condList);
				if (retCd == 0){
					holdInfo.setChildValue("MSG_CD", "ACM20009");
					HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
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
			// Unlike the FP path, this path copies HLD_CD from the request and also stamps SYS_DT
			// and SYS_TM.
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
			if (retCd == 0){
				holdInfo.setChildValue("MSG_CD", "ACM00004");
				HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
				return null;
			}
		}
		// On the HLD_NO path this is the given number, on the FP path the existing or newly
		// assigned number, and otherwise the new or reused journal number.
		return lastHoldNo;
	}
	
	

}
