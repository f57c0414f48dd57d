/*
 * Posts double-entry entries against an item master table (ACMTITEM), a per-item balance table
 * (ACMTGLBL) and an entry detail table (ACMTINDT), and reverses single entries in the detail
 * table. doDrCr walks numbered ITM_NO_n / DC_FLG_n / AMT_n input fields and writes one detail row
 * per nonzero entry. When UPD_BAL_FLG is "0" it also calls doDrItem or doCrItem, which update the
 * item's balance row and recurse up the UP_ITM_NO chain. doDrCrCancel validates OLD_* fields,
 * locates the original row with isExistTxnRecord, checks dates with checkCancelRule, then writes a
 * negated row and marks the original; this path touches only ACMTINDT. The GWA context node
 * supplies AC_DT, JRN_NO and a running JRN_SEQ that each written detail row advances. Failures add
 * a message code to the context and return -1 or false, and every caller stops at the first one.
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
 *  功能分类：	账务处理类
 *  功能描述：	借贷表更
 */
public class CDrCrItem {
	
	/**
	 * Shared zero used by doDrCrCancel's amount check; writeItemDrCrCancelDetail declares its own
	 * local zero that shadows it.
	 */
	private static final HiAmt zero = new HiAmt(0);
	
	/**
	 * Sums the numbered entries into a credit total and a debit total and reports whether they are
	 * equal. Example: entries D 100, C 60, C 40 give cr 100 and dr 100, so the result is true.
	 * With no entries, both totals stay zero and the result is also true.
	 */
	public static boolean chkBalance(HiETF inpData, HiMessageContext ctx) throws HiException{
		
		String dcFlg = "";// 借贷标志
		HiAmt crAmt = new HiAmt(0);    // 贷方金额
		HiAmt drAmt = new HiAmt(0);    // 借方金额

		// Scanning starts at index 1 and ends at the first index where item, flag or amount is
		// blank, so entries after a gap in the numbering are never counted.
		for(int i=1; !(StringUtils.isBlank(inpData.getChildValue("ITM_NO_"+(i)))
                    || StringUtils.isBlank(inpData.getChildValue("DC_FLG_"+(i)))
                    || StringUtils.isBlank(inpData.getChildValue("AMT_"+(i))))
                ; i++ ){
			    // 借贷标志
			    dcFlg = inpData.getChildValue("DC_FLG_"+i);
			    // Only the exact flag "C" counts as credit; any other non-blank flag, including
			    // lowercase "c", is added to the debit total.
			    if(StringUtils.equals(dcFlg, "C")){
			       crAmt = crAmt.add(new HiAmt(inpData.getChildValue("AMT_"+i)));
			    }else{
			       drAmt = drAmt.add(new HiAmt(inpData.getChildValue("AMT_"+i)));
			    }
		}

		if(crAmt.compareTo(drAmt) == 0){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 借贷项目表更处理
	 */
	public static int doDrCr(HiETF inpData, HiMessageContext ctx) throws HiException {


		// The loop below never exits through its condition; it only returns, either 0 at the end
		// of the entries or -1 at the first failed step. Rows already written for earlier entries
		// are not undone here.
		int retCod = 0;
		int i = 1;
		for (;;) {
			
			String itmNo = inpData.getChildValue("ITM_NO_"+(i));
			String dcFlg = inpData.getChildValue("DC_FLG_"+(i));
			// Both sides are reset on each pass, so each detail row carries the amount on exactly
			// one side and zero on the other.
			HiAmt amt = new HiAmt(0);
			HiAmt drAmt = new HiAmt(0);
			HiAmt crAmt = new HiAmt(0);
			// The amount is parsed only when present, so HiAmt never receives a blank string; the
			// blank case is handled by the end test just below.
			if (!StringUtils.isBlank(inpData.getChildValue("AMT_"+(i)))){
				amt = new HiAmt(inpData.getChildValue("AMT_"+(i)));
			}
			
			// 项目、借贷标志或金额为空时结束处理
			if (StringUtils.isBlank(itmNo) || StringUtils.isBlank(dcFlg)
					|| StringUtils.isBlank(inpData.getChildValue("AMT_"+(i)))) {
				// Reaching the first incomplete index is the normal end, reported with ACM00000.
				// If index 1 is already incomplete, nothing is posted and 0 is still returned.
				HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
				return 0;
			}
			// 金额为零的分录不记账
			if (amt.compareTo(new HiAmt(0)) == 0) {
				// A zero amount is skipped without a detail row, and JRN_SEQ is not advanced.
				// Negative amounts are not skipped by this test.
				i++;
				continue;
			}
			// 调用借贷记入账项目聚合模块
			String upd_bal_flg = inpData.getChildValue("UPD_BAL_FLG");
			
			// UPD_BAL_FLG is one top-level field that applies to every entry. The default "1"
			// means only the detail row is written; balances are changed only when the flag is
			// "0".
			if(StringUtils.isBlank(upd_bal_flg)){
				upd_bal_flg = "1"; // default
			}
			
			
			// Example: flag "C" with amount 50 gives crAmt 50 and drAmt 0; flag "D" with amount 50
			// gives drAmt 50 and crAmt 0.
			if(StringUtils.equals(dcFlg, "C")){
				crAmt = amt;
			}else{
				drAmt = amt;
			}
			
			
			// The detail row is inserted before any balance update, so a later balance failure
			// returns -1 with this row already inserted.
			retCod = writeItemDrCrDetail(inpData, itmNo, dcFlg, drAmt, crAmt, upd_bal_flg, ctx);
			if (retCod == -1)
				return retCod;
			
			// update balance
			if(StringUtils.equals(upd_bal_flg, "0")){
				// Any flag other than "C" is routed to the debit-side balance update.
				if(StringUtils.equals(dcFlg, "C")){
					// doCrItem
					retCod = doCrItem(itmNo, dcFlg, amt, ctx);
					if (retCod == -1)
						return retCod;
				}else{
					// doDrItem
					retCod = doDrItem(itmNo, dcFlg, amt, ctx);
					if (retCod == -1)
						return retCod;
				}
			}
			
			i++;
		}// for
	}  //doDrCr
	
	/**
	 * 借贷项目表冲正
	 */
	public static int doDrCrCancel(HiETF inpData, HiMessageContext ctx) throws HiException {
		

		// GWA holds the current transaction's AC_DT, JRN_NO and JRN_SEQ, which the lookup, the
		// date rule and the reversal row all read.
		HiETF GWA = HiATCUtils.getGWA(ctx);

		String itmNo = inpData.getChildValue("OLD_ITM_NO");
		String dcFlg = inpData.getChildValue("OLD_DC_FLG");
		String acDt = inpData.getChildValue("OLD_AC_DT");
		String jrnNo = inpData.getChildValue("OLD_JRN_NO");
		String amt = inpData.getChildValue("OLD_AMT");
		
		// The field name CANCLE_FLG is read as written; its value only selects which message code
		// checkCancelRule reports.
		String cancelFlg = inpData.getChildValue("CANCLE_FLG");
		
		// The blank check short-circuits before HiAmt parses the value. The original amount must
		// be strictly positive, so 0 or -5 is rejected with ACM20025. Only this check also sets
		// MSG_CD on the input.
		if(StringUtils.isBlank(amt) || new HiAmt(amt).compareTo(zero) <= 0){
			inpData.setChildValue("MSG_CD", "ACM20025");
			HiATCUtils.addMsg(ctx, "ACM20025", new String[]{"INP_DAT.OLD_AMT IS NULL"});
			return -1;
		}
		
		// The remaining checks run in fixed order and each reports ACM20022 with the name of the
		// first blank field.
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
		
		// ***************************************************** //
		// * ● 函数功能描述                                      
		// * ● 检查被冲正记帐项目明细数据是否存在              
		// *	如果是日上数据,获取会计日期和日志序号确定记帐明细记录;
		// *	如果是日上前数据,按照会计日期＋借贷标志＋项目号＋发生额＋业务日志号取出最大的
		// *	日志序号确定记帐明细记录;                                  
		// * ● 函数框架结构描述                                  
		// * 01 按日志号查询记帐明细登记簿                     
		// * 02 如果登记簿中不存在该日志号的记录,返回NotFound  
		// * 03 如果交易状态标志应该是正常
		// * 04 核对输入数据与登记簿中取出数据的一致性         
		// *	1.借贷标志;2.被冲正项目借贷标志;3.被冲正项目金额 
		// ***************************************************** //
		
		// 被冲正记帐项目聚合数据
		HiIndtInfo incdObj = new HiIndtInfo();
		
		// On success, incdObj holds the original detail row, read with FOR UPDATE so the row stays
		// locked until the surrounding transaction ends. OLD_DC_FLG is passed as the side whose
		// amount column is compared.
		if(!isExistTxnRecord(inpData, incdObj, ctx, GWA, dcFlg)){
			return -1;
		}
		
		// ************************ //
		// ● 检查冲正规则          
		// * 如果是日上数据只能自己的新交易冲正;
		// * 如果是日上前数据只能累计掉帐日上数据冲正;
		// ************************ //
		
		// 进入冲正规则检查
		if(!checkCancelRule(GWA, ctx, cancelFlg, acDt, inpData)){
			// Rejects the reversal unless the original entry's accounting date equals the current
			// AC_DT.
			return -1;
		}

		// ******************* //
		// * ● 写借贷项目发生额记帐明细 
		// * 
		// ******************* //
		int funRet = writeItemDrCrCancelDetail(inpData, ctx, GWA, incdObj, dcFlg);
		if(funRet == -1){
			return -1;
		}

        return 0;
	}
		
	/**
	 * 借项目表更
	 */
	public static int doDrItem(String itmNo, String dcFlg, HiAmt amt, HiMessageContext ctx) throws HiException {
		// AC_DT is compared with UPD_DD as plain strings, so the three branches below order dates
		// correctly only when both values use the same fixed-width date format.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT"); // 记帐日期

		// getItemInfo has already added ACM20023 when it returns null, so this path adds the same
		// code a second time.
		Map itmMap = CDrCrItem.getItemInfo(itmNo, ctx);
		
		if(itmMap == null || itmMap.size() == 0){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
			return -1;
		}
		
		String itmSts = (String)itmMap.get("ITM_STS");
		// BAL_DRT的值为D或C;
		String balDrt = (String)itmMap.get("BAL_DRT");	
		// 上级项目编号
		String upItmNo = (String)itmMap.get("UP_ITM_NO");
		String balOdFlg = (String)itmMap.get("BAL_OD_FLG");
		
		// Only items with status "A" accept postings.
		if(!StringUtils.equals(itmSts, "A")){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
			return -1;
		}
		
		// getGlBal locks the balance row with FOR UPDATE. When no row exists it returns null after
		// adding ACM20042, and the insert branch further down handles that case.
		Map glBalMap = CDrCrItem.getGlBal(itmNo, ctx);
		
		if(glBalMap != null && glBalMap.size() != 0){
			// 需要计算的字段，最终需要更新到账务余额表
			// 上次借方余额
			HiAmt lastDrBal = new HiAmt(0);
			// 上次贷方余额
			HiAmt lastCrBal = new HiAmt(0);
			// 上次发生借方发生额
			HiAmt lastDrAmt = new HiAmt(0);
			// 上次贷方发生额
			HiAmt lastCrAmt = new HiAmt(0);
			// 上次发生借方笔数
			HiAmt lastDrNum = new HiAmt(0);
			// 上次贷方笔数
			HiAmt lastCrNum = new HiAmt(0);
			// 今日借方余额
			HiAmt tdDrBal = new HiAmt(0);
			// 今日贷方余额
			HiAmt tdCrBal = new HiAmt(0);
			// 今日借方发生额
			HiAmt tdDrAmt = new HiAmt(0);
			// 今日贷方发生额
			HiAmt tdCrAmt = new HiAmt(0);
			// 今日借方笔数
			HiAmt tdDrNum = new HiAmt(0);
			// 今日贷方笔数
			HiAmt tdCrNum = new HiAmt(0);
			
			// 已更新余额的最后日期
			String updDD = (String)glBalMap.get("UPD_DD"); 
			
			// Each blank column is left at zero instead of being parsed.
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_BAL")))
		        lastDrBal = new HiAmt((String)glBalMap.get("LAST_DR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_BAL")))
		        lastCrBal = new HiAmt((String)glBalMap.get("LAST_CR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_AMT")))
		        lastDrAmt = new HiAmt((String)glBalMap.get("LAST_DR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_AMT")))
		        lastCrAmt = new HiAmt((String)glBalMap.get("LAST_CR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_NUM")))
		        lastDrNum =  new HiAmt((String)glBalMap.get("LAST_DR_NUM"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_NUM")))
		        lastCrNum = new HiAmt((String)glBalMap.get("LAST_CR_NUM"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_BAL")))
		        tdDrBal = new HiAmt((String)glBalMap.get("TD_DR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_BAL")))
		        tdCrBal = new HiAmt((String)glBalMap.get("TD_CR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_AMT")))
		        tdDrAmt = new HiAmt((String)glBalMap.get("TD_DR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_AMT")))
		        tdCrAmt = new HiAmt((String)glBalMap.get("TD_CR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_NUM")))
		        tdDrNum = new HiAmt((String)glBalMap.get("TD_DR_NUM"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_NUM")))
		        tdCrNum = new HiAmt((String)glBalMap.get("TD_CR_NUM"));
			
			// 如果输入日期大于已更新余额的最后日期
			if(acDt.compareTo(updDD)>0){
				// 上次借方余额 = 今日借方余额
				lastDrBal = new HiAmt(tdDrBal.toString());
				// 上次贷方余额 = 今日贷方余额
				lastCrBal = new HiAmt(tdCrBal.toString());
				// 上次借方发生额 = 今日借方发生额
				lastDrAmt = new HiAmt(tdDrAmt.toString());
				// 上次贷方发生额 = 今日贷方发生额
				lastCrAmt = new HiAmt(tdCrAmt.toString());
				// 上次借方笔数 = 今日借方笔数
				lastDrNum = new HiAmt(tdDrNum.toString());
				// 上次贷方笔数 = 今日贷方笔数
				lastCrNum = new HiAmt(tdCrNum.toString());
				// 清空今日发生额并将当前发生金额记入今日发生额
				tdDrAmt = new HiAmt(amt.toString());
				tdCrAmt = new HiAmt(0);
				// 今日借方笔数
				tdDrNum = new HiAmt(1);
				// 今日贷方笔数
				tdCrNum = new HiAmt(0);   
				// 若记帐的借贷方向与余额方向一致、今日发生额应累加至今日余额 
				if(StringUtils.equals(balDrt, "D")){
					// 记帐余额方向为“借方”，余额为借方余额，则累加至今日借方余额
					tdDrBal = tdDrBal.add(amt);
				}else{
					// 记帐余额方向为“贷方”，余额为贷方余额,则从今日贷方余额中扣减
					// 判断是否允许透支，为N则不允许贷方余额扣减后小于零
					if(StringUtils.equals(balOdFlg, "N")){
						// A debit lowers a credit-direction balance. When BAL_OD_FLG is "N" the
						// result may not go negative. Example: tdCrBal 20 and amt 30 give -10, so
						// ACM20041 is reported and this item's row is not written.
						if(tdCrBal.sub(amt).compareTo(new HiAmt(0)) < 0 ){
							HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
							return -1;
						}
					}
					tdCrBal = tdCrBal.sub(amt);
				}
				updDD = acDt; 
			}else if(acDt.compareTo(updDD)<0){
				// 若记帐的借贷方向与余额方向一致、今日发生额应累加至今日余额 
				if(StringUtils.equals(balDrt, "D")){
					// 记帐余额方向为“借方”，余额为借方余额，则累加至今日借方余额
					lastDrBal = lastDrBal.add(amt);
					// Back-dated case: AC_DT is earlier than UPD_DD. The amount changes both the
					// last-day and today's balances. It is counted in the last-day debit amount
					// and count, while today's amount, today's count and UPD_DD stay unchanged.
					tdDrBal = tdDrBal.add(amt);
				}else{
					// 记帐余额方向为“贷方”，余额为贷方余额,则从今日贷方余额中扣减
					// 判断是否允许透支，为N则不允许贷方余额扣减后小于零
					if(StringUtils.equals(balOdFlg, "N") ){
						if(tdCrBal.sub(amt).compareTo(new HiAmt(0)) < 0 ){
							HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
							return -1;
						}
					}					lastCrBal = lastCrBal.sub(amt);
					// The overdraft test above looks only at today's credit balance; the last-day
					// balance is reduced by the same amount without its own test.
					tdCrBal = tdCrBal.sub(amt);
				}
				// 当前发生金额累加至上次借方发生额
				lastDrAmt = lastDrAmt.add(amt);
				// 笔数累加1
				lastDrNum = lastDrNum.add(new HiAmt(1));
			}else{    // 余额日期和会计日期相同
				// 累加当前发生额和笔数，无论借贷方向都是累加
				tdDrAmt = tdDrAmt.add(amt);
				// Same-day case: the debit adds to today's debit amount and count whatever the
				// balance direction. Example: tdDrAmt 200, tdDrNum 4, amt 30 give 230 and 5.
				tdDrNum = tdDrNum.add(new HiAmt(1));
				// 若记帐的借贷方向与余额方向一致、今日发生额应累加至今日余额 
				if(StringUtils.equals(balDrt, "D")){
					// 记帐余额方向为“借方”，余额为借方余额，则累加至今日借方余额
					tdDrBal = tdDrBal.add(amt);
				}else{
					// 记帐余额方向为“贷方”，余额为贷方余额,则从今日贷方余额中扣减
					// 判断是否允许透支，为N则不允许贷方余额扣减后小于零
					if(StringUtils.equals(balOdFlg, "N") ){
						if(tdCrBal.sub(amt).compareTo(new HiAmt(0)) < 0 ){
							HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
							return -1;
						}
					}					
					tdCrBal = tdCrBal.sub(amt);
				}
			}

			// Writes all twelve figures plus UPD_DD and a fresh timestamp, keyed by the ITM_NO
			// taken from the item master row.
			String updGlbal = "UPDATE ACMTGLBL SET LAST_DR_BAL = ?,LAST_CR_BAL = ?," +
				"LAST_DR_AMT = ?,LAST_CR_AMT = ?,LAST_DR_NUM = ?,LAST_CR_NUM = ?,"+
				"TD_DR_BAL = ?,TD_CR_BAL = ?,TD_DR_AMT = ?,TD_CR_AMT = ?,"+
				"TD_DR_NUM = ?,TD_CR_NUM = ?,UPD_DD = ?,TM_SMP = ? WHERE ITM_NO = ?";
			
			int retCd = HiACMDataBaseUtil.execUpdateBind(ctx, updGlbal,
					lastDrBal.toString(),
					lastCrBal.toString(),
					lastDrAmt.toString(),
					lastCrAmt.toString(),
					lastDrNum.toString(),
					lastCrNum.toString(),
					tdDrBal.toString(),
					tdCrBal.toString(),
					tdDrAmt.toString(),
					tdCrAmt.toString(),
					tdDrNum.toString(),
					tdCrNum.toString(),
					updDD,
	 				HiACMBaseUtil.getTimeStamp(),
					(String) itmMap.get("ITM_NO"));
			// An update that changes no row is treated as failure with ACM20044.
			if(retCd < 1){
				HiATCUtils.addMsg(ctx, "ACM20044", new String[]{"UPD GL BAL ERROR!"});
				return -1;
			}
			
		}else{
			// No balance row exists yet, so writeGlBal inserts one seeded from the item master
			// with this posting as its first activity.
			int retCd = writeGlBal(itmMap, dcFlg, amt, ctx);
			if(retCd == -1){
				return -1;
			}
		}
		// The climb stops at an item whose UP_ITM_NO is blank or "0". Otherwise the parent item is
		// posted the same amount, so each ancestor carries the debit as well.
		if(StringUtils.isBlank(upItmNo) || StringUtils.equals(upItmNo, "0")){
			return 0;
		}

		// Parent failures propagate as -1 after this item's own row has already been updated.
		int retCd = doDrItem(upItmNo, dcFlg, amt, ctx);
		return retCd;
		
	}
	
	/**
	 * 贷项目表更
	 */
	public static int doCrItem(String itmNo, String dcFlg, HiAmt amt, HiMessageContext ctx) throws HiException {

		// AC_DT is compared with UPD_DD as strings, exactly as in doDrItem.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT"); // 记帐日期

		// 获取会计项目信息
		Map itmMap = CDrCrItem.getItemInfo(itmNo, ctx);
		
		// Only null is tested here; getItemInfo has already added ACM20023 in that case.
		if(itmMap == null){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
			return -1; 
		}
		
		String itmSts = (String)itmMap.get("ITM_STS");
		// BAL_DRT的值为D或C;
		String balDrt = (String)itmMap.get("BAL_DRT");	
		// 上级项目编号
		String upItmNo = (String)itmMap.get("UP_ITM_NO");	
		
		String balOdFlg = (String)itmMap.get("BAL_OD_FLG");
		
		// Only items with status "A" accept postings.
		if(!StringUtils.equals(itmSts, "A")){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
			return -1;
		}

		Map glBalMap = CDrCrItem.getGlBal(itmNo, ctx);
		
		if(glBalMap != null && glBalMap.size() != 0){
			String updDD = (String)glBalMap.get("UPD_DD"); // 已更新余额的最后日期
			
			// 需要计算的字段，最终需要更新到账务余额表
			HiAmt lastDrBal = new HiAmt(0); // 上次借方余额
			HiAmt lastCrBal = new HiAmt(0); // 上次贷方余额
			HiAmt lastDrAmt = new HiAmt(0); // 上次发生借方发生额
			HiAmt lastCrAmt = new HiAmt(0); // 上次贷方发生额
			HiAmt lastDrNum = new HiAmt(0); // 上次发生借方笔数
			HiAmt lastCrNum = new HiAmt(0); // 上次贷方笔数
			HiAmt tdDrBal = new HiAmt(0); // 今日借方余额
			HiAmt tdCrBal = new HiAmt(0); // 今日贷方余额
			HiAmt tdDrAmt = new HiAmt(0); // 今日借方发生额
			HiAmt tdCrAmt = new HiAmt(0); // 今日贷方发生额
			HiAmt tdDrNum = new HiAmt(0); // 今日借方笔数
			HiAmt tdCrNum = new HiAmt(0); // 今日贷方笔数
			
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_BAL")))
		        lastDrBal = new HiAmt((String)glBalMap.get("LAST_DR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_BAL")))
		        lastCrBal = new HiAmt((String)glBalMap.get("LAST_CR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_AMT")))
		        lastDrAmt = new HiAmt((String)glBalMap.get("LAST_DR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_AMT")))
		        lastCrAmt = new HiAmt((String)glBalMap.get("LAST_CR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_DR_NUM")))
		        lastDrNum = new HiAmt((String)glBalMap.get("LAST_DR_NUM"));
			if(!StringUtils.isBlank((String)glBalMap.get("LAST_CR_NUM")))
		        lastCrNum = new HiAmt((String)glBalMap.get("LAST_CR_NUM"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_BAL")))
		        tdDrBal = new HiAmt((String)glBalMap.get("TD_DR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_BAL")))
		        tdCrBal = new HiAmt((String)glBalMap.get("TD_CR_BAL"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_AMT")))
		        tdDrAmt = new HiAmt((String)glBalMap.get("TD_DR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_AMT")))
		        tdCrAmt = new HiAmt((String)glBalMap.get("TD_CR_AMT"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_DR_NUM")))
		        tdDrNum = new HiAmt((String)glBalMap.get("TD_DR_NUM"));
			if(!StringUtils.isBlank((String)glBalMap.get("TD_CR_NUM")))
		        tdCrNum = new HiAmt((String)glBalMap.get("TD_CR_NUM"));
			
			
			// New-day case for a credit, mirroring doDrItem: last-day fields take today's figures,
			// and today restarts with tdCrAmt equal to amt and tdCrNum 1. Example: BAL_DRT "D",
			// tdDrBal 100, amt 40 give tdDrBal 60. With BAL_OD_FLG "N" and amt 120, the result
			// would be -20, so ACM20041 is reported.
			if(acDt.compareTo(updDD)>0){
				
				lastDrBal = new HiAmt(tdDrBal.toString());
				lastCrBal = new HiAmt(tdCrBal.toString());
				lastDrAmt = new HiAmt(tdDrAmt.toString());
				lastCrAmt = new HiAmt(tdCrAmt.toString());
				lastDrNum = new HiAmt(tdDrNum.toString());
				lastCrNum = new HiAmt(tdCrNum.toString());
				// 清空今日发生额并将当前发生金额记入今日发生额
	    		tdCrAmt = new HiAmt(amt.toString());
	    		tdDrAmt = new HiAmt(0);
	    		tdCrNum = new HiAmt(1);
	    		tdDrNum = new HiAmt(0);
				
	    		if(StringUtils.equals(balDrt, "D")){
	    			if(StringUtils.equals(balOdFlg, "N") ){
	    				// 记帐余额方向为“借方”，且不允许透支
	    				if(tdDrBal.sub(amt).compareTo(new HiAmt(0)) < 0){
	    					HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
	    					return -1;
	    				}
	    			}
	    			tdDrBal = tdDrBal.sub(amt);
	    		}else{
	    			// 记帐余额方向为“贷方”
	    			tdCrBal = tdCrBal.add(amt);
	    		}
	    		updDD = acDt; 
			}else if(acDt.compareTo(updDD)<0){
				

	    		// Back-dated credit: both the last-day and today's balances move by the amount,
	    		// the last-day credit amount and count grow, and UPD_DD is kept.
	    		if(StringUtils.equals(balDrt, "D")){
	    			if(StringUtils.equals(balOdFlg, "N") ){
	    				// 记帐余额方向为“借方”，且不允许透支
	    				if(tdDrBal.sub(amt).compareTo(new HiAmt(0)) < 0){
	    					HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
	    					return -1;
	    				}
	    			}
					lastDrBal = lastDrBal.sub(amt);
					tdDrBal = tdDrBal.sub(amt);
	    		}else{
	    			// 记帐余额方向为“贷方”
					lastCrBal = lastCrBal.add(amt);
					tdCrBal = tdCrBal.add(amt);
	    		}
				// 当前发生金额累加至上次贷方发生额
				lastCrAmt = lastCrAmt.add(amt);
				// 笔数累加1
				lastCrNum = lastCrNum.add(new HiAmt(1));
			}else{
				// 累加当前发生额和笔数
				tdCrAmt = tdCrAmt.add(amt);
				// Same-day credit: today's credit amount and count accumulate, then the balance
				// moves according to BAL_DRT.
				tdCrNum = tdCrNum.add(new HiAmt(1));
	    		if(StringUtils.equals(balDrt, "D")){
	    			// 如果余额方向是借方，且不允许透支
	    			if(StringUtils.equals(balOdFlg, "N") ){
	    				if(tdDrBal.sub(amt).compareTo(new HiAmt(0)) < 0){
	    					HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
	    					return -1;
	    				}
	    			}
	    			tdDrBal = tdDrBal.sub(amt);
	    		}else{
	    			tdCrBal = tdCrBal.add(amt);
	    		}
			}

			// Same column set and key as the debit-side update.
			String updGlbal = "UPDATE ACMTGLBL SET LAST_DR_BAL = ?,LAST_CR_BAL = ?," +
				"LAST_DR_AMT = ?,LAST_CR_AMT = ?,LAST_DR_NUM = ?,LAST_CR_NUM = ?,"+
				"TD_DR_BAL = ?,TD_CR_BAL = ?,TD_DR_AMT = ?,TD_CR_AMT = ?,"+
				"TD_DR_NUM = ?,TD_CR_NUM = ?,UPD_DD = ?,TM_SMP = ? WHERE ITM_NO = ?";
			
			
			int retCd = HiACMDataBaseUtil.execUpdateBind(ctx, updGlbal,
					lastDrBal.toString(),
					lastCrBal.toString(),
					lastDrAmt.toString(),
					lastCrAmt.toString(),
					lastDrNum.toString(),
					lastCrNum.toString(),
					tdDrBal.toString(),
					tdCrBal.toString(),
					tdDrAmt.toString(),
					tdCrAmt.toString(),
					tdDrNum.toString(),
					tdCrNum.toString(),
					updDD,
	 				HiACMBaseUtil.getTimeStamp(),
					(String) itmMap.get("ITM_NO"));
			// An update that changes no row is treated as failure with ACM20044.
			if(retCd < 1){
				HiATCUtils.addMsg(ctx, "ACM20044", new String[]{"UPD GL BAL ERROR!"});
				return -1;
			}
			
			// 逐级更新上级项目
			if(!StringUtils.isBlank(upItmNo) && !StringUtils.equals(upItmNo, "0")){
				// The parent is posted only after this item's row is updated, so a parent failure
				// leaves the child's update in place.
				retCd = doCrItem(upItmNo, dcFlg, amt, ctx);
				if(retCd == -1)
					return retCd;
			}
			
		}else{
			// On an insert failure writeGlBal has already added its own code, ACM20041 or
			// ACM20043, and ACM20043 is added again here.
			int retCd = writeGlBal(itmMap, dcFlg, amt, ctx);
			if(retCd == -1){
				HiATCUtils.addMsg(ctx, "ACM20043", new String[0]);
				return -1;
			}if(StringUtils.isBlank(upItmNo) || StringUtils.equals(upItmNo, "0")){
				return 0;
			}else{
				retCd = doCrItem(upItmNo, dcFlg, amt, ctx);
				if(retCd == -1)
					return -1;
			}
		}
	
		return 0;
	}
	

	/**
	 * 获取会计项目信息
	 */
	public static Map getItemInfo(String itmNo, HiMessageContext ctx) throws HiException {

		// A blank item number returns null with ACM20023 without querying.
		if(StringUtils.isBlank(itmNo)){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
			return null;
		}
		
		String qryItm = "SELECT * FROM ACMTITEM WHERE ITM_NO=?";
		// Only the first returned row is used; the callers read the master columns from that map
		// by name.
		List itmInfoList = HiACMDataBaseUtil.execQueryBind(ctx, qryItm, itmNo);
		if(itmInfoList == null || itmInfoList.size() == 0){
			HiATCUtils.addMsg(ctx, "ACM20023", new String[]{"ITEM INFO NOT EXIST!"});
			return null;
		}
		
		return (Map)itmInfoList.get(0);
	}
	
	/**
	 * 获取帐户余额登记簿信息
	 */
	public static Map getGlBal(String itmNo, HiMessageContext ctx) throws HiException {

		// FOR UPDATE keeps the balance row locked until the surrounding transaction ends, so
		// concurrent postings to the same item wait for each other.
		String qryGlbl = "SELECT * FROM ACMTGLBL WHERE ITM_NO=? FOR UPDATE";
		List glbalList = HiACMDataBaseUtil.execQueryBind(ctx, qryGlbl, itmNo);
		// A missing row still adds ACM20042 even though the callers continue by inserting a row.
		if(glbalList == null || glbalList.size() == 0){
			HiATCUtils.addMsg(ctx, "ACM20042", new String[0]);
			return null;
		}
			
		return (Map)glbalList.get(0);
	}
	
	/**
	 * 登记帐户余额登记簿信息
	 */
	public static int writeGlBal(Map itmMap, String dcFlg, HiAmt amt, HiMessageContext ctx) throws HiException {

		// The new row's UPD_DD is the current AC_DT, so later postings on the same day take the
		// same-day branch.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT"); // 记帐日期
		
		String itmNo = (String)itmMap.get("ITM_NO");
		String itmNm = (String)itmMap.get("ITM_CNM");
		// Currency is fixed to CNY for every inserted balance row.
		String ccy = "CNY";
		String itmTyp = (String)itmMap.get("ITM_TYP");
		String itmCls = (String)itmMap.get("ITM_CLS");
		String itmZbalFlg = (String)itmMap.get("ITM_ZBAL_FLG");
		String lpBfFlg = (String)itmMap.get("LP_BF_FLG");
		String balDrt = (String)itmMap.get("BAL_DRT");
		String balOdFlg = (String)itmMap.get("BAL_OD_FLG");
		String upItmNo = (String)itmMap.get("UP_ITM_NO");
		// A blank parent number is stored as a single space.
		if(StringUtils.isBlank(upItmNo))
			upItmNo = " ";
		
		String itmSts = (String)itmMap.get("ITM_STS");   // 项目状态
		
	
		HiAmt lastDrBal = new HiAmt(0); // 上次借方余额
		HiAmt lastCrBal = new HiAmt(0); // 上次贷方余额
		HiAmt lastDrAmt = new HiAmt(0); // 上次发生借方发生额
		HiAmt lastCrAmt = new HiAmt(0); // 上次贷方发生额
		HiAmt lastDrNum = new HiAmt(0); // 上次发生借方笔数
		HiAmt lastCrNum = new HiAmt(0); // 上次贷方笔数
		HiAmt tdDrBal = new HiAmt(0); // 今日借方余额
		HiAmt tdCrBal = new HiAmt(0); // 今日贷方余额
		HiAmt tdDrAmt = new HiAmt(0); // 今日借方发生额
		HiAmt tdCrAmt = new HiAmt(0); // 今日贷方发生额
		HiAmt tdDrNum = new HiAmt(0); // 今日借方笔数
		HiAmt tdCrNum = new HiAmt(0); // 今日贷方笔数
		
		// Only "D" is treated as a debit here; any other flag takes the credit branch. Example:
		// BAL_DRT "C", BAL_OD_FLG "Y", amt 30 give tdCrBal -30, tdDrAmt 30 and tdDrNum 1. With
		// BAL_OD_FLG "N", any first debit on a credit-direction item is rejected, because the
		// balance starts at zero.
		if(StringUtils.equals(dcFlg, "D")){
			// 借方发生, 如果原来余额是借方,借方余额增加,贷方余额不变
			// 如果原来余额是贷方,借方增加,贷方在原基础上减
			if(StringUtils.equals(balDrt, "C")){
				// 不允许透支
				if(StringUtils.equals(balOdFlg, "N")){
					HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
					return -1;
				}
				tdCrBal = new HiAmt(0).sub(amt);
			}else{
				tdDrBal = new HiAmt(amt.toString());
			}
			
			tdDrNum = new HiAmt(1);
			tdDrAmt = new HiAmt(amt.toString());

		}else{
			// A first credit on a debit-direction item is mirrored the same way, giving tdDrBal of
			// -amt unless overdraft is disallowed.
			if(StringUtils.equals(balDrt, "D")){
				// 不允许透支
				if(StringUtils.equals(balOdFlg, "N")){
					HiATCUtils.addMsg(ctx, "ACM20041", new String[0]);
					return -1;
				}
				tdDrBal = new HiAmt(0).sub(amt);
			}else{
				tdCrBal = new HiAmt(amt.toString());
			}

			tdCrNum = new HiAmt(1);
			tdCrAmt = new HiAmt(amt.toString());
		}
		
		// Twenty-five columns: the last-day figures are all zero, and GL_STS copies the item's
		// status.
		String insGlbal = "INSERT INTO ACMTGLBL(ITM_NO,CCY,ITM_CNM,ITM_TYP," +
			"ITM_CLS,ITM_ZBAL_FLG," +
			"LP_BF_FLG,BAL_DRT,BAL_OD_FLG,UP_ITM_NO," +
			"UPD_DD,LAST_DR_BAL,LAST_CR_BAL," +
			"LAST_DR_AMT,LAST_CR_AMT," +
			"LAST_DR_NUM,LAST_CR_NUM," +
			"TD_DR_AMT,TD_CR_AMT," +
			"TD_DR_NUM,TD_CR_NUM," +
			"TD_DR_BAL,TD_CR_BAL," +
			"GL_STS,TM_SMP) " +
			"VALUES" +
			"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		int retCd = HiACMDataBaseUtil.execUpdateBind(ctx, insGlbal,
				itmNo,
				ccy,
				itmNm,
				itmTyp,
				itmCls,
				itmZbalFlg,
				lpBfFlg,
				balDrt,
				balOdFlg,
				upItmNo,
				acDt,
				lastDrBal.toString(),
				lastCrBal.toString(),
				lastDrAmt.toString(),
				lastCrAmt.toString(),
				lastDrNum.toString(),
				lastCrNum.toString(),
				tdDrAmt.toString(),
				tdCrAmt.toString(),
				tdDrNum.toString(),
				tdCrNum.toString(),
				tdDrBal.toString(),
				tdCrBal.toString(),
				itmSts,
				HiACMBaseUtil.getTimeStamp());
		// An insert that adds no row reports ACM20043.
		if(retCd < 1){
			HiATCUtils.addMsg(ctx, "ACM20043", new String[]{"INST GL BAL ERROR!"});
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * 登记借贷项目表更发生额记帐明细
	 */
	public static int writeItemDrCrDetail(HiETF itemInfo, String itmNo,String dcFlg,
			HiAmt drAmt, HiAmt crAmt, String upBalFlg, HiMessageContext ctx) throws HiException {
		
		// Each detail row takes the current JRN_SEQ and then bumps GWA's value by one, so the rows
		// of one transaction get consecutive numbers.
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		
		// NumberUtils.toInt yields 0 for a blank or non-numeric value. In that case the row keeps
		// the raw value and GWA becomes "1".
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
	
		// The voucher number falls back to the current journal number when the input has none.
		String vchNo = StringUtils.isBlank(itemInfo.getChildValue("VCH_NO"))?
				GWA.getChildValue("JRN_NO"):itemInfo.getChildValue("VCH_NO");
						
		HiItmCDInfo itmDtObj = new HiItmCDInfo();
		// 表最后更新系统日期
		itmDtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		// 表最后更新系统时间
		itmDtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		// 日志号
		itmDtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		// 日志序号 
		itmDtObj.setJRN_SEQ(jrnSeq);
		// 项目编号
		itmDtObj.setITM_NO(itmNo);
		// 币种
		itmDtObj.setCCY("CNY");
		// 原交易日期
		itmDtObj.setOLD_TX_DT(itemInfo.getChildValue("TX_DT"));
		// 原交易时间
		itmDtObj.setOLD_TX_TM(itemInfo.getChildValue("TX_TM"));
		// 会计日期          
		itmDtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		// 交易代码          
		itmDtObj.setTX_CD(itemInfo.getChildValue("TX_CD"));
		// 交易类型
		if(StringUtils.isBlank(itemInfo.getChildValue("TX_TYP")))
			itmDtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		else
			itmDtObj.setTX_TYP(itemInfo.getChildValue("TX_TYP"));
		
		// Transaction type, business type and business channel each prefer the input value and
		// fall back to the GWA value.
		if(StringUtils.isBlank(itemInfo.getChildValue("BUS_TYP")))
			itmDtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		else
			itmDtObj.setBUS_TYP(itemInfo.getChildValue("BUS_TYP"));
		
		// 贷方方金额 
		itmDtObj.setCR_AMT(crAmt.toString());
		// 借方金额  
		itmDtObj.setDR_AMT(drAmt.toString());
		// 余额
		itmDtObj.setBAL("");
		// The flag is defaulted again because this method is public and may receive a blank value
		// directly.
		if(StringUtils.isBlank(upBalFlg))
			upBalFlg = "1";
		// 更新余额标志
		itmDtObj.setUPD_BAL_FLG(upBalFlg);
		// 摘要  
		itmDtObj.setTX_DESC(itemInfo.getChildValue("TX_DESC"));
		// 商户号 
		itmDtObj.setMERC_ID(itemInfo.getChildValue("MERC_ID"));
		// 凭证类型，默认为0
		if(StringUtils.isBlank(itemInfo.getChildValue("VCH_NO_TYP")))
			itmDtObj.setVCH_NO_TYP("0");
		else
			itmDtObj.setVCH_NO_TYP(itemInfo.getChildValue("VCH_NO_TYP"));
		
		// The row is marked as an original entry with both reversal flags "N"; these are the
		// values the reversal lookup and the marking update require.
		itmDtObj.setVCH_NO(vchNo);
		// 备注 
		itmDtObj.setRMK(itemInfo.getChildValue("TX_DESC"));
		
		// 冲正交易标记
		itmDtObj.setRVS_TX_FLG("N");
		// 冲正交易类型     
		itmDtObj.setRVS_TX_TYP("N");
		
		// 业务渠道
		if(StringUtils.isBlank(itemInfo.getChildValue("BUS_CNL")))
			itmDtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		else
			itmDtObj.setBUS_CNL(itemInfo.getChildValue("BUS_CNL"));
		// 系统渠道
		itmDtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL")); 
		// 借贷标志
		itmDtObj.setDC_FLG(dcFlg);

		// 新插入一条借贷项目发生额记帐明细记录
		int retCd = HiACMDataBaseUtil.insertRecord(ctx, itmDtObj);
		
		// A failed insert sets MSG_CD and reports ACM00004.
		if(retCd < 1){
			itemInfo.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			return -1;
		}
		
		return 0;
		
	}
	

	/**
	 * 检查被冲正项目数据记录是否存在
	 */
	public static boolean isExistTxnRecord(HiETF drCrItemEtf, HiIndtInfo incdObj, 
			HiMessageContext ctx, HiETF GWA, String drOrCr) throws HiException {
		
		// Two lookup modes: an exact row by journal sequence, or, when no sequence is given, the
		// latest matching unreversed row.
		String jrnNoSeq = drCrItemEtf.getChildValue("OLD_JRN_NO_SEQ");
		String itmNo = drCrItemEtf.getChildValue("OLD_ITM_NO");
		String dcFlg = drCrItemEtf.getChildValue("OLD_DC_FLG");
		String amt = drCrItemEtf.getChildValue("OLD_AMT");
		String acDt = drCrItemEtf.getChildValue("OLD_AC_DT");
		String jrnNo = drCrItemEtf.getChildValue("OLD_JRN_NO");		
		
		
		// 按照日志序号冲正
		if(!StringUtils.isBlank(jrnNoSeq) && !jrnNoSeq.equals("0")){
			String qryincdSql = 
				"SELECT * FROM ACMTINDT WHERE AC_DT = ? AND JRN_NO = ?" +
				" AND JRN_SEQ = ? FOR UPDATE";
			List incdList = HiACMDataBaseUtil.execQueryBind(ctx, qryincdSql, acDt, jrnNo, jrnNoSeq);
			
			if(incdList == null || incdList.size() == 0){
				drCrItemEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027", new String[0]);
				return false;
			}
			
			// The matched row's columns are copied into incdObj, which the reversal later rewrites
			// and inserts.
			HiATCUtils.MapToObj((Map)incdList.get(0), incdObj);
			
			// 核对输入数据与登记簿中取出数据的一致性
			HiAmt chkAmt = new HiAmt(0);
			// The amount is compared against the column for the given side. For a flag that is
			// neither "D" nor "C", chkAmt stays zero, and the positive OLD_AMT then always
			// mismatches.
			if(StringUtils.equals(drOrCr, "D")){
				chkAmt = new HiAmt(incdObj.getDR_AMT());
			}else if(StringUtils.equals(drOrCr, "C")){
				chkAmt = new HiAmt(incdObj.getCR_AMT());
			}
			
			// Item, flag and amount must all match the stored row; otherwise ACM20026 is reported.
			if(!StringUtils.equals(itmNo, incdObj.getITM_NO())
					||
				!StringUtils.equals(dcFlg, incdObj.getDC_FLG())
					||
				new HiAmt(amt).compareTo(chkAmt)!=0){
				drCrItemEtf.setChildValue("MSG_CD", "ACM20026");
				HiATCUtils.addMsg(ctx, "ACM20026", new String[0]);
				return false;
			}	

			// 如果是事后冲正,应检查其冲正交易的日志号和被冲正记帐的日志号是否一致,不一致报错
			if(StringUtils.equals(incdObj.getRVS_TX_TYP(), "C")){
				if(!StringUtils.equals(jrnNo, GWA.getChildValue("JRN_NO"))){
					drCrItemEtf.setChildValue("MSG_CD", "ACM20028");
					HiATCUtils.addMsg(ctx, "ACM20028", new String[0]);
					return false;
	
				}
			}
			
		}else{
			// 直接按照会计日期＋借贷标志＋项目号＋发生额＋业务日志号来冲正
			String crDrStr = StringUtils.equals(drOrCr, "C")?"CR_AMT":"DR_AMT";
			// The fallback picks the highest JRN_SEQ among rows that are neither reversal rows nor
			// already reversed. Example: two entries of 100 at sequences 3 and 5 give 5 first;
			// once 5 is marked, the next reversal gets 3. DC_FLG is only compared through the
			// choice of amount column.
			String qryEccdSql = 
				"SELECT * FROM ACMTINDT WHERE JRN_NO = ? " +
				" AND AC_DT = ? AND JRN_SEQ = (SELECT MAX(JRN_SEQ) FROM ACMTINDT " +
				" WHERE ITM_NO = ? AND JRN_NO = ?" +
				" AND AC_DT = ?   " +
				" AND "+crDrStr+" = ? AND RVS_TX_TYP = 'N' AND RVS_TX_FLG = 'N') FOR UPDATE";
			
			// Bind order follows the placeholders: the outer JRN_NO and AC_DT, then the subquery's
			// item, journal, date and amount.
			List eccdList = HiACMDataBaseUtil.execQueryBind(ctx, qryEccdSql, jrnNo, acDt, itmNo, jrnNo, acDt, amt);

			if(eccdList == null || eccdList.size() == 0){
				drCrItemEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027", new String[0]);
				return false;
			}
			
			HiATCUtils.MapToObj((Map)eccdList.get(0), incdObj);

		}

		return true;
	}

	/**
	 * 检查冲正规则
	 */
	public static boolean checkCancelRule(HiETF GWA, HiMessageContext ctx, String cancelFlg, String acDt, HiETF innerAcInfo) throws HiException{

		// 记帐交易日期 
		String actPostDt = GWA.getChildValue("AC_DT");
		
		// Both branches accept only when the original AC_DT equals the current one; the flag
		// selects only the message code, ACM20015 for "Y" and ACM20029 otherwise.
		if(StringUtils.equals(cancelFlg, "Y")){
			if(!actPostDt.equals(acDt)){
				innerAcInfo.setChildValue("MSG_CD", "ACM20015");
				HiATCUtils.addMsg(ctx, "ACM20015", new String[0]);
				return false;
			}
			
		}else{
			
			if(actPostDt.compareTo(acDt) != 0){
				innerAcInfo.setChildValue("MSG_CD", "ACM20029");
				HiATCUtils.addMsg(ctx, "ACM20029", new String[0]);
				return false;
		
			}

		}

		return true;
	}
	
	/**
	 * 写入借贷项目冲正明细记录
	 */
	public static int writeItemDrCrCancelDetail(HiETF drCrItemEtf, HiMessageContext ctx, 
			HiETF GWA, HiIndtInfo incdObj, String dcFlg) throws HiException {
		
		HiAmt zero = new HiAmt(0);
		// The reversal amount is the negated original. Example: OLD_AMT 100 gives -100, placed on
		// the same side as the original entry.
		HiAmt crDrAmt = zero.sub(new HiAmt(drCrItemEtf.getChildValue("OLD_AMT")));  
		
		// Same sequence handling as writeItemDrCrDetail: this row takes the current value and GWA
		// advances by one.
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq)+1));
	
		String vchNo = StringUtils.isBlank(drCrItemEtf.getChildValue("VCH_NO"))?
				GWA.getChildValue("JRN_NO"):drCrItemEtf.getChildValue("VCH_NO");
				
		//记帐发生额表的聚合数据对象，已经预先获取了记帐发生额表数据
		incdObj.setAC_DT(GWA.getChildValue("AC_DT"));
		// incdObj still holds the original row, so any field not overwritten below keeps the
		// original's value in the new row.
		incdObj.setITM_NO(drCrItemEtf.getChildValue("OLD_ITM_NO"));
		incdObj.setDC_FLG(dcFlg);
		
		if(StringUtils.equals(dcFlg, "C"))
			incdObj.setCR_AMT(crDrAmt.toString());
		else
			incdObj.setDR_AMT(crDrAmt.toString());

		incdObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		// 被冲正记录的日志序号
		String oldJrnSeq = incdObj.getJRN_SEQ();
		// 冲正记录的日志序号取当前日志序号
		incdObj.setJRN_SEQ(jrnSeq);
		incdObj.setTX_CD(GWA.getChildValue("TX_CD"));
		incdObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		incdObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		
		if(StringUtils.isBlank(drCrItemEtf.getChildValue("VCH_NO_TYP")))
			incdObj.setVCH_NO_TYP("0");
		else
			incdObj.setVCH_NO_TYP(drCrItemEtf.getChildValue("VCH_NO_TYP"));
		
		incdObj.setUPD_BAL_FLG("1"); // 统一设为1
		incdObj.setVCH_NO(vchNo);
		// RVS_TX_FLG "C" marks this as a reversal row, so the fallback lookup never selects it.
		incdObj.setRVS_TX_FLG("C");
		incdObj.setRVS_TX_TYP("N");
		incdObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		incdObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		
		// The target table is set explicitly so insertRecord writes this object to the detail
		// table.
		incdObj.set_TABLE_NAME("ACMTINDT");
		
		// 写入借贷项目冲正明细记录
		int retCd = HiACMDataBaseUtil.insertRecord(ctx, incdObj);
		// Anything other than exactly one inserted row is failure.
		if(retCd != 1){
			HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			return -1;
		}
		
		String tmSmp = HiACMBaseUtil.getTimeStamp();
		
		// 更新被冲正记帐发生额明细登记簿的冲正交易标志和冲正交易类型 
		String crDrStr = StringUtils.equals(dcFlg, "C")?"CR_AMT":"DR_AMT";
		// Marks the original with RVS_TX_TYP "C" and points RVS_JRN and RVS_JRN_SEQ at the new
		// row. The subquery requires the original to still be unreversed, so a second reversal of
		// the same row updates nothing.
		String updCddtInfo = "UPDATE ACMTINDT SET RVS_TX_TYP = 'C',RVS_JRN = ?," +
				"RVS_JRN_SEQ = ?,TM_SMP = ? WHERE JRN_SEQ IN " +
				"(SELECT MAX(JRN_SEQ) FROM ACMTINDT WHERE AC_DT = ? AND JRN_NO = ? AND " + 
				crDrStr+" = ? AND ITM_NO = ? AND JRN_SEQ = ? "+
				" AND RVS_TX_FLG = 'N' AND RVS_TX_TYP = 'N')" +
				" AND AC_DT = ? AND JRN_NO = ?";
		
		// The bound values identify the original by its old date, journal, amount, item and saved
		// sequence.
		retCd = HiACMDataBaseUtil.execUpdateBind(ctx, updCddtInfo,
				GWA.getChildValue("JRN_NO"),
				jrnSeq,
				tmSmp,
				drCrItemEtf.getChildValue("OLD_AC_DT"),
				drCrItemEtf.getChildValue("OLD_JRN_NO"),
				drCrItemEtf.getChildValue("OLD_AMT"),
				incdObj.getITM_NO(),
				oldJrnSeq,
				drCrItemEtf.getChildValue("OLD_AC_DT"),
				drCrItemEtf.getChildValue("OLD_JRN_NO"));
		
		
		// Zero updated rows reports ACM00003; the reversal row inserted above has already been
		// written by then.
		if(retCd <= 0){
			drCrItemEtf.setChildValue("MSG_CD", "ACM00003");
			HiATCUtils.addMsg(ctx, "ACM00003", new String[0]);
			return -1;
		}
		
		
		return 0;
	}

	
}
