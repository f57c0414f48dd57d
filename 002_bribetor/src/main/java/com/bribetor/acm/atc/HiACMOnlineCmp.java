/*
 * Performs the online bookkeeping steps for e-cash accounts and merchant accounts: opening and
 * closing, deposits and withdrawals with their cancellations, balance queries, item debit/credit,
 * merchant fee lookup and a voucher balance check. Each method reads its input node through
 * HiBaseUtils.getInputData, validates fields, and reports its outcome by adding a message code to
 * the context. All return paths but one yield 0, so callers must read the message code, not the
 * return value. The balance-changing methods follow one order: find the balance row (creating and
 * re-reading it when missing), check its balance tag, update the balance, then write the
 * debit/credit detail with the row's ORD_SEQ. Cancellations confirm the original transaction and
 * the cancel rules before any balance row is read.
 */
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
import com.bribetor.acm.entity.HiECashAccInfo;
import com.bribetor.acm.entity.HiECashBalInfo;
import com.bribetor.acm.entity.HiECashCDInfo;
import com.bribetor.acm.entity.HiMercAccInfo;
import com.bribetor.acm.entity.HiMercBalInfo;
import com.bribetor.acm.entity.HiMercCDInfo;
import com.bribetor.acm.entity.HiMercFeeInfo;
import com.bribetor.acm.online.CDrCrItem;
import com.bribetor.acm.online.CheckVochBalance;
import com.bribetor.acm.online.ECashAcc;
import com.bribetor.acm.online.ECashAccCancel;
import com.bribetor.acm.online.MercAcc;
import com.bribetor.acm.online.MercAccCancel;
import com.bribetor.acm.tools.BalTagUtils;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;
import com.bribetor.urm.atc.ComputeMercFee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Every method takes the ATL parameters and the message context, and reads journal number, dates
 * and channels from GWA (HiATCUtils.getGWA) where it needs them; computeMercFee is static, the
 * rest are instance methods of the IOnlineAccount implementation.
 */
public class HiACMOnlineCmp implements IOnlineAccount{
	/**
	 * Shared comparison baseline: input amounts are checked with compareTo(zero) <= 0, so 0 or
	 * anything below is rejected, and closing an e-cash account needs a balance that compares
	 * exactly equal to it.
	 */
	private static final HiAmt zero= new HiAmt(0); 
	
	
	/**
	 * Closes an e-cash account keyed by AC_NO. The account row and its balance row are both read
	 * with FOR UPDATE, so the status and balance checked here cannot change before the updates
	 * below. A non-zero balance does not end the method: it adds ACM20007, writes status 3 to both
	 * tables and still finishes with ACM00000, so the AC_STS placed in the output node (1 or 3) is
	 * what separates a closed account from a refused one.
	 */
	public int closeECashAcc(HiATLParam argsMap, HiMessageContext ctx)throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF clsECashAc = HiBaseUtils.getInputData(argsMap, ctx);
		String acNo = null;
		String curStsFlg = null;
		String wtClsAc = null;
		
		// A missing input node is reported as ACM20022 with a field description as message
		// argument; every required-field check in this class uses the same code and pattern.
		if(clsECashAc == null){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		
		acNo = clsECashAc.getChildValue("AC_NO"); 
		wtClsAc = clsECashAc.getChildValue("CLS_FUN") ;
		if(StringUtils.isBlank(wtClsAc)) wtClsAc = "N" ;
		if(StringUtils.isBlank(acNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0;
		}		
		
		//查询E现金账户信息表
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		// FOR UPDATE holds a row lock on the account record until the surrounding transaction
		// ends, so two closes of the same account run one after the other rather than both reading
		// the old status.
		String sqlAcInfo = "SELECT AC_STS FROM ACMTECIN WHERE AC_NO = ? FOR UPDATE";
		List eCashAcInfoList = dbUtil.execQueryBind(sqlAcInfo,acNo);
		HiECashAccInfo eCashAcInfObj =  new HiECashAccInfo();
		
		//存在该账号
		if(null != eCashAcInfoList && eCashAcInfoList.size() == 1){

           // Exactly one account row is required; zero rows or several go to the else branch and
           // report ACM20017. The row map is copied onto the entity so its AC_STS can be read.
           HiATCUtils.MapToObj((HashMap)eCashAcInfoList.get(0), eCashAcInfObj);
           
           //账户已经销户的校验
           if(StringUtils.equals(eCashAcInfObj.getAC_STS(), "1")){
				// AC_STS "1" means already closed, so a repeated close is refused with ACM20008
				// before anything is written.
				HiATCUtils.addMsg(ctx, "ACM20008", new String[]{});
				return 0;
            }
			
           curStsFlg = eCashAcInfObj.getAC_STS();
           
           //查询账户余额，校验账户是否为0，修改余额表的账户状态是否显示为销户，
           String sqlAcBal = "SELECT CUR_AC_BAL FROM ACMTECBL WHERE AC_NO = ? FOR UPDATE";
		   // The balance row is locked too. Only a result of exactly one row enters the balance
		   // check below; any other count goes to the else branch.
		   List ecAcBalInfoList = dbUtil.execQueryBind(sqlAcBal,acNo);
		   CAccBal ecBalInfObj = new HiECashBalInfo() ;
		   
		   //存在账户,更新余额表的余额状态
		   if(null != ecAcBalInfoList && ecAcBalInfoList.size() == 1){
			   
			   // Starts at 3 (cannot close); both branches of the comparison below set it
			   // explicitly.
			   String capTypSts = "3";
			   
			   HiATCUtils.MapToObj((HashMap)ecAcBalInfoList.get(0),ecBalInfObj);
			   HiAmt curAcBal = new HiAmt(ecBalInfObj.getCUR_AC_BAL());
			   // Example: CUR_AC_BAL "0.00" compares equal to zero and gives status 1 for both the
			   // balance and the account; "12.50" gives status 3 plus message ACM20007, and the
			   // method still goes on to write those statuses.
			   if(curAcBal.compareTo(zero) != 0 ){
				   HiATCUtils.addMsg(ctx, "ACM20007", new String[]{});
				   capTypSts = "3";//不能销户
				   curStsFlg = "3";
			   }else {
				   
				   capTypSts = "1";//可以销户
				   curStsFlg = "1";
			   }
			   
		       //更新余额表：余额状态为销户或者销户失败
			   HiECashBalInfo ecblObj = new HiECashBalInfo();
			   // The update object carries only the fields set here, with AC_NO named in condList
			   // as the key handed to updateRecord. A result of 0 is treated as nothing written
			   // and ends the call with ACM00003 before the account row is touched.
			   ecblObj.setCAP_TYP_STS(capTypSts);
			   ecblObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			   ecblObj.setAC_NO(acNo);
			   ecblObj.setCAP_TYP(ecBalInfObj.getCAP_TYP());
			   ArrayList<String> condList = new ArrayList<String>();
			   condList.add("AC_NO");
			   int retCd = dbUtil.updateRecord(ecblObj,condList);
			   if(retCd == 0){
				   HiATCUtils.addMsg(ctx, "ACM00003",new String[]{});
				   return 0;
			   }
		   }
		   else{//不存在余额记录
			   // With no single balance row there is no amount to check, so the account is closed
			   // outright with status 1.
			   curStsFlg = "1";
		   }
		}
		else{
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{});
			return 0;
		}
		
		// A fresh entity carries only the changed columns: closing date from the GWA accounting
		// date, UPD_JRN from the GWA journal number, SYS_CLO_FLG "0" and the status worked out
		// above.
		HiECashAccInfo ecinObj = new HiECashAccInfo();
		ecinObj.setAC_NO(clsECashAc.getChildValue("AC_NO")); 
		ecinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		ecinObj.setCLO_DT(GWA.getChildValue("AC_DT"));
		ecinObj.setSYS_CLO_FLG("0");
		ecinObj.setAC_STS(curStsFlg);//修改账户状态
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		int retCd = dbUtil.updateRecord(ecinObj,condList);
		if(retCd == 0){
			HiATCUtils.addMsg(ctx, "ACM00003",new String[]{});
			return 0;
		}
		
		// The output AC_STS is the status just written: 1 when closed, 3 when the balance blocked
		// the close.
		HiETF outEtf = HiBaseUtils.getOutputData(ctx);
		outEtf.setChildValue("AC_STS",curStsFlg);
		
		HiATCUtils.addMsg(ctx, "ACM00000",new String[]{});
		return 0;
	}

	/**
	 * Credits an e-cash account whose number arrives as APP_SEQ_NO, the same value openECashAcc
	 * stores as AC_NO. After validation it enforces a ceiling on the resulting balance and checks
	 * the balance tag, then ECashAcc updates the balance in "deposit" mode and writes a credit
	 * ("C") detail. Only when both of those return 0 does it fill CAP_TYP and CUR_AC_BAL in the
	 * output and add ACM00000.
	 */
	public int eCashAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);

		HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(eCashAcEtf == null){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0;
		}	
		
		String eCashAcNo = eCashAcEtf.getChildValue("APP_SEQ_NO");
		String acTyp = eCashAcEtf.getChildValue("AC_TYP");
		String capTyp = eCashAcEtf.getChildValue("CAP_TYP");
		String amt = eCashAcEtf.getChildValue("AMT");
		String txTyp = eCashAcEtf.getChildValue("TX_TYP");
		String busTyp = eCashAcEtf.getChildValue("BUS_TYP");
		String ordTyp = eCashAcEtf.getChildValue("ORD_TYP");
		String ordNo =  eCashAcEtf.getChildValue("ORD_NO");
		
		if(StringUtils.isBlank(eCashAcNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(acTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_TYP IS NULL"});
			return 0;
		}
		// A blank CAP_TYP falls back to "1"; the default only lives in the local variable used for
		// the balance lookup and tag check, and the input node is left unchanged.
		if(StringUtils.isBlank(capTyp)){
			capTyp = "1";//不填的话默认为基本账户
			
		}
		
		//如果输入金额是空或小于零，报错返回
		if(StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0){
			// For the amount and type checks the code is also written into MSG_CD on the input
			// node, besides the context message. Example: AMT "0" or "-5" fails compareTo(zero) <=
			// 0 and ends with ACM20025.
			eCashAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",new String[]{"INP_DAT.AMT IS NULL OR AMT lg ZERO"});
			return 0;
		}
		
		if(StringUtils.isBlank(txTyp)){
			eCashAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.TX_TYP IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(busTyp)){
			eCashAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.BUS_TYP IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(ordTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.ORD_TYP IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(ordNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.ORD_NO IS NULL"});
			return 0;
		}
		
		//查询E现金账户余额表金额
		ECashAcc eCashAcc = new ECashAcc();
		// Query, create if missing, re-query: a null row or a blank CUR_AC_BAL means no usable
		// balance record, so createBal inserts one and it is read again. If the second read is
		// still unusable, the method returns without adding a message of its own.
		CAccBal eCashBalObj = eCashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		//账户余额表没有相应的余额
		if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())){
			//生成余额表
			boolean retCod = eCashAcc.createBal(eCashAcNo, capTyp, ctx);
			if(!retCod) {
				// ACM20021 is added only when HiACMBaseUtil.isMsgCdNull(ctx) is true, so it serves
				// as a fallback when no message code is present yet.
				if(HiACMBaseUtil.isMsgCdNull(ctx)){
					HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
				}
				return 0;
			}		
			//查询余额表
			eCashBalObj = eCashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		    if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) return 0;
		}
	    
		// This is the balance before the deposit; both the ceiling check and the balance-tag check
		// below use it.
		String curAcBal = eCashBalObj.getCUR_AC_BAL();
		//检查账户余额限额
		HiAmt bal = new HiAmt(curAcBal);
		// The ceiling comes from the EC_MAX_BAL_LMT constant; a missing or blank value falls back
		// to 1000.
		String balMaxLmt = HiACMBaseUtil.getConstValue("EC_MAX_BAL_LMT", ctx) ;
		if(null == balMaxLmt || StringUtils.isBlank(balMaxLmt))balMaxLmt = "1000" ;
		HiAmt amtBalMaxLmt = new HiAmt(balMaxLmt) ;
		//存入后的余额不得超过限额
		if(bal.add(new HiAmt(amt)).compareTo(amtBalMaxLmt) > 0){
			// Only a result strictly above the ceiling fails. Example with the 1000 default:
			// balance 950 plus 50 gives 1000 and passes; 950 plus 60 gives 1010 and is refused
			// with ACM20024.
			eCashAcEtf.setChildValue("MSG_CD", "ACM20024");
			HiATCUtils.addMsg(ctx, "ACM20024",new String[]{});
			return 0;
		}
        
        //校验余额状态:是否止收止付,账户是否销户
		boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal, eCashBalObj.getBAL_TAG());
		if(!tagCheckRet){
			if(HiACMBaseUtil.isMsgCdNull(ctx)){
				HiATCUtils.addMsg(ctx, "ACM20010", new String[]{});
			}
			return 0;
		}	
		
		// ORD_SEQ read from the balance row is passed to both the balance update and the detail
		// write, so both writes use this same value.
		String ordSeq = eCashBalObj.getORD_SEQ();
		

		//更新余额表
		int  funRet = eCashAcc.updateAccBal(eCashAcEtf, eCashBalObj, ctx, dbUtil, GWA, ordSeq,"deposit");
		// Only a 0 from updateAccBal leads on; any other value returns at once and leaves whatever
		// message the callee set. The same pattern guards writeAccDrCrDetail below.
		switch(funRet){
			case 0:
				HiECashCDInfo cdDetail = new HiECashCDInfo();
				// Deposit details are written with "C", withdrawals with "D". A new empty
				// HiECashCDInfo is supplied here, whereas the cancel paths pass the object they
				// gave earlier to isExistTxnRecord.
				funRet = eCashAcc.writeAccDrCrDetail(eCashAcEtf, eCashBalObj, ctx, dbUtil, GWA, cdDetail, ordSeq,"C");
				
				switch(funRet){
					case 0:
						HiETF outEtf = HiBaseUtils.getOutputData(ctx);
						outEtf.setChildValue("CAP_TYP",eCashAcEtf.getChildValue("CAP_TYP"));
						// CUR_AC_BAL is read from the same balance object that was handed to
						// updateAccBal and writeAccDrCrDetail.
						outEtf.setChildValue("CUR_AC_BAL",eCashBalObj.getCUR_AC_BAL());
						HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
						return 0;
					default:
						return 0;
				}
			default:
				return 0;
		}
	}

	/**
	 * Reverses an earlier e-cash deposit identified by the OLD_ fields: account (OLD_APP_SEQ_NO),
	 * capital type, accounting date, journal number and amount. ECashAccCancel first checks that
	 * the original transaction exists and that the cancel rules allow the reversal. Only then is
	 * the balance row fetched, tag-checked and updated in "deposit" mode, and a "C" detail
	 * written. No balance ceiling check is made on this path.
	 */
	public int eCashAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		//得到GWA
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		//得到消息体
		HiETF eCashAcInfo = HiBaseUtils.getInputData(argsMap, ctx);
		if(eCashAcInfo == null){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0;
		}	
		
		String eCashAcNo = eCashAcInfo.getChildValue("OLD_APP_SEQ_NO");
		String capTyp =  eCashAcInfo.getChildValue("OLD_CAP_TYP");
		String eCashAcDt = eCashAcInfo.getChildValue("OLD_AC_DT");
		String eCashJrnNo = eCashAcInfo.getChildValue("OLD_JRN_NO");	
		String amt = eCashAcInfo.getChildValue("OLD_AMT");
		String maxChkFlg = eCashAcInfo.getChildValue("MAX_CHK_FLG");
		String minChkFlg = eCashAcInfo.getChildValue("MIN_CHK_FLG");
		String cancelFlg = eCashAcInfo.getChildValue("CANCLE_FLG");
		if(StringUtils.isBlank(maxChkFlg))maxChkFlg = "N" ;
		if(StringUtils.isBlank(minChkFlg))minChkFlg = "N" ;
		
		if(StringUtils.isBlank(eCashAcNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_APP_SEQ_NO IS NULL"});
			return 0;
		}
		// Unlike the withdrawal cancel, a blank OLD_CAP_TYP is allowed here and defaults to "1".
		if(StringUtils.isBlank(capTyp)){
			capTyp = "1";//不填的话默认为基本账户
		}
		
		//如果输入金额是空或小于零，报错返回
		if(StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0){
			eCashAcInfo.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",new String[]{"INP_DAT.OLD_AMT IS NULL OR AMT LG ZERO."});
			return 0;
		}
		
		if(StringUtils.isBlank(eCashAcDt)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DATA.OLD_AC_DT IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(eCashJrnNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DATA.OLD_JRN_NO IS NULL"});
			return 0;
		}		

		// The same eccdObj instance is handed to isExistTxnRecord and later to writeAccDrCrDetail,
		// so whatever the existence check places on it is available when the reversal detail is
		// written.
		HiECashCDInfo eccdObj = new HiECashCDInfo();
		// Both the existence check and the rule check run before any balance read; when either
		// returns false the method returns 0 without adding a message here.
		ECashAccCancel ecashCancel = new ECashAccCancel();
		
		//判断是否存在原来的交易记录
		if(!ecashCancel.isExistTxnRecord(eCashAcInfo, eccdObj, dbUtil, ctx , GWA , "deposit")) return 0 ;
		
		//检查撤销规则
		if(!ecashCancel.checkCancelRule(GWA, ctx, cancelFlg, eCashAcDt, eCashAcInfo)) return 0;
  
		
		//查询E现金账户余额表金额
		ECashAcc eCashAcc = new ECashAcc();
		CAccBal eCashBalObj = eCashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		//账户余额表没有相应的余额
		if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())){
			//生成余额表
			boolean retCod = eCashAcc.createBal(eCashAcNo, capTyp, ctx);
			if(!retCod) {
				if(HiACMBaseUtil.isMsgCdNull(ctx)){
					HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
				}
				return 0;
			}		
			//查询余额表
			eCashBalObj = eCashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		    if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) return 0;
		}
	    
		String curAcBal = eCashBalObj.getCUR_AC_BAL();
		HiAmt bal = new HiAmt(curAcBal);

        //校验余额状态:是否止收止付,账户是否销户
		boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal,eCashBalObj.getBAL_TAG());
		if(!tagCheckRet){
			// Here ACM20010 is added whether or not a message code is already present, unlike the
			// isMsgCdNull guard in eCashAccDeposit.
			HiATCUtils.addMsg(ctx, "ACM20010",new String[]{});
			return 0;
		}	
		
		String ordSeq = eCashBalObj.getORD_SEQ();
		

		// The reversal goes through ECashAccCancel, not ECashAcc, passing the same "deposit" mode
		// and "C" flag that the deposit itself uses.
		int  funRet = 0;
		//更新余额表
		funRet = ecashCancel.updateAccBal(eCashAcInfo, eCashBalObj, ctx, dbUtil, GWA, ordSeq,"deposit");
		switch(funRet){
			case 0:
				funRet = ecashCancel.writeAccDrCrDetail(eCashAcInfo, eCashBalObj, ctx, dbUtil, GWA, eccdObj, ordSeq,"C");
				switch(funRet){
					case 0:
						HiETF outEtf = HiBaseUtils.getOutputData(ctx);
						outEtf.setChildValue("CAP_TYP",eCashAcInfo.getChildValue("CAP_TYP"));
						outEtf.setChildValue("CUR_AC_BAL",String.valueOf(eCashBalObj.getCUR_AC_BAL()));
						HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
						return 0;
					default:
						return 0;
				}
			default:
				return 0;
		}
	}
	/**
	 * Debits an e-cash account. Validation and balance steps mirror eCashAccDeposit, except that
	 * there is no ceiling check and ACM20010 is added unconditionally on a failed tag check.
	 * ECashAcc updates the balance in "withdraw" mode and writes a "D" detail. AMT is never
	 * compared with the balance in this method; it reaches updateAccBal only through the input
	 * node.
	 */
	public int eCashAccWithdraw(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		//得到GWA
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		
		//得到消息体
		HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == eCashAcEtf){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		
		String eCashAcNo = eCashAcEtf.getChildValue("APP_SEQ_NO");		
		String acTyp = eCashAcEtf.getChildValue("AC_TYP");
		String capTyp = eCashAcEtf.getChildValue("CAP_TYP");
		String amt = eCashAcEtf.getChildValue("AMT");
		String txTyp = eCashAcEtf.getChildValue("TX_TYP");
		String busTyp = eCashAcEtf.getChildValue("BUS_TYP");
		String ordTyp = eCashAcEtf.getChildValue("ORD_TYP");
		String ordNo = eCashAcEtf.getChildValue("ORD_NO");
		
		// APP_SEQ_NO is the account number here, as in the deposit.
		if(StringUtils.isBlank(eCashAcNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.APP_SEQ_NO IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(acTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_TYP IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(capTyp)){
			capTyp = "1";//不填的话默认为基本账户
		}
		
		//如果输入金额是空或小于零，报错返回
		if(StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0){
			HiATCUtils.addMsg(ctx, "ACM20025", new String[]{"INP_DAT.AMT IS NULL OR AMT LG ZERO"});
			return 0;
		}

		if(StringUtils.isBlank(txTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.TX_TYP IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(busTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.BUS_TYP IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(ordTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.ORD_TYP IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(ordNo)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.ORD_NO IS NULL"});
			return 0;
		}
		
		//查询E现金账户余额表金额
		ECashAcc eCashAcc = new ECashAcc();
		CAccBal eCashBalObj = eCashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		//账户余额表没有相应的余额
		if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())){
			//生成余额表
			boolean retCod = eCashAcc.createBal(eCashAcNo, capTyp, ctx);
			if(!retCod) {
				if(HiACMBaseUtil.isMsgCdNull(ctx)){
					HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
				}
				return 0;
			}		
			//查询余额表
			eCashBalObj = eCashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		    if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) return 0;
		}
	    
		String curAcBal = eCashBalObj.getCUR_AC_BAL();
		HiAmt bal = new HiAmt(curAcBal);

        //校验余额状态:是否止收止付,账户是否销户
		boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal,eCashBalObj.getBAL_TAG());
		if(!tagCheckRet){
			HiATCUtils.addMsg(ctx, "ACM20010", new String[]{});
			return 0;
		}	
		
		// Same ORD_SEQ hand-off as the deposit: the value read here goes to both the update and
		// the "D" detail.
		String ordSeq = eCashBalObj.getORD_SEQ();

		//更新余额表
		int  funRet = eCashAcc.updateAccBal(eCashAcEtf, eCashBalObj, ctx, dbUtil, GWA, ordSeq,"withdraw");
		switch(funRet){
			case 0:
				HiECashCDInfo cdDetail = new HiECashCDInfo();
				funRet = eCashAcc.writeAccDrCrDetail(eCashAcEtf, eCashBalObj, ctx, dbUtil, GWA, cdDetail,ordSeq,"D");
				switch(funRet){
					case 0:
						HiETF outEtf = HiBaseUtils.getOutputData(ctx);
						outEtf.setChildValue("CAP_TYP",eCashAcEtf.getChildValue("CAP_TYP"));
						outEtf.setChildValue("CUR_AC_BAL",String.valueOf(eCashBalObj.getCUR_AC_BAL()));
						
						HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
						return 0;
					default:
						return 0;
				}
			default:
				return 0;
		}
	}
	/**
	 * Reverses an earlier e-cash withdrawal. It differs from eCashAccDepositCancel in three ways:
	 * it requires OLD_CAP_TYP instead of defaulting it, it adds ACM20021 unconditionally when
	 * createBal fails, and it builds a second ECashAccCancel for the update and detail writes,
	 * while the first one performs the existence and rule checks.
	 */
	public int eCashAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		//得到GWA
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		HiETF eCashAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == eCashAcEtf){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT"});
			return 0;
		}
		
		String eCashAcNo = eCashAcEtf.getChildValue("OLD_APP_SEQ_NO");
		String capTyp = eCashAcEtf.getChildValue("OLD_CAP_TYP");
		String eCashAcDt = eCashAcEtf.getChildValue("OLD_AC_DT");
		String ECashJrnNo = eCashAcEtf.getChildValue("OLD_JRN_NO");
		String amt = eCashAcEtf.getChildValue("OLD_AMT");
		String maxChkFlg = eCashAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = eCashAcEtf.getChildValue("MIN_CHK_FLG");
		String cancelFlg = eCashAcEtf.getChildValue("CANCLE_FLG");
		if(StringUtils.isBlank(maxChkFlg))maxChkFlg = "N" ;
		if(StringUtils.isBlank(minChkFlg))minChkFlg = "N" ;
		if(StringUtils.isBlank(eCashAcNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_APP_SEQ_NO IS NULL"});
			return 0;
		}
		
		// OLD_CAP_TYP is mandatory here; a blank value is rejected with ACM20022 rather than
		// defaulted to "1".
		if(StringUtils.isBlank(capTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_CAP_TYP IS NULL"});
			return 0;
		}
		
		//如果输入金额是空或小于零，报错返回
		if(StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0){
			HiATCUtils.addMsg(ctx, "ACM20025", new String[]{"INP_DAT.OLD_AMT IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(eCashAcDt)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_AC_DT IS NULL"});
			return 0;
		}
		
		if(StringUtils.isBlank(ECashJrnNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0;
		}		

		// eccdObj goes to isExistTxnRecord now and is passed again to writeAccDrCrDetail at the
		// end, so the reversal detail is written with the object the existence check was given.
		HiECashCDInfo eccdObj = new HiECashCDInfo();
		ECashAccCancel ecashCancel = new ECashAccCancel();
		//判断是否存在原来的交易记录
		if(!ecashCancel.isExistTxnRecord(eCashAcEtf, eccdObj, dbUtil, ctx , GWA , "withdraw")) return 0 ;
		
		//检查撤销规则
		if(!ecashCancel.checkCancelRule(GWA, ctx, cancelFlg, eCashAcDt, eCashAcEtf)) return 0;
		
		//查询E现金账户余额表金额
		ECashAcc ecashAcc = new ECashAcc();
		CAccBal eCashBalObj = ecashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		//账户余额表没有相应的余额
		if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())){
			//生成余额表
			boolean retCod = ecashAcc.createBal(eCashAcNo, capTyp, ctx);
			if(!retCod) {
				HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
				return 0;
			}		
			//查询余额表
			eCashBalObj = ecashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		    if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) return 0;
		}
	    
		String curAcBal = eCashBalObj.getCUR_AC_BAL();
		HiAmt bal = new HiAmt(curAcBal);

        //校验余额状态:是否止收止付,账户是否销户
		boolean tagCheckRet = BalTagUtils.checkBalanceTag(eCashAcNo, capTyp, bal,eCashBalObj.getBAL_TAG());
		if(!tagCheckRet){
			HiATCUtils.addMsg(ctx, "ACM20010",new String[]{});
			return 0;
		}	
		
		String ordSeq = eCashBalObj.getORD_SEQ();
		

		//更新余额表
		int  funRet = 0;
		// A separate ECashAccCancel instance performs the balance update and the detail write; the
		// earlier instance is not used after the rule checks.
		ECashAccCancel ecashAccCancel = new ECashAccCancel();
		funRet = ecashAccCancel.updateAccBal(eCashAcEtf, eCashBalObj, ctx, dbUtil, GWA, ordSeq,"withdraw");
		switch(funRet){
			case 0:
				funRet = ecashAccCancel.writeAccDrCrDetail(eCashAcEtf, eCashBalObj, ctx, dbUtil, GWA, eccdObj, ordSeq,"D");
				switch(funRet){
					case 0:
						HiETF outEtf = HiBaseUtils.getOutputData(ctx);
						outEtf.setChildValue("CAP_TYP",eCashAcEtf.getChildValue("CAP_TYP"));
						outEtf.setChildValue("CUR_AC_BAL",String.valueOf(eCashBalObj.getCUR_AC_BAL()));
						HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
						return 0;
					default:
						return 0;
				}
			default:
				return 0;
		}
	}
	/**
	 * Credits a merchant account given as AC_NO. The account must exist in ACMTACIN and must not
	 * be closed; after that, MercAcc handles the balance row, the tag check, the "deposit" update
	 * and the "C" detail. Error codes go both to the context and to MSG_CD on the input node, and
	 * success also sets MSG_CD to ACM00000.
	 */
	public int mercAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == mercAcEtf){
			// With no input node, an INP_DAT node is appended to the message body so that MSG_CD
			// has somewhere to be written; the other merchant methods and computeMercFee do the
			// same.
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
		
		String mercAc = mercAcEtf.getChildValue("AC_NO");
		String capTyp = mercAcEtf.getChildValue("CAP_TYP");
		String amt = mercAcEtf.getChildValue("AMT");		
		String txCd = mercAcEtf.getChildValue("TX_CD");
		String txDt = mercAcEtf.getChildValue("TX_DT");
		String txTm = mercAcEtf.getChildValue("TX_TM");
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
		String txTyp = mercAcEtf.getChildValue("TX_TYP");
		String busTyp = mercAcEtf.getChildValue("BUS_TYP");
		String acTyp = mercAcEtf.getChildValue("AC_TYP");
		if(StringUtils.isBlank(acTyp)) acTyp = "800";
		if(StringUtils.isBlank(mercAc))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0 ;
		}

		// Deposits default CAP_TYP to "1"; merchant withdrawals and both merchant cancels accept
		// only "1".
		if(StringUtils.isBlank(capTyp))  {
			capTyp = "1" ;//不填的话默认为基本账户
		}
		if(StringUtils.isBlank(amt))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AMT IS NULL"});
			return 0 ;
		}
		
		//交易金额小于等于零，就返回出错信息
		if(new HiAmt(amt).compareTo(zero) <= 0){
			// A positive amount is required; AMT "0" or "-1" ends with ACM20025.
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",new String[]{});
			return 0 ;
		}

		if(StringUtils.isBlank(txCd)){
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.TX_CD IS NULL"});
			return 0 ;
		}
		
		if(StringUtils.isBlank(txTyp)){
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.TX_TYP IS NULL"});
			return 0 ;
		}
		
		// A blank BUS_TYP is filled from the GWA attribute BUS_TYP, whereas mercAccWithdraw reads
		// the GWA child element of that name.
		if(StringUtils.isBlank(busTyp)){
			busTyp = GWA.getAttrValue("BUS_TYP") ;		
			
		}
		
		if(StringUtils.isBlank(maxChkFlg))maxChkFlg = "N" ;
		if(StringUtils.isBlank(minChkFlg))minChkFlg = "N" ;
		
		if(StringUtils.isBlank(txDt))txDt = GWA.getChildValue("TX_DT");
		if(StringUtils.isBlank(txTm))txTm = GWA.getChildValue("TX_TM");
        
		//查询商户账户信息表
        String sqlMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        // ACMTACIN is read without a lock; any non-empty result counts as an existing account, and
        // only the first row is mapped.
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        List mercAcInfoList = dbUtil.execQueryBind(sqlMercAcInfo, mercAc);
        //存在该账号
        if(null != mercAcInfoList && mercAcInfoList.size() != 0){
        	HiATCUtils.MapToObj((Map)mercAcInfoList.get(0), mercAcInfObj);
        	
            //账户已经销户的校验
            if(StringUtils.equals(mercAcInfObj.getAC_STS(), "1")){
            	// AC_STS "1" marks a closed merchant account; deposits into it are refused with
            	// ACM20004.
            	mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004",new String[]{});
				return 0 ;
            }     		
			
        	//商户账户信息表存在该账号，查询商户账户余额表中是否存在
			MercAcc mercAcc = new MercAcc();
            HiMercBalInfo mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            // Same query, create, re-query sequence as the e-cash methods, but through MercAcc and
            // the merchant balance entity.
            if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())){
            	//生成余额表
            	boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
            	if(!retCod) {
            		if(HiACMBaseUtil.isMsgCdNull(ctx)){
						HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
					}
					return 0;
            	}

				//查询余额表
            	mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            	if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) return 0;
            }
            
            String curAcBal = mercBalObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);
      
          
            //校验余额状态:是否止收止付,账户是否销户
			boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc, capTyp, bal,mercBalObj.getBAL_TAG());
			if(!tagCheckRet){
				mercAcEtf.setChildValue("MSG_CD", "ACM20010");
				HiATCUtils.addMsg(ctx, "ACM20010", new String[]{});
				return 0;
			}
			
			String ordSeq = mercBalObj.getORD_SEQ();
	        // The update result decides what follows: 0 moves on to writing the credit detail, and
	        // any other value returns, leaving the callee's message.
	        int  funRet =0 ;
	        //更新余额表
			funRet = mercAcc.updateAccBal(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, ordSeq,"deposit");
			switch(funRet){
				case 0:
					HiMercCDInfo cdDetail = new HiMercCDInfo();
					//写记账流水表
					funRet = mercAcc.writeAccDrCrDetail(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, cdDetail,ordSeq, "C");
					switch(funRet){
						case 0:
							HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
							outAcInf.setChildValue("CAP_TYP",mercAcEtf.getChildValue("CAP_TYP"));
							outAcInf.setChildValue("CUR_AC_BAL",String.valueOf(mercBalObj.getCUR_AC_BAL()));
							
							mercAcEtf.setChildValue("MSG_CD", "ACM00000");
							HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
							return 0;
						default:
							return 0;
					}
				default:
					return 0;
			}
		
		}
        else {
        	// No ACMTACIN row for AC_NO ends with ACM20017 in both MSG_CD and the context.
        	mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{});
			return 0;
        }
		
	}
	/**
	 * Reverses a merchant deposit named by OLD_AC_NO, OLD_CAP_TYP, OLD_AMT, OLD_AC_DT and
	 * OLD_JRN_NO. The date and journal number are validated first, then the amount, account and
	 * capital type. MercAccCancel confirms the original transaction and the cancel rules before
	 * the account row is read. The closed-account check, balance-row handling and tag check then
	 * match mercAccDeposit, and MercAccCancel performs the "deposit" update and the "C" detail.
	 */
	public int mercAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == mercAcEtf){
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
		
		String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
		String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
		String amt = mercAcEtf.getChildValue("OLD_AMT");
		String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
	    String cancelFlg = mercAcEtf.getChildValue("CANCLE_FLG");
		if(StringUtils.isBlank(maxChkFlg))maxChkFlg = "N" ;
		if(StringUtils.isBlank(minChkFlg))minChkFlg = "N" ;
		// A blank OLD_AC_DT or OLD_JRN_NO is reported only through the context message; MSG_CD on
		// the input node is not set for these two.
		if(StringUtils.isBlank(acDt)){	
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_AC_DT IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(jrnNo)){	
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0 ;
		}	
		
		if(StringUtils.isBlank(amt))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_AMT IS NULL"});
			return 0 ;
		}
		
		//交易金额小于等于零，就返回出错信息
		if(new HiAmt(amt).compareTo(zero) <= 0){
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",new String[]{"INP_DAT.OLD_AMT BELOW ZERO"});
			return 0 ;
		}
		
		if(StringUtils.isBlank(mercAc))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{"INP_DAT.OLD_AC_NO IS NULL"});
			return 0 ;
		}
		// Only capital type "1" is accepted; any other value, blank included, is rejected with
		// ACM20022.
		if(StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
			
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_CAP_TYP IS NULL"});
			return 0 ;
		}
		// cddtObj is given to isExistTxnRecord and later to writeAccDrCrDetail, linking the
		// reversal detail to the object the existence check worked on. The database helper is
		// created only after the plain field checks have passed.
		HiMercCDInfo cddtObj = new HiMercCDInfo();
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		
		MercAccCancel mercAccCancel = new MercAccCancel();	
		//判断是否存在原来的交易记录
		if(!mercAccCancel.isExistTxnRecord(mercAcEtf, cddtObj, dbUtil, ctx , GWA , "deposit")) return 0 ;
		
		//检查撤销规则
		if(!mercAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt, mercAcEtf)) return 0;
        
		//查询商户账户信息表
        String sqlMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        List mercAcInfoList = dbUtil.execQueryBind(sqlMercAcInfo, mercAc);
        //存在该账号
        if(null != mercAcInfoList && mercAcInfoList.size() != 0){
        	HiATCUtils.MapToObj((Map)mercAcInfoList.get(0), mercAcInfObj);
        	
            //账户已经销户的校验
            if(StringUtils.equals(mercAcInfObj.getAC_STS(), "1")){
            	mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004",new String[]{});
				return 0 ;
            }     		
			
        	//商户账户信息表存在该账号，查询商户账户余额表中是否存在
			MercAcc mercAcc = new MercAcc();
            HiMercBalInfo mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())){
            	//生成余额表
            	boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
            	if(!retCod) {
            		if(HiACMBaseUtil.isMsgCdNull(ctx)){
						HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
					}
					return 0;
            	}

				//查询余额表
            	mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            	if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) return 0;
            }
            
            String curAcBal = mercBalObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);
      
            //校验余额状态:是否止收止付,账户是否销户
			boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc, capTyp, bal,mercBalObj.getBAL_TAG());
			if(!tagCheckRet){
				// On a failed tag check ACM20010 goes only to the context; MSG_CD on the input
				// node is not set on this path.
				HiATCUtils.addMsg(ctx, "ACM20010",new String[]{});
				return 0;
			}
			
			String ordSeq = mercBalObj.getORD_SEQ();
	        // MercAccCancel, not MercAcc, updates the balance and writes the detail; MercAcc is
	        // used here only to read or create the balance row.
	        int  funRet =0 ;
	        
	        //更新余额表
			funRet = mercAccCancel.updateAccBal(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, ordSeq,"deposit");
			switch(funRet){
				case 0:
					funRet = mercAccCancel.writeAccDrCrDetail(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, cddtObj, ordSeq,"C");
					switch(funRet){
						case 0:
				    		HiETF outEtf = HiBaseUtils.getOutputData(ctx);
							outEtf.setChildValue("CAP_TYP",mercAcEtf.getChildValue("CAP_TYP"));
							outEtf.setChildValue("CUR_AC_BAL",String.valueOf(mercBalObj.getCUR_AC_BAL()));
							
				    		mercAcEtf.setChildValue("MSG_CD", "ACM00000");
				    		HiATCUtils.addMsg(ctx, "ACM00000",new String[]{});
				    		return 0 ;
						default:
							
							return 0;
					}
				default:
					
					return 0;
			}
		
		
		}
        else {
        	mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{});
			return 0;
        }
	
	}
	/**
	 * Debits a merchant account. The capital type must be "1", and the account must exist in
	 * ACMTACIN and not be closed (reported here as ACM20008, where the deposit uses ACM20004).
	 * MercAcc then handles the balance row, the tag check, the "withdraw" update and the "D"
	 * detail. This method does not itself compare AMT with the balance.
	 */
	public int mercAccWithdraw(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiETF root = msg.getETFBody();
		
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == mercAcEtf){
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
		
		String mercAc = mercAcEtf.getChildValue("AC_NO");
		String capTyp = mercAcEtf.getChildValue("CAP_TYP");
		String amt = mercAcEtf.getChildValue("AMT");		
		String txCd = mercAcEtf.getChildValue("TX_CD");
		String txDt = mercAcEtf.getChildValue("TX_DT");
		String txTm = mercAcEtf.getChildValue("TX_TM");
		String txTyp = mercAcEtf.getChildValue("TX_TYP");
		String busTyp = mercAcEtf.getChildValue("BUS_TYP");
		String acTyp = mercAcEtf.getChildValue("AC_TYP");
		if(StringUtils.isBlank(acTyp)) acTyp = "800";
		if(StringUtils.isBlank(mercAc))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0 ;
		}
		// Withdrawals accept capital type "1" only; a blank value or any other value ends with
		// ACM20022.
		if(StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.CAP_TYP IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(amt))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AMT IS NULL"});
			return 0 ;
		}
		
		//交易金额小于等于零，就返回出错信息
		if(new HiAmt(amt).compareTo(zero)<=0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",new String[]{"INP_DAT.AMT LG ZERO"});
			return 0 ;
		}	
		
		if(StringUtils.isBlank(txCd)){
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.TX_CD IS NULL"});
			return 0 ;
		}
		
		if(StringUtils.isBlank(txTyp)){
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.TX_TYP IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(txDt)){
			txDt = GWA.getChildValue("TX_DT");
			
		}
		if(StringUtils.isBlank(txTm)){
			txDt = GWA.getChildValue("TX_TM");
			
		}
		// A blank BUS_TYP is taken from the GWA child element BUS_TYP.
		if(StringUtils.isBlank(busTyp)){
			busTyp = GWA.getChildValue("BUS_TYP");
		}
		
        
		//查询商户账户信息表
        String sqlMainAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
		// The database helper is built only after every field check has passed.
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
        List mercAcInfoList = dbUtil.execQueryBind(sqlMainAcInfo, mercAc);
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        //存在该账号
        if(null != mercAcInfoList && mercAcInfoList.size() != 0){
        	HiATCUtils.MapToObj((HashMap)mercAcInfoList.get(0), mercAcInfObj);
        	
            //账户已经销户的校验
            if(StringUtils.equals(mercAcInfObj.getAC_STS(), "1")){
            	mercAcEtf.setChildValue("MSG_CD", "ACM20008");
				HiATCUtils.addMsg(ctx, "ACM20008",new String[]{});
				return 0 ;
            }     		
			
        	//商户账户信息表存在该账号，查询商户账户余额表中是否存在
			MercAcc mercAcc = new MercAcc();
            HiMercBalInfo mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())){
            	//生成余额表
            	boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
            	// When createBal fails, ACM20021 is added without the isMsgCdNull guard used by
            	// the deposit.
            	if(!retCod) {
					HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
					return 0;
            	}

				//查询余额表
            	mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            	if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) return 0;
            }
            
            String curAcBal = mercBalObj.getCUR_AC_BAL();
			HiAmt bal = new HiAmt(curAcBal);

            //校验余额状态:是否止收止付,账户是否销户
			boolean tagCheckRet = BalTagUtils.checkBalanceTag(mercAc, capTyp, bal,mercBalObj.getBAL_TAG());
			if(!tagCheckRet){
				mercAcEtf.setChildValue("MSG_CD", "ACM20010");
				HiATCUtils.addMsg(ctx, "ACM20010",new String[]{});
				return 0;
			}
			
			String ordSeq = mercBalObj.getORD_SEQ();
			
			//更新余额表
			int  funRet = mercAcc.updateAccBal(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, ordSeq,"withdraw");
			switch(funRet){
				case 0:
					HiMercCDInfo cdDetail = new HiMercCDInfo();
					//写记账流水表
					funRet = mercAcc.writeAccDrCrDetail(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, cdDetail,ordSeq, "D");
					switch(funRet){
						case 0:
							HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
							outAcInf.setChildValue("CAP_TYP",mercAcEtf.getChildValue("CAP_TYP"));
							outAcInf.setChildValue("CUR_AC_BAL",String.valueOf(mercBalObj.getCUR_AC_BAL()));
							mercAcEtf.setChildValue("MSG_CD", "ACM00000");
							HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
							return 0;
						default:
							return 0;
					}
				default:
					return 0;
			}
		}
		else {
			mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{});
			return 0;
		}
	}
	/**
	 * Reverses a merchant withdrawal. It is the only method here with a non-zero return: a blank
	 * OLD_AC_NO returns -1. After the MercAccCancel existence and rule checks and the
	 * closed-account check, it reads or creates the balance row and goes straight to
	 * MercAccCancel's "withdraw" update and "D" detail; no balance-tag check is made on this path.
	 */
	public int mercAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		HiETF root = mess.getETFBody();
		HiETF GWA = HiATCUtils.getGWA(ctx);
		
		
		
		HiETF mercAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == mercAcEtf){
			mercAcEtf = root.appendNode("INP_DAT");
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
		
		String mercAc = mercAcEtf.getChildValue("OLD_AC_NO");
		String capTyp = mercAcEtf.getChildValue("OLD_CAP_TYP");
		String amt = mercAcEtf.getChildValue("OLD_AMT");
		String acDt = mercAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo = mercAcEtf.getChildValue("OLD_JRN_NO");
		String maxChkFlg = mercAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = mercAcEtf.getChildValue("MIN_CHK_FLG");
	    String cancelFlg = mercAcEtf.getChildValue("CANCLE_FLG");
		if(StringUtils.isBlank(mercAc)) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{"INP_DAT.OLD_AC_NO IS NULL"});
			return -1;
		}
		
		// Capital type "1" only, as in the other merchant cancels and withdrawals.
		if(StringUtils.isBlank(capTyp) || !StringUtils.equals(capTyp, "1")) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_CAP_TYP IS NULL"});			
			return 0 ;
		}
		
		if(StringUtils.isBlank(amt))  {
			mercAcEtf.setChildValue("MSG_CD", "ACM20022");
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_AMT IS NULL"});
			return 0 ;
		}
		//交易金额小于等于零，就返回出错信息
		if(new HiAmt(amt).compareTo(zero)<=0) {
			mercAcEtf.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025",new String[]{"INP_DAT.OLD_AMT LG ZERO"});
			return 0 ;
		}	
		if(StringUtils.isBlank(maxChkFlg))maxChkFlg = "N" ;
		if(StringUtils.isBlank(minChkFlg))minChkFlg = "N" ;
		if(StringUtils.isBlank(acDt)){	
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_AC_DT IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(jrnNo)){	
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.OLD_JRN_NO IS NULL"});
			return 0 ;
		}	
		
		
		// cddtObj links the existence check to the reversal detail, as in mercAccDepositCancel.
		HiMercCDInfo cddtObj = new HiMercCDInfo();
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		MercAccCancel mercAccCancel = new MercAccCancel();	
		//判断是否存在原来的交易记录
		if(!mercAccCancel.isExistTxnRecord(mercAcEtf, cddtObj, dbUtil, ctx , GWA , "withdraw")) return 0 ;
		
		//检查撤销规则
		if(!mercAccCancel.checkCancelRule(GWA, ctx, cancelFlg, acDt, mercAcEtf)) return 0;
        
		//查询商户账户信息表
        String sqlMainAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        HiMercAccInfo mercAcInfObj = new HiMercAccInfo();
        List mercAcInfoList = dbUtil.execQueryBind(sqlMainAcInfo, mercAc);
        //存在该账号
        if(null != mercAcInfoList && mercAcInfoList.size() != 0){
        	HiATCUtils.MapToObj((Map)mercAcInfoList.get(0), mercAcInfObj);
        	
            //账户已经销户的校验
            if(StringUtils.equals(mercAcInfObj.getAC_STS(), "1")){
            	mercAcEtf.setChildValue("MSG_CD", "ACM20004");
				HiATCUtils.addMsg(ctx, "ACM20004",new String[]{});
				return 0 ;
            }     		
			
        	//商户账户信息表存在该账号，查询商户账户余额表中是否存在
			MercAcc mercAcc = new MercAcc();
            HiMercBalInfo mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())){
            	//生成余额表
            	boolean retCod = mercAcc.createBal(mercAc, capTyp, ctx);
            	if(!retCod) {
					HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
					return 0;
            	}

				//查询余额表
            	mercBalObj = mercAcc.queryAccBal(mercAc, capTyp, dbUtil, ctx);
            	if(mercBalObj == null || StringUtils.isBlank(mercBalObj.getCUR_AC_BAL())) return 0;
            }
            
			// ORD_SEQ from the balance row goes to both the update and the detail write.
			String ordSeq = mercBalObj.getORD_SEQ();
	        int  funRet =0 ;
	        
	        //更新余额表
			funRet = mercAccCancel.updateAccBal(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, ordSeq,"withdraw");
			switch(funRet){
				case 0:
					funRet = mercAccCancel.writeAccDrCrDetail(mercAcEtf, mercBalObj, ctx, dbUtil, GWA, cddtObj, ordSeq,"D");
					switch(funRet){
						case 0:
				    		HiETF outAcInf = HiBaseUtils.getOutputData(ctx);
							outAcInf.setChildValue("CAP_TYP",mercAcEtf.getChildValue("CAP_TYP"));
							outAcInf.setChildValue("CUR_AC_BAL",String.valueOf(mercBalObj.getCUR_AC_BAL()));
				    		mercAcEtf.setChildValue("MSG_CD", "ACM00000");
				    		HiATCUtils.addMsg(ctx, "ACM00000",new String[]{});
				    		return 0 ;
						default:
							return 0;
					}
				default:
					return 0;
			}
		}
        else {
        	mercAcEtf.setChildValue("MSG_CD", "ACM20017");
			HiATCUtils.addMsg(ctx, "ACM20017",new String[]{});
			return 0;
        }
	
	}
	//开户前,先检查生成的账号是否已存在
	public int openMercAcc(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		// Opens a merchant account. It validates AC_TYP, MERC_ID and AC_PROV, then builds the
		// account number from the type, a four-digit area code and an 11-digit serial. If ACMTACIN
		// already holds that number, the account is refused. Otherwise the new row is inserted
		// with USR_NO equal to the account number, and the opening channels are taken from GWA.
		HiETF GWA = HiATCUtils.getGWA(ctx);

		String areaCd;
		String acProv;
		
		String acTyp;
		String mercId;
		String busCnl;
		String sysCnl;
		
		
		HiETF openAcEtf = HiBaseUtils.getInputData(argsMap, ctx);
				
		if(null == openAcEtf){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
		
		// The area code is the AC_PROV value itself; it is padded below, not looked up.
		acProv = openAcEtf.getChildValue("AC_PROV");
		areaCd = acProv;
		
		acTyp = openAcEtf.getChildValue("AC_TYP");
		mercId = openAcEtf.getChildValue("MERC_ID");
		busCnl = GWA.getChildValue("BUS_CNL");
		sysCnl = GWA.getChildValue("SYS_CNL");
		
		
		if(StringUtils.isBlank(acTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_TYP IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(mercId)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.MERC_ID IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(acProv)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_PROV IS NULL"});
			return 0 ;
		}
		
        // 生成账号
		String sqlMercAcNo = "SELECT CMMMAINACNO.NEXTVAL FROM DUAL";
		// The next value of the CMMMAINACNO sequence supplies the serial part; an empty result
		// ends with ACM20002.
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		List mercAcNoList = dbUtil.execQuery(sqlMercAcNo);		
		Map mercAcNoMap = null;
		if(mercAcNoList.size()==0){
			HiATCUtils.addMsg(ctx, "ACM20002",new String[]{"Get AcNo seqence failed!"});
			return 0;
		}else{
			mercAcNoMap = (Map) mercAcNoList.get(0);			
		}
		
		// The sequence value is left-padded with zeros to 11 characters. Example: NEXTVAL "12345"
		// has length 5, so substring(0, 6) keeps "000000" and the serial becomes "00000012345". A
		// value longer than 11 digits gives a negative end index, and substring throws
		// StringIndexOutOfBoundsException.
		int len = ((String) mercAcNoMap.get("NEXTVAL")).length();
		String mercAc = "00000000000";
		mercAc = mercAc.substring(0, 11 - len)
				+ ((String) mercAcNoMap.get("NEXTVAL"));
		// The padded serial must be exactly 11 numeric characters; anything else is reported as
		// ACM20002.
		if(StringUtils.isBlank(mercAc) || !(mercAc.length()==11) || !StringUtils.isNumeric(mercAc)){
			HiATCUtils.addMsg(ctx, "ACM20002",new String[]{"Get AcNo seqence failed!"});
			return 0 ;
		}
		
		//生成账号(账户类型+4位地区代码+11位顺序号)
		if(areaCd.trim().length() == 4 ){
			// AC_PROV is trimmed and zero-padded to four digits: "37" becomes "0037" and "5"
			// becomes "0005". A value longer than four characters after trimming is kept as it
			// came in, untrimmed.
			areaCd = areaCd.trim() ;
		}else if(areaCd.trim().length()==3){
			areaCd = "0"+areaCd.trim() ;
		}else if(areaCd.trim().length()==2){
			areaCd = "00"+areaCd.trim() ;
		}else if(areaCd.trim().length()==1){
			areaCd = "000"+areaCd.trim() ;
		}
		// Example: AC_TYP "800", area "0037" and serial "00000012345" give account
		// "800003700000012345"; the total length depends on the lengths of AC_TYP and the area
		// part.
		String mercAcNo = acTyp+areaCd+mercAc;
		
		//用户号与账号相同
		String usrNo = mercAcNo;
       
        //查询商户账户信息表
        String qryMercAcInfo = "SELECT * FROM ACMTACIN WHERE AC_NO = ?";
        // Duplicate guard: any existing ACMTACIN row with the new number ends with ACM20039, and
        // nothing is inserted.
        List mercAcInfoList = dbUtil.execQueryBind(qryMercAcInfo, mercAcNo);
        HiMercAccInfo acinObj = new HiMercAccInfo();
        //判断账号是否已存在
        if(null != mercAcInfoList && mercAcInfoList.size()!=0 ){
        	HiATCUtils.addMsg(ctx, "ACM20039", new String[]{});
        	return 0 ;
        }
        
        // A new account starts with AC_STS "0", a status word of 30 '0' characters, an error
        // password count of 0 and PSWD_MIN_AMT 0; the opening date, time and UPD_JRN come from
        // GWA.
        acinObj.setAC_PROV(acProv);
        acinObj.setAC_STS("0");
        acinObj.setAC_STSW("000000000000000000000000000000");
        acinObj.setAC_TYP(acTyp);
        acinObj.setERR_PPSW_CNT("0");
        acinObj.setOPN_BUS_CNL(busCnl); 
        acinObj.setOPN_SYS_CNL(sysCnl);
        acinObj.setOPN_DT(GWA.getChildValue("TX_DT"));
        acinObj.setOPN_TM(GWA.getChildValue("TX_TM"));
        acinObj.setPSWD_MIN_AMT("0");
        acinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
        acinObj.setUSR_NO(usrNo);
        acinObj.setAC_NO(mercAcNo);
        acinObj.setMERC_ID(mercId);
        int retCd = dbUtil.insertRecord(acinObj);
        // Success requires insertRecord to report exactly one row; any other count gives ACM00004.
        if(retCd != 1){
        	HiATCUtils.addMsg(ctx, "ACM00004",new String[]{});
        	return 0 ;
        }else{
        	HiETF outEtf = HiBaseUtils.getOutputData(ctx);
        	outEtf.setChildValue("AC_NO",mercAcNo);
        	outEtf.setChildValue("USR_NO",usrNo);
        	HiATCUtils.addMsg(ctx, "ACM00000",new String[]{});
        	return 0;  
        }
        
	}

	/**
	 * Opens an e-cash account whose AC_NO is the supplied APP_SEQ_NO, so no number is generated.
	 * USR_NO, APP_SEQ_NO and AC_TYP are required. BUS_CNL falls back to GWA when blank, and
	 * SYS_CNL is always taken from GWA. An existing ACMTECIN row with that number ends with
	 * ACM20018; otherwise the row is inserted with status "0" and the same initial counters as a
	 * merchant account.
	 */
	public int openECashAcc(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String usrNo; 
		String appSeqNo;
		String usrProv;
		String usrCity;
		String usrCityNm;
		String acProv;
		String acCity;
		String acOrg;
		String acTyp;
		String busCnl;
		String sysCnl;
		
		HiETF openAc = HiBaseUtils.getInputData(argsMap, ctx);
				
		if(null == openAc){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
	    usrNo = openAc.getChildValue("USR_NO");
	    appSeqNo = openAc.getChildValue("APP_SEQ_NO");
	    usrProv = openAc.getChildValue("USR_PROV");
	    usrCity = openAc.getChildValue("USR_CITY");
	    usrCityNm = openAc.getChildValue("USR_CITY_NM");
	    acProv = openAc.getChildValue("AC_PROV");
	    acCity = openAc.getChildValue("AC_CITY");
	    acOrg = openAc.getChildValue("AC_ORG");
	    acTyp = openAc.getChildValue("AC_TYP");
	    busCnl = openAc.getChildValue("BUS_CNL");
		if(StringUtils.isBlank(usrNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.USR_NO IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(appSeqNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.APP_SEQ_NO IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(acTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_TYP IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(busCnl)){
			busCnl = GWA.getChildValue("BUS_CNL");
		}
		sysCnl = GWA.getChildValue("SYS_CNL");
        
        String acNo = appSeqNo;
        
        //查询账户信息表
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
        String qryECashAcInfo = "SELECT * FROM ACMTECIN WHERE AC_NO = ?";
        List mercAcInfoList = dbUtil.execQueryBind(qryECashAcInfo, appSeqNo);
        HiECashAccInfo ecinObj = new HiECashAccInfo();
        //判断账号是否已存在
        if(null != mercAcInfoList && mercAcInfoList.size()!=0 ){
        	HiATCUtils.addMsg(ctx, "ACM20018", new String[]{});
        	return 0 ;
        }
        
        ecinObj.setAC_CITY(acCity);
        ecinObj.setAC_ORG(acOrg);
        ecinObj.setAC_PROV(acProv);
        ecinObj.setAC_STS("0");
        ecinObj.setAC_STSW("000000000000000000000000000000");
        ecinObj.setAC_TYP(acTyp);
        ecinObj.setERR_PPSW_CNT("0");
        ecinObj.setOPN_BUS_CNL(busCnl); 
        ecinObj.setOPN_SYS_CNL(sysCnl);
        ecinObj.setOPN_DT(GWA.getChildValue("TX_DT"));
        ecinObj.setOPN_TM(GWA.getChildValue("TX_TM"));
        ecinObj.setPSWD_MIN_AMT("0");
        ecinObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
        ecinObj.setUSR_CITY(usrCity);
        ecinObj.setUSR_CITY_NM(usrCityNm);
        ecinObj.setUSR_NO(usrNo);
        ecinObj.setUSR_PROV(usrProv);
        ecinObj.setAC_NO(acNo);
        int retCd = dbUtil.insertRecord(ecinObj);
        // Exactly one inserted row counts as success, and the output node then carries AC_NO only.
        if(retCd != 1){
        	HiATCUtils.addMsg(ctx, "ACM00004",new String[]{});
        	return 0 ;
        }else{
        	HiETF outEtf = HiBaseUtils.getOutputData(ctx);
        	outEtf.setChildValue("AC_NO",acNo);
        	HiATCUtils.addMsg(ctx, "ACM00000",new String[]{});
        	return 0;    
        }
	}
	
	/**
	 * Returns the current and last balance of an e-cash account for AC_NO and CAP_TYP, both
	 * required. A missing balance row is created and re-read, so this query can insert a row. The
	 * account information table is not consulted, so no account status check is made here.
	 */
	public int queryECashAccBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF queryEtf = HiBaseUtils.getInputData(argsMap, ctx);
		if(null == queryEtf) {
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		String eCashAcNo = queryEtf.getChildValue("AC_NO");
		String capTyp = queryEtf.getChildValue("CAP_TYP");
		
		if(StringUtils.isBlank(eCashAcNo)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_NO IS NULL"});
			return 0;
		}
		if(StringUtils.isBlank(capTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INPUT_DATA.CAP_TYP IS NULL"});
			return 0;
		}

		//查询E现金余额表
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
       	ECashAcc ecashAcc = new ECashAcc();
		CAccBal eCashBalObj =   ecashAcc.queryAccBal(eCashAcNo, capTyp,dbUtil,ctx);
		if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())){
		    //生成余额表
		    boolean retCod = ecashAcc.createBal(eCashAcNo, capTyp, ctx);
		    // createBal failure reports ACM20021 without the isMsgCdNull guard.
		    if(!retCod) {
				HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
				return 0;
		    }
			//查询余额表
		    eCashBalObj = ecashAcc.queryAccBal(eCashAcNo, capTyp, dbUtil, ctx);
		    if(eCashBalObj == null || StringUtils.isBlank(eCashBalObj.getCUR_AC_BAL())) return 0;
		}
		
		String curBal = eCashBalObj.getCUR_AC_BAL();
		HiETF outEtf = HiBaseUtils.getOutputData(ctx);
		outEtf.setChildValue("CUR_AC_BAL",curBal);
		outEtf.setChildValue("CAP_TYP",eCashBalObj.getCAP_TYP());
		
		outEtf.setChildValue("LAST_AC_BAL",eCashBalObj.getLAST_AC_BAL());
		HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
		return 0;
		
	}
	

	/**
	 * Returns a merchant account's current and last balance. The account is found in ACMTACIN by
	 * AC_NO, MERC_ID or USR_NO, in that order of preference. The AC_NO of the first row found is
	 * then used for the balance lookup, which creates the balance row when it is missing.
	 */
	public int queryMercAccBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF mercBal = HiBaseUtils.getInputData(argsMap, ctx);
		
		if(null == mercBal){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT IS NULL"});
			return 0;
		}
		String acNo = mercBal.getChildValue("AC_NO");
		String usrNo = mercBal.getChildValue("USR_NO");
		String mercId = mercBal.getChildValue("MERC_ID");
		String capTyp = mercBal.getChildValue("CAP_TYP");
		
		// At least one of the three keys must be present; CAP_TYP is required as well.
		if(StringUtils.isBlank(acNo) && StringUtils.isBlank(usrNo) && StringUtils.isBlank(mercId)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INP_DAT.AC_NO,USR_NO,MERC_ID MUST NOT BE ALL NULL"});
			return 0;
		}
		if(StringUtils.isBlank(capTyp)){
			HiATCUtils.addMsg(ctx, "ACM20022",new String[]{"INPUT_DATA.CAP_TYP IS NULL"});
			return 0;
		}
		//查询商户账户信息表，取得账号
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);		
		String sqlMercAcInfo = "SELECT AC_NO FROM ACMTACIN WHERE AC_NO=? ";
		// Key choice example: with AC_NO blank, MERC_ID "M1" and USR_NO "U1", the query runs by
		// MERC_ID; USR_NO is used only when AC_NO and MERC_ID are both blank. A non-blank AC_NO
		// always wins, even when the other two are also given.
		String param_ac = acNo;//缺省用账号查询
		if(StringUtils.isBlank(acNo) && !StringUtils.isBlank(mercId)){
			sqlMercAcInfo = "SELECT AC_NO FROM ACMTACIN WHERE MERC_ID=? ";
			param_ac = mercId;
		}else if(StringUtils.isBlank(acNo) && StringUtils.isBlank(mercId)){
			sqlMercAcInfo = "SELECT AC_NO FROM ACMTACIN WHERE USR_NO=? ";
			param_ac = usrNo;			
		}
		List mercAcInfoList = dbUtil.execQueryBind(sqlMercAcInfo,param_ac);
		HiMercBalInfo mercblObj = new HiMercBalInfo();
		// Only the first matching row's AC_NO is used; a blank AC_NO in that row is reported as
		// ACM20017, the same as no row at all.
		if(null != mercAcInfoList && mercAcInfoList.size()!=0){
			Map mercAcMap = (Map)mercAcInfoList.get(0);
			acNo = (String)mercAcMap.get("AC_NO");
			if(StringUtils.isBlank(acNo)) {
				HiATCUtils.addMsg(ctx,"ACM20017",new String[]{});
				return 0 ;
			}
			
			MercAcc mercAcc = new MercAcc();
			mercblObj = 
				mercAcc.queryAccBal(acNo, capTyp, dbUtil, ctx);
			if(mercblObj == null || StringUtils.isBlank(mercblObj.getCUR_AC_BAL())){
			    //生成余额表
			    boolean retCod = mercAcc.createBal(acNo, capTyp, ctx);
			    if(!retCod) {
					HiATCUtils.addMsg(ctx, "ACM20021",new String[]{});
					return 0;
			    }
			    //查询余额表
			    mercblObj = mercAcc.queryAccBal(acNo, capTyp, dbUtil, ctx);
			    if(mercblObj == null || StringUtils.isBlank(mercblObj.getCUR_AC_BAL())) return 0;
			}
			
			
			String curBal = mercblObj.getCUR_AC_BAL();
			HiETF outMercAcBal = HiBaseUtils.getOutputData(ctx);
			outMercAcBal.setChildValue("CUR_AC_BAL",curBal);
			outMercAcBal.setChildValue("CAP_TYP",mercblObj.getCAP_TYP());
			
			outMercAcBal.setChildValue("LAST_AC_BAL",mercblObj.getLAST_AC_BAL());
			HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
			return 0;
		}else {
			HiATCUtils.addMsg(ctx,"ACM20017",new String[]{});
			return 0 ;
		}	

		
	}


	/**
	 * Delegates posting of the input items to CDrCrItem.doDrCr. Only -1 is treated as failure and
	 * returns without a message from this method; any other value, 0 or not, adds ACM00000.
	 */
	public int drCrItem(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF inpData = HiBaseUtils.getInputData(argsMap, ctx);
		int retCd = CDrCrItem.doDrCr(inpData,ctx);
		if(retCd==-1)
			return 0 ;
		
		HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
		return 0 ;
	}

	/**
	 * Same contract as drCrItem, with CDrCrItem.doDrCrCancel doing the reversal.
	 */
	public int drCrItemCancel(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF inpData = HiBaseUtils.getInputData(argsMap, ctx);
		int retCd = CDrCrItem.doDrCrCancel(inpData,ctx);
		if(retCd == -1)
			return 0 ;
		
		HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
		return 0 ;
	}
	
	
	
	/**
	 * Looks up a merchant's fee setup in URMTMFEE by MERC_ID, CAP_TYP and FEE_TYP, valid on the
	 * GWA accounting date. It copies that setup into the output node and, for fee mode "1",
	 * computes the fee through ComputeMercFee.calculateBySingle. It is static and reports with URM
	 * codes, which most validation failures also write into MSG_CD on the input node.
	 */
	public static int computeMercFee(HiATLParam argsMap, HiMessageContext ctx)
    	throws HiException{
	    HiMessage mess = ctx.getCurrentMsg();
	    HiETF root = mess.getETFBody();	
		HiETF GWA = HiATCUtils.getGWA(ctx);

		HiETF inpMercFee = HiBaseUtils.getInputData(argsMap, ctx);
		
		if(null == inpMercFee){
			inpMercFee = root.appendNode("INP_DAT");
			inpMercFee.setChildValue("MSG_CD","URM20200");
			HiATCUtils.addMsg(ctx, "URM20200",new String[]{"INP_DAT IS NULL"});
			return 0 ;
		}
		
		String mercId = inpMercFee.getChildValue("MERC_ID");
		String capTyp = inpMercFee.getChildValue("CAP_TYP");
		String txMod = inpMercFee.getChildValue("TX_MOD");
		String ordAmt = inpMercFee.getChildValue("ORD_AMT");
		String feeTyp = inpMercFee.getChildValue("FEE_TYP");
		String totCallFlg = inpMercFee.getChildValue("TOT_CALL_FLG");
		
		String qryFeeInfo = "";
		String actPostDt = "";

		if(StringUtils.isBlank(mercId)){
			inpMercFee.setChildValue("MSG_CD","URM20200");
			HiATCUtils.addMsg(ctx, "URM20200",new String[]{"MERC_ID IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(capTyp)){
			inpMercFee.setChildValue("MSG_CD","URM20200");
			HiATCUtils.addMsg(ctx, "URM20200",new String[]{"CAP_TYP IS NULL"});
			return 0 ;
		}
		if(StringUtils.isBlank(txMod)){
			txMod = " ";
		}
		if(StringUtils.isBlank(feeTyp)){
			inpMercFee.setChildValue("MSG_CD","URM20200");
			HiATCUtils.addMsg(ctx, "URM20200",new String[]{"FEE_TYP IS NULL"});
			return 0 ;
		}
		
		// ORD_AMT must pass NumberUtils.isNumber: "12.5" passes, while "12,5" or a blank value is
		// rejected with URM20200.
		if(StringUtils.isBlank(ordAmt) || !NumberUtils.isNumber(ordAmt)){
			inpMercFee.setChildValue("MSG_CD","URM20200");
			HiATCUtils.addMsg(ctx, "URM20200",new String[]{"ORD_AMT IS NULL OR ISNOT NUMBER"});
			return 0 ;
		}
			
		if(StringUtils.isBlank(totCallFlg) ){
			inpMercFee.setChildValue("MSG_CD","URM20200");
			HiATCUtils.addMsg(ctx, "URM20200",new String[]{"TOT_CALL_FLG IS NULL"});
			return 0 ;
		}
		// The GWA accounting date serves both as the fee validity date in the query and, in mode
		// "1", as the FEE_DT output.
		actPostDt = GWA.getChildValue("AC_DT");		
		
		// TOT_CALL_FLG "1" also requires ORD_AMT above zero (URM20101 otherwise). "2" stops at
		// once with URM20209 and no output. Any other value goes on to the lookup without the
		// positive-amount check.
		if(StringUtils.equals(totCallFlg,"1")){
			if(StringUtils.isBlank(ordAmt.toString()) || 
				new HiAmt(ordAmt).compareTo(zero)<=0){
				inpMercFee.setChildValue("MSG_CD","URM20101");
				HiATCUtils.addMsg(ctx, "URM20101",new String[]{});
				return 0 ;
			}
		}else if(StringUtils.equals(totCallFlg,"2")){
			//TOT_CALL_FLG为2时不在联机计费
			HiATCUtils.addMsg(ctx, "URM20209",new String[]{});
			return 0 ;
		}
		
		//查询商户计费表
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		HiMercFeeInfo feeObj = new HiMercFeeInfo();
		// The validity window is half-open, EFF_DT <= AC_DT < EXP_DT: a row whose EXP_DT equals
		// the accounting date no longer applies, while one whose EFF_DT equals it does. When
		// several rows match, the first is used.
		qryFeeInfo = "SELECT * FROM URMTMFEE WHERE MERC_ID = ? AND CAP_TYP = ? AND FEE_TYP = ? AND (EFF_DT <= ? AND EXP_DT > ?)";
		List feeList = dbUtil.execQueryBind(qryFeeInfo,
						mercId, capTyp, feeTyp, actPostDt,actPostDt);
		//找到
		if(null != feeList && feeList.size()!=0 ){
			HiATCUtils.MapToObj((Map)feeList.get(0), feeObj);
			String mercFeeMod =feeObj .getMERC_FEE_MOD();
			//将表中相关计费信息全部Load到输出字段
			HiETF outFeeObj = HiBaseUtils.getOutputData(ctx);
			// All descriptive fee fields are copied out before the mode is examined, so modes "2"
			// and "3" still return with these fields set. FEE_CAL_FLG is filled from
			// FEE_CAL_BAS_FLG, FEE_ITM_NO is a fixed value, and FEE_TOT_FLG echoes the input
			// TOT_CALL_FLG.
			outFeeObj.setChildValue("FEE_DRT_FLG",feeObj.getFEE_DRT_FLG());
			outFeeObj.setChildValue("FEE_CAL_FLG",feeObj.getFEE_CAL_BAS_FLG());
			outFeeObj.setChildValue("FEE_MOD",feeObj.getMERC_FEE_MOD());
			outFeeObj.setChildValue("FEE_TYP",feeObj.getFEE_TYP());
			outFeeObj.setChildValue("CAP_TYP",feeObj.getCAP_TYP());
			outFeeObj.setChildValue("FEE_CAL_MTH",feeObj.getFEE_CAL_MTH());
			outFeeObj.setChildValue("FEE_TOT_FLG", totCallFlg);
			outFeeObj.setChildValue("FEE_ITM_NO", "2181050004");

			//即时计费时,计费日期取当前会计日期,否则取下次计费日期
			if(StringUtils.equals(mercFeeMod,"1")){
				// Mode "1" uses the accounting date as FEE_DT; every other mode takes NEXT_FEE_DT
				// from the fee row.
				outFeeObj.setChildValue("FEE_DT",actPostDt);
			}else
				outFeeObj.setChildValue("FEE_DT",feeObj.getNEXT_FEE_DT());

			//免费
			if(StringUtils.equals(mercFeeMod,"0")){
				// Mode "0" outputs zero for FEE_AMT, ORD_FEE and RCV_FEE1 and succeeds with
				// URM00000 without calling the calculator.
				outFeeObj.setChildValue("FEE_AMT","0");
		       	outFeeObj.setChildValue("ORD_FEE","0");
        		outFeeObj.setChildValue("RCV_FEE1","0");
        		
        		inpMercFee.setChildValue("MSG_CD","URM00000");
				HiATCUtils.addMsg(ctx, "URM00000",new String[]{});
				return 0 ;
			//联机计费
			}else if(StringUtils.equals(mercFeeMod,"2")){
				// Modes "2" and "3" are not charged in this online step and report URM20209, the
				// same code used for TOT_CALL_FLG "2".
				HiATCUtils.addMsg(ctx, "URM20209",new String[]{});
				return 0 ;
			//批量计费
			}else if(StringUtils.equals(mercFeeMod,"3") ){
				HiATCUtils.addMsg(ctx, "URM20209",new String[]{});
				return 0 ;
			//即时计费
			}else if(StringUtils.equals(mercFeeMod,"1")){
				// Only mode "1" computes a fee. calculateBySingle receives the fee row, the output
				// node, the input node and the raw ORD_AMT string, and a non-zero result returns
				// without adding a message here.
				int calRet = ComputeMercFee.calculateBySingle(mercFeeMod, 
							feeObj, outFeeObj, inpMercFee, ordAmt);						
				if(calRet!=0)
					return 0 ;
				else {
					HiATCUtils.addMsg(ctx,"URM00000",new String[]{});
					return 0 ;
				}
			}else{
				// An unrecognised mode, including a null or blank one (which matches none of the
				// equals tests), reports URM20044.
				HiATCUtils.addMsg(ctx,"URM20044",new String[]{});
				return 0 ;
			}
		//商户计费表没有找到该条记录
		}else{
			// No fee row valid on the accounting date reports URM20042 in both MSG_CD and the
			// context.
			inpMercFee.setChildValue("MSG_CD","URM20042");
			HiATCUtils.addMsg(ctx, "URM20042",new String[]{});
			return 0 ;
		}

	}

	/**
	 * Checks the voucher identified by the GWA journal number and accounting date through
	 * CheckVochBalance.checkVch. A result of -1 means failure and adds no message here; any other
	 * value adds ACM00000.
	 */
	public int checkVchBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String vchNo = GWA.getChildValue("JRN_NO");
		String acDt = GWA.getChildValue("AC_DT");
		int retCd = CheckVochBalance.checkVch(vchNo,acDt,ctx);
		if(retCd==-1)
			return 0;
		HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
		return 0 ;
	}
	

}
