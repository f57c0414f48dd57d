/*
 * Posts amounts to a merchant account and manages that account's balance row. updateAccBal applies
 * a deposit or withdrawal to the ACMTACBL row and rolls the last-day balance forward when the
 * posting date advances. writeAccDrCrDetail inserts one credit/debit detail row into ACMTCDDT,
 * filling it from the entry's ETF, the shared GWA context and the balance object. The detail's BAL
 * copies the balance object's CUR_AC_BAL, so calling it after updateAccBal on the same object
 * records the updated balance. queryAccBal reads a balance row, and createBal reactivates or
 * inserts one after checking the account master.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.online.inf.IAccCreateBal;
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

public class MercAcc implements IAccTrsaction, IAccQueryBal, IAccCreateBal{
    private static final HiAmt zero= new HiAmt(0);
	/**
	 * 更新记账余额表
	 */
	public int updateAccBal(HiETF mercAcEtf, CAccBal mercAcBalObj,
			HiMessageContext ctx, HiACMDataBaseUtil dbUtil, HiETF GWA, String ordSeq,
			String addOrSub) throws HiException {
		
		//上次余额
		HiAmt lastBalAmt = new HiAmt(mercAcBalObj.getLAST_AC_BAL());
		//更新日期
		String lastAcDate = mercAcBalObj.getUPD_DT();
		//透支额度
		HiAmt totOdAmt = new HiAmt(mercAcBalObj.getTOT_OD_AMT());
		//当前余额
		HiAmt curAcBal = new HiAmt(mercAcBalObj.getCUR_AC_BAL());
		//入账日期
		String actPostDt = GWA.getChildValue("AC_DT");
		//交易金额
		HiAmt txAmt = new HiAmt(mercAcEtf.getChildValue("AMT"));;
		
		// addOrSub must be "deposit" or "withdraw"; any other value leaves acBal null when it
		// reaches the tag and setters below.
		HiAmt acBal = null;
		if(StringUtils.equals(addOrSub, "deposit")){
			//入账日期在更新日期之后
			if(actPostDt.compareTo(lastAcDate)>0){
				lastBalAmt = curAcBal;
				lastAcDate = actPostDt;
			}else if(actPostDt.compareTo(lastAcDate)<0){
				// A back-dated posting also changes the earlier day's closing balance, so the
				// amount is applied to LAST_AC_BAL as well.
				lastBalAmt = lastBalAmt.add(txAmt);

			}
			acBal = curAcBal.add(txAmt);
		}else if(StringUtils.equals(addOrSub, "withdraw")){
			//入账日期在更新日期之后
			if(actPostDt.compareTo(lastAcDate)>0){
				lastBalAmt = curAcBal;
				lastAcDate = actPostDt;
			}else if(actPostDt.compareTo(lastAcDate)<0){
			    lastBalAmt = lastBalAmt.sub(txAmt);

			}
			acBal = curAcBal.sub(txAmt);
		}

		// The tag is built from the new balance, so it must be recomputed whenever CUR_AC_BAL
		// changes.
		String balTag = BalTagUtils.createBalanceTag(
				mercAcEtf.getChildValue("AC_NO"), 
				mercAcEtf.getChildValue("CAP_TYP"), 
				acBal);
		
		//记账中心流水号=记账中心流水号+1
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq)+1);
		
		//Value Object and databse column mapping
		mercAcBalObj.setORD_SEQ(ordSeq);
		// ordSeq is a local copy, so the incremented value reaches only this row, never the
		// caller.
		mercAcBalObj.setCUR_AC_BAL(acBal.toString());
		mercAcBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		mercAcBalObj.setBAL_TAG(balTag);
		mercAcBalObj.setUPD_DT(lastAcDate.toString());
		mercAcBalObj.setTOT_OD_AMT(totOdAmt.toString());
		mercAcBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		mercAcBalObj.setAC_NO(mercAcEtf.getChildValue("AC_NO"));
		mercAcBalObj.setCAP_TYP(mercAcEtf.getChildValue("CAP_TYP"));
		
		//设置表名
		mercAcBalObj.set_TABLE_NAME("ACMTACBL");
		
		// These columns form the WHERE clause of the update, which is why AC_NO and CAP_TYP are
		// set on the object just above.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		
		int retCd=HiACMDataBaseUtil.updateRecord(mercAcBalObj,condList);
		// Only a zero row count is treated as failure; any non-zero count returns success.
		if(retCd==0){
			mercAcEtf.setChildValue("MSG_CD", "ACM20009");//没有操作记录
			HiATCUtils.addMsg(ctx, "ACM20009", new String[]{});
			return -1;
			
		}
		
		return 0;
	}

	/**
	 * creates acm drcr detail(hold)
	 */
	@Override
	public int writeAccDrCrDetail(HiETF mercAcEtf, CAccBal mercAcBalObj, HiMessageContext ctx, HiACMDataBaseUtil dbUtil, HiETF GWA, CCrDrDetail cdDetail, String ordSeq,
			String dCFlg) throws HiException {

		//Prepare field data
		//ACM Order SEQ(incremental)
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq)+1);
		//Jrn Seq: the current value is used for this record, the incremented one is stored back
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		// Storing the incremented value back in GWA gives successive detail rows in one context
		// consecutive JRN_SEQ values. For example, "3" is written to this row and "4" is left in
		// GWA. A blank or non-numeric value is written as is, and GWA gets "1".
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
		

		//Prepare credit/debit posting data
		
		//Voucher NO
		String vchNo = StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO"))?GWA.getChildValue("JRN_NO"):mercAcEtf.getChildValue("VCH_NO");
		//The balance after last operation
		String lastAcBal = mercAcBalObj.getLAST_AC_BAL();
		HiAmt objLastAcBal = new HiAmt(0);
		if(!StringUtils.isBlank(lastAcBal))
			objLastAcBal = new HiAmt(mercAcBalObj.getLAST_AC_BAL());
		
		HiMercCDInfo cddtObj;
		// cdDetail must actually be a HiMercCDInfo, or the cast throws ClassCastException.
		cddtObj = (HiMercCDInfo) cdDetail;
		//table name
		cddtObj.set_TABLE_NAME("ACMTCDDT");
		
		//process begin
		
		//order seq
		cddtObj.setORD_SEQ(ordSeq);
		//syn date and time
		cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
 		// System date and time come from the shared context, while OLD_TX_DT/OLD_TX_TM below come
 		// from the entry's own ETF.
 		cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		
 		//Serial no
 		cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		
 		
 		//current Serial no 
		cddtObj.setJRN_SEQ(jrnSeq);
		
		//merc ac no
		cddtObj.setAC_NO(mercAcEtf.getChildValue("AC_NO"));
		cddtObj.setCAP_TYP(mercAcEtf.getChildValue("CAP_TYP"));
		
		// Currency is fixed to CNY for every detail row, matching the balance rows createBal
		// inserts.
		cddtObj.setCCY("CNY");
		
		cddtObj.setAC_TYP(mercAcBalObj.getAC_TYP());
		
		cddtObj.setMAIN_CD_STS("0");
		
		cddtObj.setOLD_TX_DT(mercAcEtf.getChildValue("TX_DT"));
		cddtObj.setOLD_TX_TM(mercAcEtf.getChildValue("TX_TM"));
		
		//posted date
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		
		//set tx cd,ord_typ,ord_no,tx_typ,bus_typ,tx_opp_cd(merc ac no)
		cddtObj.setTX_CD(mercAcEtf.getChildValue("TX_CD"));
		cddtObj.setORD_TYP(mercAcEtf.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(mercAcEtf.getChildValue("ORD_NO"));
		
		// Per-entry values take precedence; the GWA value is used only when the entry's field is
		// blank. BUS_TYP and BUS_CNL follow the same rule.
		if(StringUtils.isBlank(mercAcEtf.getChildValue("TX_TYP"))){
			cddtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		}else{
			cddtObj.setTX_TYP(mercAcEtf.getChildValue("TX_TYP"));
		}
		
		if(StringUtils.isBlank(mercAcEtf.getChildValue("BUS_TYP"))){
			cddtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		}else{
			cddtObj.setBUS_TYP(mercAcEtf.getChildValue("BUS_TYP"));
		}
		
		cddtObj.setTX_OPP_CD(mercAcEtf.getChildValue("TX_OPP_CD"));
		cddtObj.setTX_OPP_TYP(mercAcEtf.getChildValue("TX_OPP_TYP"));
		cddtObj.setTX_OPP_NM(mercAcEtf.getChildValue("TX_OPP_NM"));
		cddtObj.setOPP_AC(mercAcEtf.getChildValue("OPP_AC"));
		
		// "C" fills CR_AMT and "D" fills DR_AMT; any other flag leaves both amounts unset, though
		// the flag is still stored as HLD_DC_FLG.
		if(StringUtils.equals(dCFlg, "C")){
			cddtObj.setCR_AMT(mercAcEtf.getChildValue("AMT"));
		}else if(StringUtils.equals(dCFlg, "D")){
			cddtObj.setDR_AMT(mercAcEtf.getChildValue("AMT"));
		}
		// UPD_BAL_FLG "1" is set alongside the balance copied from the balance object.
		cddtObj.setBAL(mercAcBalObj.getCUR_AC_BAL());
		cddtObj.setUPD_BAL_FLG("1");
		
		cddtObj.setTX_DESC(mercAcEtf.getChildValue("TX_DESC"));
		
		//set ord typ,ord no under merc ac no
		cddtObj.setORD_TYP(mercAcEtf.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(mercAcEtf.getChildValue("ORD_NO"));
		
		//socail credit no
		cddtObj.setUSR_NO(mercAcBalObj.getUSR_NO());
		//province
		if(StringUtils.isBlank(mercAcBalObj.getUSR_PROV()))
			cddtObj.setUSR_PROV(mercAcEtf.getChildValue("USR_PROV"));
		else
			cddtObj.setUSR_PROV(mercAcBalObj.getUSR_PROV());
		//city
		if(StringUtils.isBlank(mercAcBalObj.getUSR_CITY()))
			cddtObj.setUSR_CITY(mercAcEtf.getChildValue("USR_CITY"));
		else
			cddtObj.setUSR_CITY(mercAcBalObj.getUSR_CITY());
		//account province
		cddtObj.setAC_PROV(mercAcBalObj.getAC_PROV());
		//account city
		cddtObj.setAC_CITY(mercAcBalObj.getAC_CITY());
		//account org
		cddtObj.setAC_ORG(mercAcBalObj.getAC_ORG());
		//tx amount
		cddtObj.setTX_AMT(mercAcEtf.getChildValue("AMT"));
		//fee amount
		cddtObj.setFEE_AMT(mercAcEtf.getChildValue("FEE_AMT"));
		//merc id
		if(!StringUtils.isBlank(mercAcEtf.getChildValue("MERC_ID")))
			cddtObj.setMERC_ID(mercAcEtf.getChildValue("MERC_ID"));
		else
			cddtObj.setMERC_ID(HiACMBaseUtil.getMercId(mercAcEtf.getChildValue("AC_NO"),ctx));
		
		//voucher no. type,if null, default is 0;
		if(StringUtils.isBlank(mercAcEtf.getChildValue("VCH_NO_TYP"))){
			cddtObj.setVCH_NO_TYP("0");
		}
		else
			cddtObj.setVCH_NO_TYP(mercAcEtf.getChildValue("VCH_NO_TYP"));
		
		//voucher no. by coded rule;
		cddtObj.setVCH_NO(vchNo);
		
		// The remark repeats the transaction description.
		cddtObj.setRMK(mercAcEtf.getChildValue("TX_DESC"));
		
		//cancellation flag
		cddtObj.setRVS_TX_FLG("N");
		//cancellation type
		cddtObj.setRVS_TX_TYP("N");
		
		if(StringUtils.isBlank(mercAcEtf.getChildValue("BUS_CNL"))){
			cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		}else{
			cddtObj.setBUS_CNL(mercAcEtf.getChildValue("BUS_CNL"));
		}
	
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		cddtObj.setUAVA_BAL(mercAcBalObj.getUAVA_BAL());
		cddtObj.setPOS_TRM_ID(mercAcEtf.getChildValue("POS_TRM_ID"));
		cddtObj.setTRM_LOG(mercAcEtf.getChildValue("TRM_LOG"));
		cddtObj.setHLD_DC_FLG(dCFlg);
		
		//if business type is 0230, set stl flg to N.
		if(StringUtils.equals(mercAcEtf.getChildValue("BUS_TYP"), "0230"))
			cddtObj.setSTL_FLG("N");
		else
			//wait to pay
			cddtObj.setSTL_FLG("W");
		
		
		//call db to insert record
		int retCd;
		// Exactly one inserted row counts as success; any other count sets ACM00004 on both the
		// entry ETF and the context message.
		retCd=HiACMDataBaseUtil.insertRecord(cddtObj);
		if(retCd!=1){
			mercAcEtf.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[]{});
			return -1;
			
		}
		
		return 0;
	}
    /**
     * 查询商户账户余额状态
     */
	@Override
	public HiMercBalInfo queryAccBal(String acNo, String capTyp,
			HiACMDataBaseUtil dbUtil, HiMessageContext ctx)
			throws HiException {
		//check account number ,and capital type
		///1.balance
		String mercBalSql = "SELECT * FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ?";
		// Lookup is by account number plus capital type; only the first returned row is mapped.
		List mercBalList = HiACMDataBaseUtil.execQueryBind(mercBalSql, acNo, capTyp);
		HiMercBalInfo mercblObj = new HiMercBalInfo();
		
		if(null!=mercBalList && mercBalList.size()!=0){
		  HiATCUtils.MapToObj((HashMap)mercBalList.get(0), mercblObj);
		  String capTypSts = mercblObj.getCAP_TYP_STS();
		  // Status "1" yields null with ACM20011. A missing row also yields null but adds no
		  // message, so callers can tell the two cases apart only through the context messages.
		  if(StringUtils.equals(capTypSts, "1")){
		    HiATCUtils.addMsg(ctx, "ACM20011", new String[]{});
		    return null;
		  }
		  return mercblObj;
		}
		
		return null;
	}
	
	/**
	 * 创建记账余额表+资金状态检查
	 * @return true：成功，false：失败
	 */
	@Override
	public boolean createBal(String mercAc,String capTyp,HiMessageContext ctx) throws HiException {
		// GWA supplies the TX_DT, AC_DT and JRN_NO stamped on a newly created balance row.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		
		//0:emptry
		if(StringUtils.isBlank(mercAc)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"AC_NO"});
			return false;
		}
		if(StringUtils.isBlank(capTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"CAP_TYP"});
			return false;
		}
		
		HiACMDataBaseUtil db = new HiACMDataBaseUtil(ctx);
		
		//1:update check
		String sqlMercAcBalInfo = "SELECT CAP_TYP_STS FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = ? FOR UPDATE";
		// FOR UPDATE locks the row for the current transaction, so concurrent calls for the same
		// account and capital type cannot both reactivate it.
		List mercAcBalInfoList = HiACMDataBaseUtil.execQueryBind(sqlMercAcBalInfo, mercAc,capTyp);
		HiMercBalInfo mercAcBalInfObj = new HiMercBalInfo();
		
		//更新
		if(null!=mercAcBalInfoList&&mercAcBalInfoList.size()==1){
			HiATCUtils.MapToObj((HashMap)mercAcBalInfoList.get(0), mercAcBalInfObj);
			//==0:Effective
			if(StringUtils.equals(mercAcBalInfObj.getCAP_TYP_STS(), "0")){
				// An already effective row returns true at once, without the ACM00000 message that
				// reactivation and creation add at the end.
				return true;
			}
			//==1:invalid
			else if(StringUtils.equals(mercAcBalInfObj.getCAP_TYP_STS(), "1")){
				// Status "1" is flipped back to "0". The key fields are set so the update targets
				// this account and capital type.
				mercAcBalInfObj.setCAP_TYP_STS("0");
				mercAcBalInfObj.setAC_NO(mercAc);
				mercAcBalInfObj.setCAP_TYP(capTyp);
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				condList.add("CAP_TYP");
				int retCd = HiACMDataBaseUtil.updateRecord(mercAcBalInfObj, condList);
				// The reactivation must touch exactly one row; otherwise ACM20021 is reported.
				if(retCd!=1){
					HiATCUtils.addMsg(ctx, "ACM20021", new String[]{});
					return false;
				}
			}
			//==3:freezing
			else if(StringUtils.equals(mercAcBalInfObj.getCAP_TYP_STS(), "3")){
				HiATCUtils.addMsg(ctx, "ACM20003", new String[]{});
				return false;
			}else{
			  // Any status other than "0", "1" or "3" is rejected with ACM20038.
			  HiATCUtils.addMsg(ctx, "ACM20038", new String[]{});
			  return false;
			}
		}
		//创建
		else{
			// A balance row may be created only for an account present in ACMTACIN whose AC_STS is
			// "0".
			String qryMercAcInfo = "SELECT AC_NO,AC_TYP,USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_ORG,AC_STS FROM ACMTACIN WHERE AC_NO = ?";
			List mercAcInfoList = HiACMDataBaseUtil.execQueryBind(qryMercAcInfo, mercAc);
			
			//0:NULL/size=0 Not exists!
			if(null==mercAcInfoList || mercAcInfoList.size()==0){
				HiATCUtils.addMsg(ctx, "ACM20017", new String[]{});
				return false;
			}
			
			HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
			HiATCUtils.MapToObj((HashMap)mercAcInfoList.get(0), mercAcInfObj);
			//account status is not "0:Effective"
			if(!StringUtils.equals(mercAcInfObj.getAC_STS(),"0")){
				HiATCUtils.addMsg(ctx, "ACM20004", new String[]{});
				return false;
			}
			
			HiAmt zero = new HiAmt(0);
			// The new row's tag is built from a zero amount, the same way updateAccBal builds it
			// from the running balance.
			String tagCreatRet = BalTagUtils.createBalanceTag(mercAc,capTyp,zero);
			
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
			acblObj.setCRE_DT(GWA.getChildValue("TX_DT"));
			// UPD_DT is set to the posting date, which updateAccBal later compares against AC_DT
			// to decide whether to roll LAST_AC_BAL forward.
			acblObj.setUPD_DT(GWA.getChildValue("AC_DT"));
			acblObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			acblObj.setUSR_CITY(mercAcInfObj.getUSR_CITY());
			acblObj.setUSR_NO(mercAcInfObj.getUSR_NO());
			acblObj.setUSR_PROV(mercAcInfObj.getUSR_PROV());
			
			// Account location and owner fields are copied from the account master so that detail
			// rows written later can read them from the balance object.
			int retCd = HiACMDataBaseUtil.insertRecord(acblObj);
			if(retCd!=1){
				HiATCUtils.addMsg(ctx, "ACM00004", new String[]{});
				return false;
			}
		}
		//2:无风险
		HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
		// This point is reached only after a successful reactivation or insert.
		return true;
	}
}
