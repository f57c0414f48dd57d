/*
 * Posts balance changes, ledger detail rows, freezes and freeze releases for internal accounts,
 * with balances keyed by account number and capital type in ACMTINBL. The balance object passed
 * between methods links them: queryAccBal or queryAccBalForUpdate load it, updateAccBal works out
 * the new balance and day totals, sets them on that object and writes it back, and
 * writeAccDrCrDetail copies that object's current balance into an ACMTINDT detail row. createBal
 * opens the ACMTINBL row from the ACMTINIF account record. putAccountTransact inserts a freeze
 * record in ACMTINCN, and cancelAccountTransact draws it down. Failures add a message code to the
 * context, usually also set MSG_CD on the account ETF, and return -1, 2 or false instead of
 * throwing.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiInblInfo;
import com.bribetor.acm.entity.HiIncnInfo;
import com.bribetor.acm.entity.HiInifInfo;
import com.bribetor.acm.entity.HiInnerCDInfo;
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

/**
 * 内部账户接口类实现
 */
public class InnerAcc implements IAccTrsaction, IAccQueryBal, IAccCreateBal {


	/**
	 * Shared zero amount, used only as the comparison point for the overdraft and freeze-balance
	 * sign checks.
	 */
	private static final HiAmt zero = new HiAmt(0);
	/**
	 * 余额更新
	 */
	public int updateAccBal(HiETF innerAcEtf, CAccBal innerBalObj,
			HiMessageContext ctx, HiETF GWA, String ordSeq, String addOrSub)
			throws HiException {

		// The last-* values hold the figures as of the previous accounting day, and the current
		// values hold the day stored in UPD_DT. The branches below roll or adjust both sets
		// depending on how AC_DT compares with UPD_DT.
		HiAmt lastBalAmt = new HiAmt(innerBalObj.getLAST_AC_BAL()); // 上次账户余额
		
		String lastAcDate = innerBalObj.getUPD_DT(); // 最近一次变动日期
		// A BAL_OD_FLG of "N" forbids overdrawing. Any other value, blank included, lets the
		// posting go through.
		String balOdFlg = innerAcEtf.getChildValue("BAL_OD_FLG");
		HiAmt txAmt = new HiAmt(innerAcEtf.getChildValue("AMT")); // 交易金额

		HiAmt curBal = new HiAmt(innerBalObj.getCUR_AC_BAL()); // 账户余额

		String acDt = GWA.getChildValue("AC_DT"); // 账户日期
		HiAmt lastDrBal = new HiAmt(innerBalObj.getLAST_DR_BAL()); // 上次借方发生额
		HiAmt lastCrBal = new HiAmt(innerBalObj.getLAST_CR_BAL()); // 上次贷方发生额
		HiAmt drBal = new HiAmt(innerBalObj.getDR_BAL()); // 借方发生额
		HiAmt crBal = new HiAmt(innerBalObj.getCR_BAL()); // 贷方发生额
		// UAVA_BAL is the unavailable part of the balance. It is subtracted when working out how
		// much can be taken without overdrawing.
		HiAmt uavaBal = new HiAmt(innerBalObj.getUAVA_BAL());

		// 准备数据库操作
		HiAmt acBal = new HiAmt(0);
		// 1. 放账或者加款
		if (StringUtils.equals(addOrSub, "deposit")) {
			// The credit total is raised before the direction check. On a new accounting day the
			// branch below overwrites it with just this amount, so this add is discarded.
			crBal = crBal.add(new HiAmt[] { txAmt });
			// 1.1 贷方记账
			if (StringUtils.equals(innerAcEtf.getChildValue("IAC_BAL_DRT"), "C")) {

				// 1.1.1交易日期>最近一次变动日期
				if (acDt.compareTo(lastAcDate) > 0) {
					// Dates are compared as strings, so the order holds only for fixed-width,
					// most-significant-first dates. On a new day the stored current balance and
					// totals become the last-day figures, and the day totals restart from this
					// posting alone. Equal dates skip both branches and only accumulate.
					lastBalAmt = new HiAmt(innerBalObj.getCUR_AC_BAL()); // 重置上次账户余额
					lastAcDate = acDt; // 重置最后变动日期
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL()); // 重置上次借方发生额
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL()); // 重置上次贷方发生额
					crBal = new HiAmt(innerAcEtf.getChildValue("AMT")); // 重置贷方发生额
					drBal = new HiAmt(0); // 重置借方发生额
				}
				// 1.1.2交易日期<最近一次变动日期(补账)
				else if (acDt.compareTo(lastAcDate) < 0) {
					// This is a backdated posting, earlier than UPD_DT. The previous-day balance
					// and previous-day credit total take the amount as well, and UPD_DT stays
					// unchanged.
					lastBalAmt = lastBalAmt.add(new HiAmt[] { txAmt });
					lastCrBal = lastCrBal.add(new HiAmt[] { txAmt });
				}
				// A credit-direction account grows on deposit. With the flag "N", the posting is
				// refused only if the result is still negative: a balance of -100 plus a deposit
				// of 30 gives -70, which is refused.
				acBal = curBal.add(new HiAmt[] { txAmt });
				// ========== 处理透支标识 ========== start
				// 1.1.3 余额不足且不允许透支，则返回信息
				if (acBal.compareTo(zero) < 0
						&& StringUtils.equals("N", balOdFlg)) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
				// ========== 处理透支标识 ========== end
			}
			// 1.2 借方记账
			else if (StringUtils.equals(innerAcEtf.getChildValue("IAC_BAL_DRT"), "D")) {
				// 1.2.1交易日期>最近一次变动日期
				if (acDt.compareTo(lastAcDate) > 0) {
					lastBalAmt = new HiAmt(innerBalObj.getCUR_AC_BAL()); // 重置上次账户余额
					lastAcDate = acDt; // 重置最后变动日期
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL()); // 重置上次借方发生额
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL()); // 重置上次贷方发生额
					crBal = new HiAmt(innerAcEtf.getChildValue("AMT")); // 重置贷方发生额
					drBal = new HiAmt(0); // 重置借方发生额
				}
				// 1.2.2交易日期<最近一次变动日期(补账)
				else if (acDt.compareTo(lastAcDate) < 0) {
					// On a debit-direction account a deposit lowers the balance. So the backdated
					// correction subtracts from the previous-day balance while still adding to the
					// previous-day credit total.
					lastBalAmt = lastBalAmt.sub(new HiAmt[] { txAmt });
					lastCrBal = lastCrBal.add(new HiAmt[] { txAmt });
				}
				// 1.2.3 透支金额 = 交易金额 - (账户余额 - 不可用余额)
				HiAmt odAmt = new HiAmt(0);
				// The available amount is the balance minus UAVA_BAL. The shortfall is the part of
				// the amount beyond it, or the whole amount when nothing is available. Example:
				// balance 100, UAVA_BAL 30 and amount 80 give 70 available and a shortfall of 10,
				// which is refused under flag "N". An amount of 70 leaves a shortfall of 0 and
				// passes.
				HiAmt maxBal = curBal.sub(new HiAmt[] { uavaBal });
				if (maxBal.compareTo(zero) > 0)
					odAmt = new HiAmt(innerAcEtf.getChildValue("AMT")).sub(maxBal);
				else
					odAmt = new HiAmt(innerAcEtf.getChildValue("AMT"));
				if (odAmt.compareTo(zero) > 0
						&& StringUtils.equals(balOdFlg, "N")) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
					
				// The subtraction comes only after the shortfall check has passed. Every refusal
				// returns before the database write, so the balance row stays untouched.
				acBal = curBal.sub(new HiAmt[] { txAmt });
			}
		}
		// 2. 扣款
		else if (StringUtils.equals(addOrSub, "withdraw")) {
			// This mirrors the deposit branch: the debit total takes the amount. On a new day the
			// debit total restarts from this amount and the credit total resets to zero.
			drBal = drBal.add(new HiAmt[] { txAmt });
			// 2.1账户贷方记账
			if (StringUtils.equals(innerAcEtf.getChildValue("IAC_BAL_DRT"), "C")) {
				// 2.1.1交易日期>最近一次变动日期
				if (acDt.compareTo(lastAcDate) > 0) {
					lastAcDate = acDt;
					lastBalAmt = new HiAmt(innerBalObj.getCUR_AC_BAL());
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL());
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL());
					drBal = new HiAmt(innerAcEtf.getChildValue("AMT"));
					crBal = new HiAmt(0);
				}
				// 2.1.2交易日期<最近一次变动日期(补账)
				else if (acDt.compareTo(lastAcDate) < 0) {
					// A backdated withdrawal from a credit-direction account lowers the
					// previous-day balance and raises the previous-day debit total.
					lastBalAmt = lastBalAmt.sub(new HiAmt[] { txAmt });
					lastDrBal = lastDrBal.add(new HiAmt[] { txAmt });
				}
				acBal = curBal.sub(new HiAmt[] { txAmt });
				// ========== 处理透支标识 ========== start
				// 2.1.3 余额不足且不允许透支，则返回信息
				HiAmt odAmt = new HiAmt(0);
				// The same available-amount rule as the debit-direction deposit applies, because a
				// withdrawal lowers a credit-direction balance. acBal is already computed but is
				// stored only if this check passes.
				HiAmt maxBal = curBal.sub(new HiAmt[] { uavaBal });
				if (maxBal.compareTo(zero) > 0)
					odAmt = txAmt.sub(maxBal);
				else
					odAmt = new HiAmt(innerAcEtf.getChildValue("AMT"));
				if (odAmt.compareTo(zero) > 0
						&& StringUtils.equals(balOdFlg, "N")) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
				// ========== 处理透支标识 ========== end
			}
			// 2.2 账户借方记账
			else if (StringUtils.equals(innerAcEtf.getChildValue("IAC_BAL_DRT"), "D")) {
				// 2.2.1交易日期>最近一次变动日期
				if (acDt.compareTo(lastAcDate) > 0) {
					lastAcDate = acDt;
					lastBalAmt = new HiAmt(innerBalObj.getCUR_AC_BAL());
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL());
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL());
					drBal = new HiAmt(innerAcEtf.getChildValue("AMT"));
					crBal = new HiAmt(0);
				}
				// 2.2.2交易日期<最近一次变动日期(补账)
				else if (acDt.compareTo(lastAcDate) < 0) {
					// A debit-direction account grows on withdrawal, so the backdated correction
					// adds to the previous-day balance.
					lastBalAmt = lastBalAmt.add(new HiAmt[] { txAmt });
					lastDrBal = lastDrBal.add(new HiAmt[] { txAmt });
				}
				// As with the credit-direction deposit, the refusal here uses only the sign of the
				// new balance and ignores UAVA_BAL.
				acBal = curBal.add(new HiAmt[] { txAmt });
				// ========== 处理透支标识 ========== start
				// 2.2.3 余额不足且不允许透支，则返回信息
				if (acBal.compareTo(zero) < 0
						&& StringUtils.equals("N", balOdFlg)) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
				// ========== 处理透支标识 ========== end
			}
		}

		// 更新账户平衡表数据库操作

		String balTag = BalTagUtils.createBalanceTag(innerAcEtf.getChildValue("AC_NO"),
				innerAcEtf.getChildValue("CAP_TYP"), acBal);
		// The order sequence is the caller's value plus one; NumberUtils.toLong turns a blank or
		// non-numeric value into 0, giving 1. Reassigning the parameter does not change the
		// caller's string.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1L);
		innerBalObj.setORD_SEQ(ordSeq);
		innerBalObj.setCUR_AC_BAL(acBal.toString());
		innerBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		innerBalObj.setBAL_TAG(balTag);
		// UPD_DT moves only on a new-day posting. A backdated or same-day posting keeps the stored
		// date.
		innerBalObj.setUPD_DT(lastAcDate.toString());
		innerBalObj.setDR_BAL(drBal.toString());
		innerBalObj.setCR_BAL(crBal.toString());
		innerBalObj.setLAST_CR_BAL(lastCrBal.toString());
		innerBalObj.setLAST_DR_BAL(lastDrBal.toString());
		innerBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		innerBalObj.setAC_DT(GWA.getChildValue("AC_DT"));
         innerBalObj.setAC_NO(innerAcEtf.getChildValue("AC_NO"));
         innerBalObj.setCAP_TYP(innerAcEtf.getChildValue("CAP_TYP"));
         innerBalObj.set_TABLE_NAME("ACMTINBL");
		// The row is matched on AC_NO and CAP_TYP. A result of 0 is treated as no row updated and
		// reported as ACM20009.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, innerBalObj, condList);
		if (retCd == 0) {
			innerAcEtf.setChildValue("MSG_CD", "ACM20009");
			HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * 添加交易明细
	 * 
	 * @throws HiException
	 * @CATCH :ACM00004
	 */
	public int writeAccDrCrDetail(HiETF innerAcEtf, CAccBal innerbalObj, HiMessageContext ctx,
			HiETF GWA, CCrDrDetail cdDetail, String ordSeq, String dCFlg)
			throws HiException {

		// 获取数据实体
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1L); // 序号
		// The current JRN_SEQ goes on this row, while GWA keeps the incremented value, so each
		// later detail row written with the same GWA gets the next number. A blank value gives 0
		// here and 1 in GWA.
		String jrnSeq = GWA.getChildValue("JRN_SEQ"); // 流水号
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils.toInt(jrnSeq) + 1)); // 流水号+1
		// The voucher number falls back to the journal number when the account ETF has none.
		String vchNo = StringUtils.isBlank(innerAcEtf.getChildValue("VCH_NO")) ? GWA.getChildValue("JRN_NO") : innerAcEtf.getChildValue("VCH_NO"); // 凭证号
		String lastAcBal = innerbalObj.getLAST_AC_BAL(); // 上次账户余额
		// 判断上次账户余额是否为空
		HiAmt objLastAcBal = new HiAmt(0);
		if (!StringUtils.isBlank(lastAcBal))
			objLastAcBal = new HiAmt(innerbalObj.getLAST_AC_BAL()); 
		
		 // The cast needs the caller to pass a HiInnerCDInfo; any other CCrDrDetail type fails
		 // with ClassCastException.
		 HiInnerCDInfo cddtObj = (HiInnerCDInfo)cdDetail;
         cddtObj.set_TABLE_NAME("ACMTINDT");
         cddtObj.setORD_SEQ(ordSeq);
         cddtObj.setSYS_DT(GWA.getChildValue("TX_DT"));
         cddtObj.setSYS_TM(GWA.getChildValue("TX_TM"));
         cddtObj.setJRN_NO(GWA.getChildValue("JRN_NO"));  
         cddtObj.setJRN_SEQ(jrnSeq);
         cddtObj.setAC_NO(innerAcEtf.getChildValue("AC_NO"));
		 cddtObj.setCAP_TYP(innerAcEtf.getChildValue("CAP_TYP"));
		 cddtObj.setIN_AC_TYP(innerAcEtf.getChildValue("IN_AC_TYP"));
		 cddtObj.setIN_CAP_STS(innerAcEtf.getChildValue("IN_CAP_STS"));
		 cddtObj.setRVS_NO_TYP(innerAcEtf.getChildValue("RVS_NO_TYP"));
		 cddtObj.setRVS_NO(innerAcEtf.getChildValue("RVS_NO"));
		 cddtObj.setRVS_FLG(innerAcEtf.getChildValue("RVS_FLG"));
		 cddtObj.setIAC_BAL_DRT(innerAcEtf.getChildValue("IAC_BAL_DRT"));
		 cddtObj.setCCY("CNY");
		 cddtObj.setAC_TYP(innerbalObj.getAC_TYP());
		 cddtObj.setOLD_TX_DT(innerAcEtf.getChildValue("TX_DT"));
		 cddtObj.setOLD_TX_TM(innerAcEtf.getChildValue("TX_TM"));
		 cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		 cddtObj.setTX_CD(innerAcEtf.getChildValue("TX_CD"));
		 cddtObj.setORD_TYP(innerAcEtf.getChildValue("ORD_TYP"));
		 cddtObj.setORD_NO(innerAcEtf.getChildValue("ORD_NO"));
		 // Transaction type, business type and business channel prefer the account ETF and fall
		 // back to GWA when blank.
		 if(StringUtils.isBlank(innerAcEtf.getChildValue("TX_TYP")))
		     cddtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		 else
		     cddtObj.setTX_TYP(innerAcEtf.getChildValue("TX_TYP"));
		 if(StringUtils.isBlank(innerAcEtf.getChildValue("BUS_TYP")))
		     cddtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		 else
		     cddtObj.setBUS_TYP(innerAcEtf.getChildValue("BUS_TYP"));
		 cddtObj.setTX_OPP_CD(innerAcEtf.getChildValue("TX_OPP_CD"));
		 cddtObj.setTX_OPP_TYP(innerAcEtf.getChildValue("TX_OPP_TYP"));
		 cddtObj.setTX_OPP_NM(innerAcEtf.getChildValue("TX_OPP_NM"));
		 cddtObj.setOPP_AC(innerAcEtf.getChildValue("OPP_AC"));
		 // Only one side is filled: "C" writes the amount as credit and "D" as debit. Any other
		 // flag leaves both amounts unset.
		 if (StringUtils.equals(dCFlg, "C")){
		     cddtObj.setCR_AMT(innerAcEtf.getChildValue("AMT"));
		 }
		 else if (StringUtils.equals(dCFlg, "D")) {
		     cddtObj.setDR_AMT(innerAcEtf.getChildValue("AMT"));
		 }
		 // Copies the current balance from the balance object. After updateAccBal has run on the
		 // same object, this is the balance resulting from the posting.
		 cddtObj.setBAL(innerbalObj.getCUR_AC_BAL());
		 cddtObj.setUPD_BAL_FLG("1");
		 cddtObj.setTX_DESC(innerAcEtf.getChildValue("TX_DESC"));
		 cddtObj.setORD_TYP(innerAcEtf.getChildValue("ORD_TYP"));
		 cddtObj.setORD_NO(innerAcEtf.getChildValue("ORD_NO"));
		 cddtObj.setUSR_NO(innerbalObj.getUSR_NO());
		 // User province and city prefer the balance record and fall back to the account ETF, the
		 // reverse of the type fields above.
		 if(StringUtils.isBlank(innerbalObj.getUSR_PROV()))
             cddtObj.setUSR_PROV(innerAcEtf.getChildValue("USR_PROV"));
		 else
		     cddtObj.setUSR_PROV(innerbalObj.getUSR_PROV());
		 if(StringUtils.isBlank(innerbalObj.getUSR_CITY()))
             cddtObj.setUSR_CITY(innerAcEtf.getChildValue("USR_CITY"));
		 else
		 	cddtObj.setUSR_CITY(innerbalObj.getUSR_CITY());
		 cddtObj.setAC_PROV(innerbalObj.getAC_PROV());
		 cddtObj.setAC_CITY(innerbalObj.getAC_CITY());
		 cddtObj.setAC_ORG(innerbalObj.getAC_ORG());
		 cddtObj.setTX_AMT(innerAcEtf.getChildValue("TX_AMT"));
		 cddtObj.setFEE_AMT(innerAcEtf.getChildValue("FEE_AMT"));
		 // Without MERC_ID in the ETF, the merchant id is looked up from the account number
		 // through the context.
		 if(!StringUtils.isBlank(innerAcEtf.getChildValue("MERC_ID")))
		     cddtObj.setMERC_ID(innerAcEtf.getChildValue("MERC_ID"));
		 else
		     cddtObj.setMERC_ID(HiACMBaseUtil.getMercId(innerAcEtf.getChildValue("AC_NO"), ctx));
		 if(StringUtils.isBlank(innerAcEtf.getChildValue("VCH_NO_TYP")))
		    cddtObj.setVCH_NO_TYP("0");
		 else
		     cddtObj.setVCH_NO_TYP(innerAcEtf.getChildValue("VCH_NO_TYP"));
		 cddtObj.setVCH_NO(vchNo);
		 cddtObj.setRMK(innerAcEtf.getChildValue("TX_DESC"));
		 cddtObj.setRVS_TX_FLG("N");
		 cddtObj.setRVS_TX_TYP("N");
		 if(StringUtils.isBlank(innerAcEtf.getChildValue("BUS_CNL")))
		     cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		 else
		     cddtObj.setBUS_CNL(innerAcEtf.getChildValue("BUS_CNL"));
		 cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		 // 新增交易明细
		 int retCd = HiACMDataBaseUtil.insertRecord(ctx, cddtObj);
		// Exactly one inserted row counts as success; any other result sets ACM00004.
		if (retCd != 1) {
			innerAcEtf.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * 查询账户平衡表
	 * 
	 * @param acNo
	 * @param capTyp
	 * @param ctx
	 * @return CAccBal
	 */
	public CAccBal queryAccBal(String acNo, String capTyp, HiMessageContext ctx)
			throws HiException {

		// This is a plain read. Unlike queryAccBalForUpdate, it takes no row lock.
		String mercBalSql = "SELECT * FROM ACMTINBL WHERE AC_NO = ? AND CAP_TYP = ?";
		List mercBalList = HiACMDataBaseUtil.execQueryBind(ctx, mercBalSql,
				acNo, capTyp);
		HiInblInfo innerblObj  = new HiInblInfo();
		// No matching row returns null. Otherwise only the first row is mapped into a new
		// HiInblInfo.
		if (mercBalList == null || mercBalList.size() == 0) {
			return null;
		} else {
			HiATCUtils
					.MapToObj((HashMap) mercBalList.get(0), innerblObj);
			return innerblObj;
		}
	}

	 /**
     * 开户
     */
	public boolean createBal(String innerAc, String capTyp, HiMessageContext ctx)
			throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		// 账户校验
		if (StringUtils.isBlank(innerAc)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"INP_DAT.AC_NO IS NULL"});
			return false;
		}
		// 资金类型校验
		if (StringUtils.isBlank(capTyp)) {
			HiATCUtils.addMsg(ctx, "ACM20022", new String[]{"CAP_TYP"});
			return false;
		}

		// The first three characters of the account number are stored as the internal account
		// type.
		String inAcTyp = innerAc.substring(0, 3); // 内部账户类型
		String sqlInnerAcBalInfo = "SELECT 'Y' FROM ACMTINBL WHERE AC_NO = ? AND CAP_TYP = ?";
		List innerAcBalInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
				sqlInnerAcBalInfo, innerAc, capTyp);
		HiInifInfo innerAcInfObj = new HiInifInfo();
		// Exactly one existing balance row for this account and capital type blocks a second
		// opening with ACM20053.
		if (innerAcBalInfoList != null && innerAcBalInfoList.size() == 1) {
			HiATCUtils.addMsg(ctx, "ACM20053", new String[0]);
			return false;
		}
		String sqlinnerAcEtf = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
		List innerAcEtfList = HiACMDataBaseUtil.execQueryBind(ctx,
				sqlinnerAcEtf, innerAc);
		// The account must already exist in ACMTINIF. Its first row supplies the province, city,
		// number and balance direction for the new balance row.
		if (innerAcEtfList != null && innerAcEtfList.size() == 0) {
			HiATCUtils.addMsg(ctx, "ACM20050", new String[0]);
			return false;
		} else {
			HiATCUtils.MapToObj((HashMap) innerAcEtfList.get(0), innerAcInfObj);
		}
		HiAmt zero = new HiAmt(0);
		// The new row gets a balance tag computed for a zero balance. The amount columns are not
		// set here.
		String tagCreatRet = BalTagUtils.createBalanceTag(innerAc, capTyp, zero);
		HiInblInfo inblObj = new HiInblInfo();
        inblObj.set_TABLE_NAME("ACMTINBL");
        inblObj.setAC_CITY(innerAcInfObj.getAC_CITY());
        inblObj.setAC_NO(innerAcInfObj.getAC_NO());
        inblObj.setAC_PROV(innerAcInfObj.getAC_PROV());
        inblObj.setBAL_TAG(tagCreatRet);
        inblObj.setCAP_TYP(capTyp);
        inblObj.setIAC_BAL_DRT(innerAcInfObj.getIAC_BAL_DRT());
        inblObj.setCCY("CNY");
        inblObj.setCRE_DT(GWA.getChildValue("TX_DT"));
        inblObj.setIN_AC_TYP(inAcTyp);
        inblObj.setUPD_DT(GWA.getChildValue("AC_DT"));
        inblObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
        // Fails with ACM20021 unless exactly one row was inserted.
        int retCd = HiACMDataBaseUtil.insertRecord(ctx, inblObj);
		if (retCd != 1) {
			HiATCUtils.addMsg(ctx, "ACM20021", new String[0]);
			return false;
		}
		return true;
	}

	 /**
     * 冻结数据登记
     */
	public int putAccountTransact(HiETF innerAcInfo, HiETF GWA, HiMessageContext ctx,
			String innerAC, String iacBalDrt) throws HiException {

		// 判断资金类型是否为空 若为空则赋值
		String capTyp = innerAcInfo.getChildValue("CAP_TYP");
		// A blank capital type defaults to "1". cancelAccountTransact applies the same default, so
		// its lookup matches records written here.
		if(StringUtils.isBlank(capTyp))
		    capTyp = "1";
		// 新增冻结数据
		HiIncnInfo incnObj = new HiIncnInfo();
		incnObj.setAC_NO(innerAC);
		incnObj.setCAP_TYP(capTyp);
		incnObj.setCCY("CNY");
		incnObj.setRVS_NO_TYP(innerAcInfo.getChildValue("RVS_NO_TYP"));
		incnObj.setRVS_NO(innerAcInfo.getChildValue("RVS_NO"));
		incnObj.setRVS_STS("0");
		incnObj.setAC_DT(GWA.getChildValue("AC_DT"));
		incnObj.setRVS_DT(GWA.getChildValue("AC_DT"));
		incnObj.setEXP_DT("99991231");
		incnObj.setRVS_MAX_SEQ("0");
		// A new freeze starts active (status "0"), with its remaining balance equal to the full
		// frozen amount and a release count of 0. cancelAccountTransact draws RVS_BAL down and
		// raises RVS_MAX_SEQ.
		incnObj.setRVS_AMT(innerAcInfo.getChildValue("AMT"));
		incnObj.setRVS_BAL(innerAcInfo.getChildValue("AMT"));
		incnObj.setBAL_DC_FLG(iacBalDrt);
		incnObj.setRMK(innerAcInfo.getChildValue("RMK"));
		incnObj.setTX_CD(innerAcInfo.getChildValue("TX_CD"));
		incnObj.setRVS_JRN(innerAcInfo.getChildValue("VCH_NO"));
		incnObj.setLAST_RVS_JRN(GWA.getChildValue("JRN_NO"));
		// Unlike the detail insert, only a result of 0 is treated as failure here.
		int retCd = HiACMDataBaseUtil.insertRecord(ctx, incnObj);
		if (retCd == 0) {
			innerAcInfo.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			return -1;
		}
		return 0;
	}

	/**
     * 解冻数据修改流程
     */
	public int cancelAccountTransact(HiInifInfo innerAcInfObj, HiETF innerAcInfo,
			HiETF GWA, HiMessageContext ctx, String innerAC) throws HiException {

		// 获取相关解冻字段值
		String hldFlg = innerAcInfo.getChildValue("B2C_FLG");
		// A B2C_FLG of "Y" requests a full release of the freeze.
		String capTyp = innerAcInfo.getChildValue("CAP_TYP");
		if (StringUtils.isBlank(capTyp))
			capTyp = "1"; 
		// 通过账号、资金类型、冻结类型判断记录是否存在，存在则可以解冻
		String sqlQryIncn = "SELECT * FROM ACMTINCN WHERE AC_NO = ? AND CAP_TYP = ? AND RVS_NO_TYP = ? AND RVS_NO = ? FOR UPDATE";
		
		// FOR UPDATE locks the freeze row for the rest of the transaction, so the balance check
		// and the update below act on a value no concurrent transaction can change meanwhile.
		List qryIncnInfoList = HiACMDataBaseUtil.execQueryBind(ctx, sqlQryIncn,
				innerAC, capTyp, innerAcInfo.getChildValue("RVS_NO_TYP"),
				innerAcInfo.getChildValue("RVS_NO"));
		HiIncnInfo incnInfObj = new HiIncnInfo();
		if (qryIncnInfoList != null && qryIncnInfoList.size() == 1) // 存在一笔进行解冻
		{
			HiATCUtils.MapToObj((HashMap) qryIncnInfoList.get(0),
					incnInfObj);
		}

		// A missing row, or one no longer at status "0", returns 2 with ACM20057. This keeps it
		// apart from the -1 returned for rule failures.
		if (qryIncnInfoList.size() == 0
				|| !StringUtils.equals(incnInfObj.getRVS_STS(), "0")) {
			innerAcInfo.setChildValue("MSG_CD", "ACM20057");
			HiATCUtils.addMsg(ctx, "ACM20057", new String[0]);
			return 2;
		}
		// 计算冻结余额
		HiAmt txAmt = new HiAmt(innerAcInfo.getChildValue("AMT"));
		// Computes the remaining frozen balance after this release.
		HiAmt rvsBal = new HiAmt(incnInfObj.getRVS_BAL()).sub(txAmt);
		// The release count is raised by one and kept as an amount string.
		HiAmt rvsMaxSeq = new HiAmt(incnInfObj.getRVS_MAX_SEQ())
				.add(new HiAmt(1));
		HiAmt rvsAmt = new HiAmt(incnInfObj.getRVS_AMT());
		String rvsSts = incnInfObj.getRVS_STS();
		// 判断是否可解冻
		if (StringUtils.equals(hldFlg, "Y")) // 全部解冻
		{
			// A full release must name exactly the original frozen amount, not the remaining
			// balance. For example, RVS_AMT 100 with AMT 60 fails with ACM20060 even when 60
			// remains.
			if (rvsAmt.compareTo(txAmt) != 0) { // 若不相等
				innerAcInfo.setChildValue("MSG_CD", "ACM20060");
				HiATCUtils.addMsg(ctx, "ACM20060", new String[0]);
				return -1;
			} else {
				if (!StringUtils.equals(rvsSts, "0")) { // 解冻金额等于冻结金额
					innerAcInfo.setChildValue("MSG_CD", "ACM20058");
					HiATCUtils.addMsg(ctx, "ACM20058", new String[0]);
					return -1;
				}
			}
		}
		// 计算余额，判断是否可解冻数据
		if (rvsBal.compareTo(zero) < 0) {
			// Releasing more than the remaining frozen balance is refused.
			innerAcInfo.setChildValue("MSG_CD", "ACM20059");
			HiATCUtils.addMsg(ctx, "ACM20059", new String[0]);
			return -1;
		} else if (rvsBal.compareTo(zero) == 0) {
			// 判断全部解冻还是部分解冻
			if (StringUtils.equals(hldFlg, "Y")) {
				// A remainder of exactly zero closes the freeze with status "1", whether or not a
				// full release was requested.
				rvsSts = "1";
			} else {
				rvsSts = "1"; // 全部解冻
			}
		} else {
			// A positive remainder is a partial release. It is refused when the account info's
			// RVS_TYP is "0"; otherwise the status stays "0". Example: a balance of 100 and a
			// release of 40 leave 60 and a count of 1; a later release of 60 reaches zero and
			// closes the freeze.
			if (StringUtils.equals(innerAcInfObj.getRVS_TYP(), "0")) { // 不允许部分解冻
				innerAcInfo.setChildValue("MSG_CD", "ACM20061");
				HiATCUtils.addMsg(ctx, "ACM20061", new String[0]);
				return -1;
			}
		}

		// 更新数据
		ArrayList<String> condList = new ArrayList<String>();
		// The update is keyed on the same four columns as the lookup. The key fields are set again
		// from the inputs, so the match uses the same defaulted capital type.
		condList.add("AC_NO");
		condList.add("CAP_TYP");
		condList.add("RVS_NO_TYP");
		condList.add("RVS_NO");
		incnInfObj.setRVS_STS(rvsSts);
		incnInfObj.setRVS_BAL(rvsBal.toString());
		incnInfObj.setRVS_MAX_SEQ(rvsMaxSeq.toString());
		incnInfObj.setAC_NO(innerAC);
		incnInfObj.setCAP_TYP(capTyp);
		incnInfObj.setRVS_NO_TYP(innerAcInfo.getChildValue("RVS_NO_TYP"));
		incnInfObj.setRVS_NO(innerAcInfo.getChildValue("RVS_NO"));
		incnInfObj.setLAST_RVS_JRN(GWA.getChildValue("JRN_NO"));
		// Zero updated rows returns 2 with ACM20057, the same code as a missing record.
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, incnInfObj, condList);
		if (retCd == 0) { // 更新失败
			innerAcInfo.setChildValue("MSG_CD", "ACM20057");
			HiATCUtils.addMsg(ctx, "ACM20057", new String[0]);
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Runs the same lookup as queryAccBal but with FOR UPDATE, so the returned row stays locked
	 * until the surrounding transaction ends. updateAccBal's read-modify-write on it then sees no
	 * concurrent change. Returns null when no row matches.
	 */
	public HiInblInfo queryAccBalForUpdate(String acNo, String capTyp, HiMessageContext ctx) throws HiException {

		String mercBalSql = "SELECT * FROM ACMTINBL WHERE AC_NO = ? AND CAP_TYP = ? FOR UPDATE";
		List mercBalList = HiACMDataBaseUtil.execQueryBind(ctx, mercBalSql,
				acNo, capTyp);
		HiInblInfo innerblObj  = new HiInblInfo();
		if (mercBalList == null || mercBalList.size() == 0) {
			return null;
		} else {
			HiATCUtils
					.MapToObj((HashMap) mercBalList.get(0), innerblObj);
			return innerblObj;
		}
	}
}
