/*
 * Posts double-entry accounting legs to ledger items and reverses one earlier posting. Input legs
 * arrive in an HiETF as numbered groups ITM_NO_i, DC_FLG_i and AMT_i, starting at 1. chkBalance
 * sums credits against debits. doDrCr writes one detail row per nonzero leg through
 * writeItemDrCrDetail and, when UPD_BAL_FLG is "0", updates the ACMTGLBL balance row with doCrItem
 * or doDrItem, which then repeat the posting on each parent item named by UP_ITM_NO. doDrCrCancel
 * checks the OLD_* fields, finds the original ACMTINDT row with isExistTxnRecord, applies
 * checkCancelRule, and then writeItemDrCrCancelDetail inserts a negated row and marks the
 * original. The GWA from the context supplies AC_DT and JRN_NO and holds a JRN_SEQ counter that
 * each detail insert advances; int results use 0 for success and -1 for failure, with a message
 * code added to ctx.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.HiIndtInfo;
import com.bribetor.acm.entity.HiItmCDInfo;
import com.bribetor.acm.tools.HiACMBaseUtil;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Stateless holder of static posting routines; every call works only on the HiETF and context it
 * is given and on the database.
 */
public class CDrCrItem {
	//定义0
	private static final HiAmt zero=new HiAmt(0);
	/**
	 * 检查借贷平衡
	 * @param inpData
	 * @param ctx
	 * @return true 借贷平衡 false 借贷不平
	 * @throws HiException
	 */
	public static boolean chkBalance(HiETF inpData,HiMessageContext ctx) throws HiException{
		
		HiAmt crAmt = new HiAmt(0);
        HiAmt drAmt = new HiAmt(0);    
        // Scans legs from index 1 upward and stops at the first index where any of the three
        // fields is blank, so a gap ends the scan and later legs are ignored. With no legs both
        // sums stay zero and the result is true.
        for (int i = 1;;i++){
        	
        	if(StringUtils.isBlank(inpData.getChildValue("ITM_NO_"+i))||StringUtils.isBlank(inpData.getChildValue("DC_FLG_"+i))
        			||StringUtils.isBlank(inpData.getChildValue("AMT_"+i))){
        		break;
        	}
        	
        	String dcFlg = inpData.getChildValue("DC_FLG_"+i);
        	// Only "C" counts as credit; any other nonblank flag adds to the debit side. Example:
        	// C 100.00, D 60.00, D 40.00 gives credit 100.00 and debit 100.00, so the check
        	// passes.
        	if(StringUtils.equals(dcFlg, "C")){
        		crAmt = crAmt.add(new HiAmt(inpData.getChildValue("AMT_"+i)));  
        	}else{
        		drAmt = drAmt.add(new HiAmt(inpData.getChildValue("AMT_"+i)));  
        	}     
        }
        
        if(crAmt.compareTo(drAmt)==0){
        	return true;
        }else{
        	return false;
        }
	}
	/**
	 * 根据传入信息借贷记账
	 * @param inpData
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int doDrCr(HiETF inpData,HiMessageContext ctx)  throws HiException{
		
		
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		
		// The loop has no exit condition of its own; it ends only through one of the returns
		// below.
		for(int i=1;;i++){
			
			String itmNo  = inpData.getChildValue("ITM_NO_"+i);
			String dcFlg  = inpData.getChildValue("DC_FLG_"+i); 
			// The amount is parsed before the blank check so a zero default exists; a blank AMT_i
			// leaves it at zero and the next check returns.
			HiAmt amt = new HiAmt(0);
			HiAmt drAmt = new HiAmt(0);
			HiAmt crAmt = new HiAmt(0);
			if(!StringUtils.isBlank(inpData.getChildValue("AMT_"+i))){
				amt =new HiAmt(inpData.getChildValue("AMT_"+i));
			}	
			
			// The first incomplete leg ends the list: message ACM00000 is added and 0 is returned
			// (-0 equals 0), so a run that posts every leg still ends here.
			if(StringUtils.isBlank(itmNo)||StringUtils.isBlank(dcFlg)||StringUtils.isBlank(inpData.getChildValue("AMT_"+i))){
				HiATCUtils.addMsg(ctx, "ACM00000", new String[]{});
				return -0;
			}
			//金额为零的分录不记账
			if(amt.compareTo(new HiAmt(0))==0){
				continue;
			}
			// UPD_BAL_FLG is read from the top level of the input, so one value governs every leg;
			// blank defaults to "1".
			String upd_bal_flg = inpData.getChildValue("UPD_BAL_FLG");
			if(StringUtils.isBlank(upd_bal_flg)){
				upd_bal_flg = "1";
			}
			// Exactly one of crAmt and drAmt receives the amount; the other stays zero, so each
			// detail row carries one side only.
			if(StringUtils.equals(dcFlg, "C")){
				crAmt = amt;
			}else{
				drAmt = amt;
			}
			
			// The detail row is written before any balance change; on a -1 here or below, rows
			// already written for earlier legs are not undone by this method.
			int retCod = writeItemDrCrDetail(inpData,itmNo,dcFlg,drAmt,crAmt,upd_bal_flg,ctx,dbUtil);
			
			if(retCod==-1){
				return retCod;
			}
			// Balances are touched only when the flag is "0"; with "1" only the detail row is
			// written and that flag is stored on it.
			if(StringUtils.equals(upd_bal_flg, "0")){
				if(StringUtils.equals(dcFlg, "C")){
					retCod = doCrItem(itmNo,dcFlg,amt,ctx,dbUtil);
					if(retCod==-1){
						return retCod;
					}
				}else{
					retCod = doDrItem(itmNo,dcFlg,amt,ctx,dbUtil);
					if(retCod==-1){
						return retCod;
					}
				}
			}
			
		}
		
	}
	/**
	 * 借贷记账冲销
	 * @param inpData
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int doDrCrCancel(HiETF inpData,HiMessageContext ctx) throws HiException{
		
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		String itmNo  = inpData.getChildValue("OLD_ITM_NO");
		String dcFlg  = inpData.getChildValue("OLD_DC_FLG"); 
		String acDt = inpData.getChildValue("OLD_AC_DT");
		String jrnNo = inpData.getChildValue("OLD_JRN_NO");
		String amt = inpData.getChildValue("OLD_AMT");
		String cancelFlg = inpData.getChildValue("CANCLE_FLG");
		// The amount is checked first and is the only check that also sets MSG_CD on the input; it
		// must be present and above zero.
		if(StringUtils.isBlank(amt) || (new HiAmt(amt)).compareTo(zero)<=0 ){
			inpData.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[]{"INP_DAT.OLD_AMT IS NULL"});
			return -1;
		}
		if(StringUtils.isBlank(itmNo)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.OLD_ITM_NO IS NULL"});
			return -1;
		}
		if(StringUtils.isBlank(dcFlg)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.OLD_DC_FLG IS NULL"});
			return -1;
		}
		if(StringUtils.isBlank(acDt)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.OLD_AC_DT IS NULL"});
			return -1;
		}
		if(StringUtils.isBlank(jrnNo)){
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.OLD_JRN_NO IS NULL"});
			return -1;
		}
		//检查，原交易明细是否存在
		HiIndtInfo incdObj = new HiIndtInfo();
		// OLD_DC_FLG is passed as the side, so the amount is compared against DR_AMT or CR_AMT of
		// the original row.
		boolean isExistTxn =  isExistTxnRecord(inpData,incdObj,dbUtil,ctx,GWA,dcFlg);
		if(!isExistTxn){
			return -1;
		}
		//检查打销规则
		boolean ckRuslt = checkCancelRule(GWA,ctx,cancelFlg,acDt,inpData);
		if(!ckRuslt){
			return -1;
		}
		//明细写入冲销记录和被冲销记录，更新被冲销原记录标志
		int funRet = writeItemDrCrCancelDetail(inpData,ctx,dbUtil,GWA,incdObj,dcFlg);
		if(funRet==-1){
			return -1;
		}
		return 0;
	}
	/**
	 * 借记记账
	 * @param itmNo
	 * @param dcFlg
	 * @param amt
	 * @param dbUtil
	 * @return
	 * @throws HiException
	 */
	public static int doDrItem(String itmNo,String dcFlg,HiAmt amt,HiMessageContext ctx,HiACMDataBaseUtil dbUtil) throws HiException{
		// The posting date comes from GWA AC_DT, not from the input, and is compared with the
		// balance row's UPD_DD below.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		Map itmMap = getItemInfo(itmNo,ctx,dbUtil);
		// A missing item, or a blank item number, fails with ACM20023; getItemInfo has already
		// added the same code once.
		if(null ==itmMap||itmMap.size()==0){
			
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
    		return -1;   
		}
		String itmSts = (String)itmMap.get("ITM_STS");
		String balDrt = (String)itmMap.get("BAL_DRT");
		String upItmNo = (String)itmMap.get("UP_ITM_NO");
		String balOdFlg = (String)itmMap.get("BAL_OD_FLG");
		
		// Only status "A" may be posted to; any other status reports the same not-exist code.
		if(!StringUtils.equals(itmSts, "A")){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
    		return -1;   
		}
		// getGlBal locks the balance row; when none exists a new one is inserted holding this
		// posting as today's figures, and getGlBal's ACM20042 message stays in ctx even if the
		// insert succeeds.
		Map glBalMap = getGlBal(itmNo,ctx,dbUtil);
		if(null ==glBalMap||glBalMap.size()==0){
			
			int retCd = writeGlBal(itmMap, dcFlg, amt, dbUtil,ctx);
			if(retCd==-1){
				return -1;
			}
		}else{
			
			// Every figure defaults to zero so a blank column in the row reads as zero.
			HiAmt lastDrBal = new HiAmt(0);
			HiAmt lastCrBal = new HiAmt(0);
			HiAmt lastDrAmt = new HiAmt(0);
			HiAmt lastCrAmt = new HiAmt(0);
			HiAmt lastDrNum = new HiAmt(0);
			HiAmt lastCrNum = new HiAmt(0);
			HiAmt tdDrBal   = new HiAmt(0);
			HiAmt tdCrBal   = new HiAmt(0);
			HiAmt tdDrAmt   =  new HiAmt(0);
			HiAmt tdCrAmt   = new HiAmt(0);
			HiAmt tdDrNum   = new HiAmt(0);
			HiAmt tdCrNum   = new HiAmt(0);
			
			String updDD = (String)glBalMap.get("UPD_DD");
			
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_BAL"))){
				lastDrBal =  new HiAmt((String)glBalMap.get("LAST_DR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_BAL"))){
				lastCrBal =  new HiAmt((String)glBalMap.get("LAST_CR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_AMT"))){
				lastDrAmt =  new HiAmt((String)glBalMap.get("LAST_DR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_AMT"))){
				lastCrAmt =  new HiAmt((String)glBalMap.get("LAST_CR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_NUM"))){
				lastDrNum =  new HiAmt((String)glBalMap.get("LAST_DR_NUM"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_NUM"))){
				lastCrNum =  new HiAmt((String)glBalMap.get("LAST_CR_NUM"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_BAL"))){
				tdDrBal =  new HiAmt((String)glBalMap.get("TD_DR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_BAL"))){
				tdCrBal =  new HiAmt((String)glBalMap.get("TD_CR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_AMT"))){
				tdDrAmt =  new HiAmt((String)glBalMap.get("TD_DR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_AMT"))){
				tdCrAmt =  new HiAmt((String)glBalMap.get("TD_CR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_NUM"))){
				tdDrNum =  new HiAmt((String)glBalMap.get("TD_DR_NUM"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_NUM"))){
				tdCrNum =  new HiAmt((String)glBalMap.get("TD_CR_NUM"));
			}
			
			
			
			// Dates compare as strings, which orders them only when both use the same fixed-width
			// format. A later posting date starts a new day: today's figures become last figures
			// and today's counters restart with this one debit.
			if(acDt.compareTo(updDD)>0){
				lastDrBal = new HiAmt(tdDrBal.toString());
				lastCrBal = new HiAmt(tdCrBal.toString());
				lastDrAmt = new HiAmt(tdDrAmt.toString());
				lastCrAmt = new HiAmt(tdCrAmt.toString());
				lastDrNum = new HiAmt(tdDrNum.toString());
				lastCrNum = new HiAmt(tdCrNum.toString());
				
				tdDrAmt = new HiAmt(amt.toString());
				tdCrAmt = new HiAmt(0);
				tdDrNum = new HiAmt(1);
				tdCrNum = new HiAmt(0);
				
				// On a debit-direction item a debit raises tdDrBal; on any other item it lowers
				// tdCrBal. With BAL_OD_FLG "N" the result may not go below zero: tdCrBal 50 and
				// amount 80 gives -30, so ACM20041 and -1.
				if(StringUtils.equals(balDrt, "D")){
					tdDrBal = tdDrBal.add(amt);
				}else{
					if(StringUtils.equals(balOdFlg, "N")&&tdCrBal.sub(amt).compareTo(new HiAmt(0))<0){
						HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});														 
                        return -1;
					}
					tdCrBal = tdCrBal.sub(amt);
				}
				// Moves the row's date forward so later postings on the same date take the
				// same-day branch.
				updDD = acDt;
			}else if(acDt.compareTo(updDD)<0){
				
				
				// A posting dated before UPD_DD changes both the last and today balances so
				// today's balance still includes it, but its amount and count go into the last-day
				// totals only. The overdraft test still looks at tdCrBal.
				if(StringUtils.equals(balDrt, "D")){
					lastDrBal = lastDrBal.add(amt);
					tdDrBal = tdDrBal.add(amt);
				}else{
					if(StringUtils.equals(balOdFlg, "N")&&tdCrBal.sub(amt).compareTo(new HiAmt(0))<0){
						HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});														 
                        return -1;
					}
					lastCrBal = lastCrBal.sub(amt);
					tdCrBal = tdCrBal.sub(amt);
				}
				lastDrAmt = lastDrAmt.add(amt);
				lastDrNum = lastDrNum.add(new HiAmt(1));
			}else{
				// Same-date posting: today's debit total and count grow and the balance moves as
				// in the new-day case.
				tdDrAmt = tdDrAmt.add(amt);
				tdDrNum = tdDrNum.add(new HiAmt(1));
				if(StringUtils.equals(balDrt, "D")){
					tdDrBal = tdDrBal.add(amt);
				}else{
					if(StringUtils.equals(balOdFlg, "N")&&tdCrBal.sub(amt).compareTo(new HiAmt(0))<0){
						HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});														 
                        return -1;
					}
					tdCrBal = tdCrBal.sub(amt);
				}
			}
			
			
			// Counts are kept as HiAmt and written as strings like the amounts; UPD_DD is
			// unchanged unless the new-day branch set it.
			String updGlbal = "UPDATE ACMTGLBL SET LAST_DR_BAL = ?,LAST_CR_BAL = ?,LAST_DR_AMT = ?,LAST_CR_AMT = ?," +
					"LAST_DR_NUM = ?,LAST_CR_NUM = ?,TD_DR_BAL = ?,TD_CR_BAL = ?,TD_DR_AMT = ?,TD_CR_AMT = ?,TD_DR_NUM = ?," +
					"TD_CR_NUM = ?,UPD_DD = ?,TM_SMP = ? WHERE ITM_NO = ?";
			int retCd = HiACMDataBaseUtil.execUpdateBind(updGlbal, lastDrBal.toString(), lastCrBal.toString(),
					lastDrAmt.toString(), lastCrAmt.toString(), lastDrNum.toString(), lastCrNum.toString(), 
					tdDrBal.toString(), tdCrBal.toString(), tdDrAmt.toString(), tdCrAmt.toString(), 
					tdDrNum.toString(), tdCrNum.toString(), updDD, HiACMBaseUtil.getTimeStamp(), (String)itmMap.get("ITM_NO"));
			
			// Fewer than one updated row is a failure.
			if(retCd<1){
				HiATCUtils.addMsg(ctx, "ACM20044", new String[]{"UPD GL BAL ERROR!"});														 
                return -1;
			}
			
		}
		// A blank or "0" parent ends the chain; otherwise the same debit is applied to the parent
		// and its own parents in turn, and any -1 stops the climb and is returned.
		if(!StringUtils.isBlank(upItmNo)&&!StringUtils.equals(upItmNo, "0")){
			int retCd = doDrItem(upItmNo,dcFlg,amt,ctx,dbUtil);
			
			if(retCd==-1){
				return retCd;
			}
		}
		return 0;
	}
	/**
	 * 贷记记账
	 * @param itmNo
	 * @param dcFlg
	 * @param amt
	 * @param dbUtil
	 * @return
	 * @throws HiException
	 */
	public static int doCrItem(String itmNo,String dcFlg,HiAmt amt,HiMessageContext ctx,HiACMDataBaseUtil dbUtil) throws HiException{
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		Map itmMap = getItemInfo(itmNo,ctx,dbUtil);
		// Only null is tested here because getItemInfo returns either null or a row.
		if(null ==itmMap){
			
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
    		return -1;   
		}
		String itmSts = (String)itmMap.get("ITM_STS");
		String balDrt = (String)itmMap.get("BAL_DRT");
		String upItmNo = (String)itmMap.get("UP_ITM_NO");
		String balOdFlg = (String)itmMap.get("BAL_OD_FLG");
		
		
		if(!StringUtils.equals(itmSts, "A")){
			
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
    		return -1;   
		}
		
		Map glBalMap = getGlBal(itmNo,ctx,dbUtil);
		if(null ==glBalMap||glBalMap.size()==0){
			// A failed insert adds ACM20043 again on top of writeGlBal's own message.
			int retCd = writeGlBal(itmMap, dcFlg, amt, dbUtil,ctx);
			if(retCd==-1){
				HiATCUtils.addMsg(ctx, "ACM20043", new String[]{});														 
                return -1;
			}
			// The parent chain is posted inside each branch here, whereas doDrItem does it after
			// the branches; the order of the calls is the same.
			if(!StringUtils.isBlank(upItmNo)&&!StringUtils.equals(upItmNo, "0")){
				retCd = doCrItem(upItmNo,dcFlg,amt,ctx,dbUtil);
				
				if(retCd==-1){
					return -1;
				}
			}
		}else{
			
			String updDD = (String)glBalMap.get("UPD_DD");
			
			HiAmt lastDrBal = new HiAmt(0);
			HiAmt lastCrBal = new HiAmt(0);
			HiAmt lastDrAmt = new HiAmt(0);
			HiAmt lastCrAmt = new HiAmt(0);
			HiAmt lastDrNum = new HiAmt(0);
			HiAmt lastCrNum = new HiAmt(0);
			HiAmt tdDrBal   = new HiAmt(0);
			HiAmt tdCrBal   = new HiAmt(0);
			HiAmt tdDrAmt   = new HiAmt(0);
			HiAmt tdCrAmt   = new HiAmt(0);
			HiAmt tdDrNum   = new HiAmt(0);
			HiAmt tdCrNum   = new HiAmt(0);
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_BAL"))){
				lastDrBal =  new HiAmt((String)glBalMap.get("LAST_DR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_BAL"))){
				lastCrBal =  new HiAmt((String)glBalMap.get("LAST_CR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_AMT"))){
				lastDrAmt =  new HiAmt((String)glBalMap.get("LAST_DR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_AMT"))){
				lastCrAmt =  new HiAmt((String)glBalMap.get("LAST_CR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_NUM"))){
				lastDrNum =  new HiAmt((String)glBalMap.get("LAST_DR_NUM"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_NUM"))){
				lastCrNum =  new HiAmt((String)glBalMap.get("LAST_CR_NUM"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_BAL"))){
				tdDrBal =  new HiAmt((String)glBalMap.get("TD_DR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_BAL"))){
				tdCrBal =  new HiAmt((String)glBalMap.get("TD_CR_BAL"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_AMT"))){
				tdDrAmt =  new HiAmt((String)glBalMap.get("TD_DR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_AMT"))){
				tdCrAmt =  new HiAmt((String)glBalMap.get("TD_CR_AMT"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_NUM"))){
				tdDrNum =  new HiAmt((String)glBalMap.get("TD_DR_NUM"));
			}
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_NUM"))){
				tdCrNum =  new HiAmt((String)glBalMap.get("TD_CR_NUM"));
			}
			
			
			
			// Mirror of doDrItem's new-day case with the sides swapped: today's credit counters
			// restart with this credit.
			if(acDt.compareTo(updDD)>0){
				lastDrBal = new HiAmt(tdDrBal.toString());
				lastCrBal = new HiAmt(tdCrBal.toString());
				lastDrAmt = new HiAmt(tdDrAmt.toString());
				lastCrAmt = new HiAmt(tdCrAmt.toString());
				lastDrNum = new HiAmt(tdDrNum.toString());
				lastCrNum = new HiAmt(tdCrNum.toString());
				
				tdCrAmt = new HiAmt(amt.toString());
				tdDrAmt = new HiAmt(0);
				tdCrNum = new HiAmt(1);
				tdDrNum = new HiAmt(0);
				
				// On a debit-direction item a credit lowers tdDrBal and, with BAL_OD_FLG "N", may
				// not take it below zero; on any other item it raises tdCrBal. Example: tdDrBal
				// 30, credit 45 gives -15, which is refused under "N".
				if(StringUtils.equals(balDrt, "D")){
					if(StringUtils.equals(balOdFlg, "N") && tdDrBal.sub(amt).compareTo(new HiAmt(0))<0){
						HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});														 
                        return -1;
					}
					tdDrBal = tdDrBal.sub(amt);
				}else{
					tdCrBal = tdCrBal.add(amt);
				}
				
				updDD = acDt;
			}else if(acDt.compareTo(updDD)<0){
				
				// Back-dated credit: both balances move, and the amount and count go to the
				// last-day credit totals.
				if(StringUtils.equals(balDrt, "D")){
					if(StringUtils.equals(balOdFlg, "N") && tdDrBal.sub(amt).compareTo(new HiAmt(0))<0){
						HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});														 
                        return -1;
					}
					lastDrBal = lastDrBal.sub(amt);
					tdDrBal = tdDrBal.sub(amt);
					
				}else{
					lastCrBal = lastCrBal.add(amt);
					tdCrBal = tdCrBal.add(amt);
				}
				
				
				
				lastCrAmt = lastCrAmt.add(amt);
				lastCrNum = lastCrNum.add(new HiAmt(1));
				
			}else{
				
				// Same-date credit: today's credit total and count grow.
				tdCrAmt = tdCrAmt.add(amt);
				tdCrNum = tdCrNum.add(new HiAmt(1));
				if(StringUtils.equals(balDrt, "D")){
					if(StringUtils.equals(balOdFlg, "N") && tdDrBal.sub(amt).compareTo(new HiAmt(0))<0){
						HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});														 
                        return -1;
					}
					tdDrBal = tdDrBal.sub(amt);
				}else{
					tdCrBal = tdCrBal.add(amt);
				}
				
				
			}
			
			
			// Same column set and binding order as the debit update.
			String updGlbal = "UPDATE ACMTGLBL SET LAST_DR_BAL = ?,LAST_CR_BAL = ?,LAST_DR_AMT = ?,LAST_CR_AMT = ?," +
					"LAST_DR_NUM = ?,LAST_CR_NUM = ?,TD_DR_BAL = ?,TD_CR_BAL = ?,TD_DR_AMT = ?,TD_CR_AMT = ?,TD_DR_NUM = ?," +
					"TD_CR_NUM = ?,UPD_DD = ?,TM_SMP = ? WHERE ITM_NO = ?";
			int retCd = HiACMDataBaseUtil.execUpdateBind(updGlbal, lastDrBal.toString(), lastCrBal.toString(),
					lastDrAmt.toString(), lastCrAmt.toString(), lastDrNum.toString(), lastCrNum.toString(), 
					tdDrBal.toString(), tdCrBal.toString(), tdDrAmt.toString(), tdCrAmt.toString(), 
					tdDrNum.toString(), tdCrNum.toString(), updDD, HiACMBaseUtil.getTimeStamp(), (String)itmMap.get("ITM_NO"));
			
			if(retCd<1){
				HiATCUtils.addMsg(ctx, "ACM20044", new String[]{"UPD GL BAL ERROR!"});														 
                return -1;
			}
			if(!StringUtils.isBlank(upItmNo)&&!StringUtils.equals(upItmNo, "0")){
				retCd = doCrItem(upItmNo,dcFlg,amt,ctx,dbUtil);
				
				if(retCd==-1){
					return -1;
				}
			}
		}
		return 0;
	}
	/**
	 * 根据科目号获取科目信息
	 * @param itmNo
	 * @param dbUtil
	 * @return
	 * @throws HiException
	 */
	public static Map getItemInfo(String itmNo,HiMessageContext ctx,HiACMDataBaseUtil dbUtil) throws HiException{
		
		// A blank number fails before any query and returns null with ACM20023.
		if(StringUtils.isBlank(itmNo)){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
    		return null;
		}
		String qryItm = "SELECT * FROM ACMTITEM WHERE ITM_NO=?";
		List itmInfoList = HiACMDataBaseUtil.execQueryBind(qryItm, itmNo);
		if(null ==itmInfoList||itmInfoList.size()==0){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
    			return null;
		}
		// Only the first matching row is used; the result is a column-name map as produced by
		// execQueryBind.
		return (Map)itmInfoList.get(0);
	}
	/**
	 * 根据科目号码获取科目余额
	 * @param itmNo
	 * @param dbUtil
	 * @return
	 * @throws HiException
	 */
	public static Map getGlBal(String itmNo,HiMessageContext ctx,HiACMDataBaseUtil dbUtil) throws HiException{
		// FOR UPDATE locks the row until the enclosing transaction ends, so two postings to one
		// item cannot read the same old balance.
		String qryGlbl = "SELECT * FROM ACMTGLBL WHERE ITM_NO=? FOR UPDATE";
		List glbalList = HiACMDataBaseUtil.execQueryBind(qryGlbl, itmNo);
		if(null ==glbalList||glbalList.size()==0){
			// The message is added even though doDrItem and doCrItem treat a missing row as normal
			// and create one.
			HiATCUtils.addMsg(ctx, "ACM20042", new String[]{});
    			return null;
		}
		return (Map)glbalList.get(0);
	}
	/**
	 * 登记科目余额表
	 * @param itmMap
	 * @param dcFlg
	 * @param amt
	 * @param dbUtil
	 * @return
	 * @throws HiException
	 */
	public static int writeGlBal(Map itmMap,String dcFlg,HiAmt amt,HiACMDataBaseUtil dbUtil,HiMessageContext ctx) throws HiException{
		
		// The new row takes its descriptive columns from the item row and its date from GWA AC_DT;
		// the currency is fixed to CNY.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		String itmNo = (String)itmMap.get("ITM_NO");
		String itmNm = (String)itmMap.get("ITM_CNM");
		String ccy = "CNY";
		String itmTyp = (String)itmMap.get("ITM_TYP");
		String itmCls = (String)itmMap.get("ITM_CLS");
		String itmZbalFlg = (String)itmMap.get("ITM_ZBAL_FLG");
		String lpBfFlg = (String)itmMap.get("LP_BF_FLG");
		String balDrt = (String)itmMap.get("BAL_DRT");
		String balOdFlg = (String)itmMap.get("BAL_OD_FLG");
		String upItmNo = (String)itmMap.get("UP_ITM_NO");
		// A blank parent is stored as a single space; StringUtils.isBlank treats that as blank, so
		// the parent climb still stops on it.
		if(StringUtils.isBlank(upItmNo)){
			upItmNo = " ";
		}
		String itmSts = (String)itmMap.get("ITM_STS");
		
		// A new row has no history, so every last-day figure is zero.
		HiAmt lastDrBal = new HiAmt(0);
		HiAmt lastCrBal = new HiAmt(0);
		HiAmt lastDrAmt = new HiAmt(0);
		HiAmt lastCrAmt = new HiAmt(0);
		HiAmt lastDrNum = new HiAmt(0);
		HiAmt lastCrNum = new HiAmt(0);
		HiAmt tdDrBal = new HiAmt(0);
		HiAmt tdCrBal   = new HiAmt(0);
		HiAmt tdDrAmt = new HiAmt(0);
		HiAmt tdCrAmt   = new HiAmt(0);
		HiAmt tdDrNum = new HiAmt(0);
		HiAmt tdCrNum   = new HiAmt(0);
		
		// Starting from zero, any debit to a credit-direction item, or credit to a debit-direction
		// item, makes that balance negative, so BAL_OD_FLG "N" rejects it outright. Example: a
		// debit of 25 to a credit-direction item stores tdCrBal -25.
		if(StringUtils.equals(dcFlg,"D")){
			
			if(StringUtils.equals(balDrt, "C")){
				if(StringUtils.equals(balOdFlg, "N")){
					HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});
					return -1;
				}
				tdCrBal =  (new HiAmt(0)).sub(amt);
			}else{
				tdDrBal = new HiAmt(amt.toString());
			}
			tdDrNum = new HiAmt(1);
			tdDrAmt = new HiAmt(amt.toString());
		}else{
			
			if(StringUtils.equals(balDrt, "D")){
				if(StringUtils.equals(balOdFlg, "N")){
					HiATCUtils.addMsg(ctx, "ACM20041",new String[]{});
					return -1;
				}
				tdDrBal =  (new HiAmt(0)).sub(amt);
			}else{
				tdCrBal = new HiAmt(amt.toString());
			}
			tdCrNum = new HiAmt(1);
			tdCrAmt = new HiAmt(amt.toString());
		} 
		
		// UPD_DD is set to the posting date and GL_STS copies the item status.
		String insGlbal  ="INSERT INTO ACMTGLBL(ITM_NO,CCY,ITM_CNM,ITM_TYP,ITM_CLS,ITM_ZBAL_FLG,LP_BF_FLG," +
				"BAL_DRT,BAL_OD_FLG,UP_ITM_NO,UPD_DD,LAST_DR_BAL,LAST_CR_BAL,LAST_DR_AMT,LAST_CR_AMT," +
				"LAST_DR_NUM,LAST_CR_NUM,TD_DR_AMT,TD_CR_AMT,TD_DR_NUM,TD_CR_NUM,TD_DR_BAL,TD_CR_BAL,GL_STS,TM_SMP) " +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		int retCd = HiACMDataBaseUtil.execUpdateBind(insGlbal, itmNo, ccy, itmNm, itmTyp, itmCls,
				itmZbalFlg, lpBfFlg, balDrt, balOdFlg, upItmNo, acDt, lastDrBal.toString(), lastCrBal.toString(), lastDrAmt.toString(),
				lastCrAmt.toString(), lastDrNum.toString(), lastCrNum.toString(), tdDrAmt.toString(), tdCrAmt.toString(),
				tdDrNum.toString(), tdCrNum.toString(), tdDrBal.toString(), tdCrBal.toString(), itmSts, HiACMBaseUtil.getTimeStamp());
		
		if(retCd<1){
			HiATCUtils.addMsg(ctx, "ACM20043", new String[]{"INST GL BAL ERROR!"});
    		return -1;
		}
		return 0;
	}
	
	/**
	 * 工具：登记科目交易流水表
	 * @param itemInfo
	 * @param itmNo
	 * @param dcFlg
	 * @param drAmt
	 * @param crAmt
	 * @param upBalFlg
	 * @param ctx
	 * @param dbUtil
	 * @return
	 * @throws HiException
	 */
	public static int writeItemDrCrDetail(HiETF itemInfo,String itmNo,
			String dcFlg,HiAmt drAmt,HiAmt crAmt,String upBalFlg,HiMessageContext ctx,
			HiACMDataBaseUtil dbUtil)throws HiException{
		
		// The row takes the current JRN_SEQ and the GWA is advanced for the next row;
		// NumberUtils.toInt reads blank or non-numeric text as 0. Example: "3" gives this row "3"
		// and leaves "4" in the GWA.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ",String.valueOf(NumberUtils.toInt(jrnSeq)+1));
		// A blank VCH_NO falls back to the current journal number.
		String vchNo = StringUtils.isBlank(itemInfo.getChildValue("VCH_NO")) ? 
                GWA.getChildValue("JRN_NO"):itemInfo.getChildValue("VCH_NO");
	    
		HiItmCDInfo itmDtObj = new HiItmCDInfo();
		itmDtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		itmDtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		itmDtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		itmDtObj.setJRN_SEQ(jrnSeq); 
		itmDtObj.setITM_NO(itmNo);
		itmDtObj.setCCY("CNY");
		// The input's TX_DT and TX_TM are stored as OLD_TX_DT and OLD_TX_TM, while SYS_DT and
		// SYS_TM come from the GWA.
		itmDtObj.setOLD_TX_DT(itemInfo.getChildValue("TX_DT"));
		itmDtObj.setOLD_TX_TM(itemInfo.getChildValue("TX_TM"));
		itmDtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		itmDtObj.setTX_CD(itemInfo.getChildValue("TX_CD"));
		// For TX_TYP, BUS_TYP and BUS_CNL a nonblank input value wins over the GWA value.
		if(StringUtils.isBlank(itemInfo.getChildValue("TX_TYP"))){
			itmDtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		}else{
			itmDtObj.setTX_TYP(itemInfo.getChildValue("TX_TYP"));
		}
		if(StringUtils.isBlank(itemInfo.getChildValue("BUS_TYP"))){
			itmDtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		}else{
			itmDtObj.setBUS_TYP(itemInfo.getChildValue("BUS_TYP"));
		}
		
		itmDtObj.setCR_AMT(crAmt.toString());
		itmDtObj.setDR_AMT(drAmt.toString());
		itmDtObj.setBAL("");
		if(StringUtils.isBlank(upBalFlg)){
			upBalFlg = "1";//默认交易写入，更新余额表标志为1
		}
		itmDtObj.setUPD_BAL_FLG(upBalFlg); 
		itmDtObj.setTX_DESC(itemInfo.getChildValue("TX_DESC"));
		itmDtObj.setMERC_ID(itemInfo.getChildValue("MERC_ID"));
		if(StringUtils.isBlank(itemInfo.getChildValue("VCH_NO_TYP"))){
			itmDtObj.setVCH_NO_TYP("0");
		}else{
			itmDtObj.setVCH_NO_TYP(itemInfo.getChildValue("VCH_NO_TYP"));
		}
		
		itmDtObj.setVCH_NO(vchNo);
		itmDtObj.setRMK(itemInfo.getChildValue("TX_DESC"));
		// Both reversal fields start as "N"; isExistTxnRecord and the reversal update select only
		// rows still holding these values.
		itmDtObj.setRVS_TX_FLG("N");
		itmDtObj.setRVS_TX_TYP("N");
		if(StringUtils.isBlank(itemInfo.getChildValue("BUS_CNL"))){
			itmDtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		}else{
			itmDtObj.setBUS_CNL(itemInfo.getChildValue("BUS_CNL"));
		}
		
		itmDtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL")); 
		itmDtObj.setDC_FLG(dcFlg);
		
		// insertRecord takes its column values from the HiItmCDInfo fields; fewer than one
		// inserted row sets MSG_CD and fails.
		int retCd = HiACMDataBaseUtil.insertRecord(itmDtObj);
		if(retCd<1){
			itemInfo.setChildValue("MSG_CD", "ACM00004");//插入数据失败
			HiATCUtils.addMsg(ctx, "ACM00004", new String[]{});
			return -1;
		}
		return 0;
	}
	/**
     * 查询原交易明细是否存在
     * @param drCrItemEtf
     * @param incdObj
     * @param dbUtil
     * @throws HiException 
     */
    public static boolean isExistTxnRecord(HiETF drCrItemEtf,HiIndtInfo incdObj,
    		 HiACMDataBaseUtil dbUtil,HiMessageContext ctx,HiETF GWA,String drOrCr) throws HiException{
        String jrnNoSeq = drCrItemEtf.getChildValue("OLD_JRN_NO_SEQ"); 
        String itmNo = drCrItemEtf.getChildValue("OLD_ITM_NO");
        String dcFlg = drCrItemEtf.getChildValue("OLD_DC_FLG");
        String amt = drCrItemEtf.getChildValue("OLD_AMT");
        String acDt = drCrItemEtf.getChildValue("OLD_AC_DT");
        String jrnNo = drCrItemEtf.getChildValue("OLD_JRN_NO");
        List incdList = null;
        // With a sequence other than blank or "0", the exact original row is fetched by date,
        // journal and sequence and locked.
        if(!StringUtils.isBlank(jrnNoSeq)&&!jrnNoSeq.equals("0")){
        	 
        	 String qryincdSql = "SELECT * FROM ACMTINDT WHERE AC_DT = ? AND JRN_NO = ? AND JRN_SEQ = ? FOR UPDATE";
             incdList = HiACMDataBaseUtil.execQueryBind(qryincdSql, acDt, jrnNo,jrnNoSeq);
             if(null==incdList||incdList.size()==0){
            	drCrItemEtf.setChildValue("MSG_CD", "ACM20027");
 				HiATCUtils.addMsg(ctx, "ACM20027", new String[]{});
 				return false;
             }
             // Copies the row's columns into incdObj, which the caller reuses for the reversal
             // row.
             HiATCUtils.MapToObj((Map)incdList.get(0), incdObj);
             HiAmt chkAmt = new HiAmt(0);
             // The side decides which amount column is checked; a side other than "D" or "C"
             // leaves the expected amount at zero.
             if(StringUtils.equals(drOrCr, "D")){
            	 chkAmt = new HiAmt(incdObj.getDR_AMT());
             }else if(StringUtils.equals(drOrCr, "C")){
            	 chkAmt = new HiAmt(incdObj.getCR_AMT());
             }
             // The item, flag and amount given in the input must all match the stored row,
             // otherwise ACM20026.
             if(!StringUtils.equals(itmNo, incdObj.getITM_NO())||!StringUtils.equals(dcFlg, incdObj.getDC_FLG())
            		 ||(new HiAmt(amt)).compareTo(chkAmt)!=0){
            	 drCrItemEtf.setChildValue("MSG_CD", "ACM20026");
  				 HiATCUtils.addMsg(ctx, "ACM20026", new String[]{});
  				 return false;
             }
             // RVS_TX_TYP "C" marks a row already reversed; it is refused unless the original
             // journal equals the current JRN_NO.
             if(StringUtils.equals(incdObj.getRVS_TX_TYP(), "C")&&!StringUtils.equals(jrnNo, GWA.getChildValue("JRN_NO"))){
            	 drCrItemEtf.setChildValue("MSG_CD", "ACM20028");
   				 HiATCUtils.addMsg(ctx, "ACM20028", new String[]{});
   				 return false;
             }
        }else{
        	// Without a sequence, the row with the highest JRN_SEQ among unreversed rows matching
        	// item, journal, date and amount is chosen; the amount is bound as the input text.
        	String crDrStr = StringUtils.equals(drOrCr,"C")?"CR_AMT":"DR_AMT";
        	String qryEccdSql="SELECT * FROM ACMTINDT WHERE JRN_NO = ? " +
        			" AND AC_DT = ? " +
        			"AND JRN_SEQ = (SELECT MAX(JRN_SEQ) FROM ACMTINDT " +
        			" WHERE ITM_NO = ? AND JRN_NO = ? AND AC_DT = ? " +
        			"   AND "+crDrStr+" = ? AND RVS_TX_TYP = 'N' AND RVS_TX_FLG = 'N') FOR UPDATE";
        	incdList = HiACMDataBaseUtil.execQueryBind(qryEccdSql,jrnNo,acDt,itmNo,jrnNo,acDt,amt);
        	if(null==incdList||incdList.size()==0){
        		drCrItemEtf.setChildValue("MSG_CD", "ACM20027");
 				HiATCUtils.addMsg(ctx, "ACM20027", new String[]{});
 				return false;
        	}
        	HiATCUtils.MapToObj((Map)incdList.get(0), incdObj);
        }
        return true;
    }
  //检查是否符合撤销规则
    public static boolean checkCancelRule(HiETF GWA,HiMessageContext ctx,String cancelFlg,
    		String acDt,HiETF innerAcInfo) throws HiException
    {
        // Both branches demand that the original accounting date equal the current GWA AC_DT; they
        // differ only in the code returned: ACM20015 when CANCLE_FLG is "Y", ACM20029 otherwise.
        String actPostDt = GWA.getChildValue("AC_DT");
        
        if (StringUtils.equals(cancelFlg, "Y"))
        {            		
            if (!actPostDt.equals(acDt))
            {
            	innerAcInfo.setChildValue("MSG_CD", "ACM20015");
 				HiATCUtils.addMsg(ctx, "ACM20015", new String[]{});
 				return false;
            }
        }
        else
        {
            if (actPostDt.compareTo(acDt) != 0)
            {
            	//隔日冲销
            	innerAcInfo.setChildValue("MSG_CD", "ACM20029");
 				HiATCUtils.addMsg(ctx, "ACM20029", new String[]{});
 				return false;
            }
        }
		return true;
    }
    /**
     * 检查成功后调用登记明细表,更新源明细表记录
     * @param drCrItemEtf
     * @param ctx
     * @param dbUtil
     */
    public static int writeItemDrCrCancelDetail(HiETF drCrItemEtf,HiMessageContext ctx,
    		HiACMDataBaseUtil dbUtil,HiETF GWA,HiIndtInfo incdObj,String dcFlg) throws HiException{
    	// Local zero shadows the class constant with an equal value.
    	HiAmt zero = new HiAmt(0);
    	// The reversal carries the negated original amount: OLD_AMT 100.00 becomes -100.00.
    	HiAmt crDrAmt = zero.sub(new HiAmt(drCrItemEtf.getChildValue("OLD_AMT")));
    	// Takes and advances JRN_SEQ exactly as writeItemDrCrDetail does.
    	String jrnSeq = GWA.getChildValue("JRN_SEQ");
    	GWA.setChildValue("JRN_SEQ",String.valueOf(NumberUtils.toInt(jrnSeq)+1));
    	String vchNo = StringUtils.isBlank(drCrItemEtf.getChildValue("VCH_NO")) ? 
                GWA.getChildValue("JRN_NO"):drCrItemEtf.getChildValue("VCH_NO");
    	//增加明细记录
        incdObj.setAC_DT(GWA.getChildValue("AC_DT"));
        // Starting from the copied original row, only the fields set below change; every other
        // column keeps the original's value.
        incdObj.setITM_NO(drCrItemEtf.getChildValue("OLD_ITM_NO"));
        incdObj.setDC_FLG(dcFlg);
        // Only the column of the given side is overwritten; the opposite column keeps the value
        // copied from the original row.
        if(StringUtils.equals(dcFlg,"C")){
        	incdObj.setCR_AMT(crDrAmt.toString());
        }else{
        	incdObj.setDR_AMT(crDrAmt.toString());
        }
        
        incdObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
        // The original sequence is kept before being overwritten because the update below must
        // find the original row by it.
        String oldJrnSeq = incdObj.getJRN_SEQ();
        incdObj.setJRN_SEQ(jrnSeq);
        incdObj.setSYS_DT(GWA.getChildValue("TX_DT"));
        incdObj.setSYS_TM(GWA.getChildValue("TX_TM")); 
        if(StringUtils.isBlank(drCrItemEtf.getChildValue("VCH_NO_TYP"))){
        	incdObj.setVCH_NO_TYP("0");
        }else{
        	incdObj.setVCH_NO_TYP(drCrItemEtf.getChildValue("VCH_NO_TYP"));
        }
        
        // UPD_BAL_FLG is always "1" for a reversal row.
        incdObj.setUPD_BAL_FLG("1");
        incdObj.setVCH_NO(vchNo);
        // RVS_TX_FLG "C" marks this row as a reversal, so the no-sequence lookup, which needs
        // RVS_TX_FLG 'N', never picks it.
        incdObj.setRVS_TX_FLG("C");
        incdObj.setRVS_TX_TYP("N");
        incdObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
        incdObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
        // The table name is set explicitly on the reused HiIndtInfo before the insert.
        incdObj.set_TABLE_NAME("ACMTINDT");
        int retCd = HiACMDataBaseUtil.insertRecord(incdObj);
        if(retCd!=1){
        	HiATCUtils.addMsg(ctx, "ACM00004", new String[]{});
			return -1;
        }
        //更新被冲销记录
        String tmSmp = HiACMBaseUtil.getTimeStamp();
        String crDrStr = StringUtils.equals(dcFlg,"C")?"CR_AMT":"DR_AMT";
    	// Marks the original row reversed and links it to the new journal and sequence; the
    	// subquery limits the change to the unreversed row at the saved sequence that still
    	// matches item and amount.
    	String updCddtInfo = "UPDATE ACMTINDT SET RVS_TX_TYP = 'C',RVS_JRN = ?,RVS_JRN_SEQ = ?,TM_SMP = ? " +
                "WHERE JRN_SEQ IN (SELECT MAX(JRN_SEQ) FROM ACMTINDT " +
                "WHERE AC_DT = ? AND JRN_NO = ? AND "+ crDrStr +" = ? AND ITM_NO = ? AND JRN_SEQ = ? " +            	
            	" AND RVS_TX_FLG = 'N' AND RVS_TX_TYP = 'N')" +
            	" AND AC_DT = ? AND JRN_NO = ?";
        
        // Binding order: new journal, new sequence and timestamp for SET; old date, old journal,
        // OLD_AMT, item and old sequence for the subquery; old date and old journal again for the
        // outer filter.
        retCd = HiACMDataBaseUtil.execUpdateBind(updCddtInfo,GWA.getChildValue("JRN_NO"), jrnSeq, tmSmp, drCrItemEtf.getChildValue("OLD_AC_DT"), 
                drCrItemEtf.getChildValue("OLD_JRN_NO"),drCrItemEtf.getChildValue("OLD_AMT"), incdObj.getITM_NO(), oldJrnSeq,
                drCrItemEtf.getChildValue("OLD_AC_DT"),
                drCrItemEtf.getChildValue("OLD_JRN_NO")
                );
        // No updated row means the original no longer matched, for example because it already
        // carried RVS_TX_TYP 'C'; the reversal row inserted above is not removed by this method.
        if (retCd <= 0) {
        	drCrItemEtf.setChildValue("MSG_CD", "ACM00003");//更新数据库失败
        	HiATCUtils.addMsg(ctx, "ACM00003", new String[]{});
        	return -1;
        }
        return 0;
    }
}
