/*
 * Reverses a posted inner-account entry in four steps. checkCancelRule limits "Y"-flagged cancels
 * to the same accounting date. isExistTxnRecord locks the original detail row in ACMTINDT and
 * loads it into a CCrDrDetail. updateAccBal backs the amount out of the ACMTINBL balance row.
 * writeAccDrCrDetail inserts a negated detail row and marks the original as reversed. innerAcEtf
 * carries the OLD_* keys of the original posting, and GWA carries the current journal. Every
 * failure writes a code to innerAcEtf's MSG_CD, adds the same code to ctx, and returns false or
 * -1.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiInnerCDInfo;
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
* @ClassName: InnerAccCancel 
* @Description: 内部账交易 撤销 业务规则
*/
public class InnerAccCancel implements IAccCancel, IAccTrsaction {
	/**
	 * Shared baseline for the sign checks and for negation, e.g. zero.sub(50.00) gives -50.00.
	 */
	private static final HiAmt zero = new HiAmt(0);

	/**
	 * @Description[检查撤销规则]
	 * @param GWA
	 * @param ctx
	 * @param cancelFlg 原交易撤销信息
	 * @param acDt 交易上账日期
	 * @param innerAcEtf
	 * @return
	 * @throws HiException
	 */
	public boolean checkCancelRule(HiETF GWA, HiMessageContext ctx,
			String cancelFlg, String acDt, HiETF innerAcEtf)throws HiException {
		// Current accounting date of the cancelling transaction.
		String actPostDt = GWA.getChildValue("AC_DT");
		// Only a "Y" flag restricts the cancel; any other flag value passes without a date check.
		if (StringUtils.equals(cancelFlg, "Y")) {
			// Both tests reduce to string equality, so any date other than the original posting
			// date is rejected with ACM20015.
			if (!(actPostDt.equals(acDt) && actPostDt.compareTo(acDt) == 0)) {
				innerAcEtf.setChildValue("MSG_CD", "ACM20015");
				HiATCUtils.addMsg(ctx, "ACM20015", new String[0]);
				return false;
			}
		}
		return true;
	}
	/**
	 * @Description[检查是否存在对应的明细记录]
	 * @param innerAcEtf
	 * @param cddtObj
	 * @param ctx
	 * @param GWA
	 * @param addOrSub
	 * @return
	 * @throws HiException
	 */
	public boolean isExistTxnRecord(HiETF innerAcEtf, CCrDrDetail cddtObj, 
			HiMessageContext ctx, HiETF GWA, String addOrSub) throws HiException {
		String maxChkFlg = innerAcEtf.getChildValue("MAX_CHK_FLG");
		String minChkFlg = innerAcEtf.getChildValue("MIN_CHK_FLG");
		// The OLD_* fields identify the original posting: its date, journal, sequence, account,
		// capital type and amount.
		String jrnNoSeq = innerAcEtf.getChildValue("OLD_JRN_NO_SEQ");
		String mercAc = innerAcEtf.getChildValue("OLD_AC_NO");
		String capTyp = innerAcEtf.getChildValue("OLD_CAP_TYP");
		String amt = innerAcEtf.getChildValue("OLD_AMT");
		String acDt = innerAcEtf.getChildValue("OLD_AC_DT");
		String jrnNo = innerAcEtf.getChildValue("OLD_JRN_NO");
		if(StringUtils.isBlank(maxChkFlg)){
			maxChkFlg = "N";
		}
		if(StringUtils.isBlank(minChkFlg)){
			minChkFlg = "N";
		}
		// A known sequence (not blank and not "0") addresses the row directly; otherwise the else
		// branch searches for the latest matching row.
		if (!StringUtils.isBlank(jrnNoSeq) && !jrnNoSeq.equals("0")) {
			// FOR UPDATE keeps the row locked until the transaction ends, so a second cancel of
			// the same row waits instead of reading it concurrently.
			String qryCddtInfo = "SELECT * FROM ACMTINDT WHERE AC_DT = ? AND JRN_NO = ? AND JRN_SEQ = ? FOR "
					+ "UPDATE";
			List cddtInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
					qryCddtInfo, acDt, jrnNo, jrnNoSeq);
			if ((cddtInfoList == null) || (cddtInfoList.size() == 0)) {
				innerAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027", new String[0]);
				return false;
			}
			// Only the first row is used; its columns fill the caller's cddtObj, which later steps
			// read.
			HiATCUtils.MapToObj((Map) cddtInfoList.get(0), cddtObj);
			HiAmt chkAmt = new HiAmt(0);
			// The amount is compared against the debit column for "withdraw" and the credit column
			// for "deposit"; any other addOrSub keeps 0, so only an OLD_AMT of zero can match.
			if (StringUtils.equals(addOrSub, "withdraw")) {
				chkAmt = new HiAmt(cddtObj.getDR_AMT());
			} else if (StringUtils.equals(addOrSub, "deposit")) {
				chkAmt = new HiAmt(cddtObj.getCR_AMT());
			}
			// The located row must match the requested account, capital type and amount, or the
			// cancel is refused with ACM20026.
			if ((!StringUtils.equals(mercAc, cddtObj.getAC_NO()))
					|| (!StringUtils.equals(capTyp, cddtObj.getCAP_TYP()))
					|| (new HiAmt(amt).compareTo(chkAmt) != 0)) {
				innerAcEtf.setChildValue("MSG_CD", "ACM20026");
				HiATCUtils.addMsg(ctx, "ACM20026", new String[0]);
				return false;
			}
			// A row already marked "C" is refused with ACM20028 unless OLD_JRN_NO equals the
			// current JRN_NO.
			if ((StringUtils.equals(cddtObj.getRVS_TX_TYP(), "C"))
					&& (!StringUtils.equals(jrnNo,
							GWA.getChildValue("JRN_NO")))) {
				innerAcEtf.setChildValue("MSG_CD", "ACM20028");
				HiATCUtils.addMsg(ctx, "ACM20028", new String[0]);
				return false;
			}
		}
		else {
			// The column name is chosen from two fixed literals, so only these two column names
			// can enter the SQL text.
			String crDrStr = StringUtils.equals(addOrSub, "deposit") ? "CR_AMT" : "DR_AMT";
			// The subquery selects the highest JRN_SEQ among rows not yet reversed (RVS_TX_TYP and
			// RVS_TX_FLG both 'N') with matching account, journal, date, capital type and amount,
			// and locks it.
			String qryCddtInfo = new StringBuilder("SELECT * FROM ACMTINDT ").append("WHERE AC_DT = ? ")
					.append(" AND JRN_NO = ? ").append("AND JRN_SEQ ")
					.append("IN (SELECT MAX(JRN_SEQ) FROM ACMTINDT ")
					.append(" WHERE AC_NO = ? AND JRN_NO = ? AND AC_DT = ? AND CAP_TYP = ? ")
					.append("  AND ").append(crDrStr)
					.append("= ? AND RVS_TX_TYP = 'N' AND RVS_TX_FLG = 'N') FOR UPDATE")
					.toString();
			// Bind order follows the placeholders: two for the outer query, then five for the
			// subquery.
			List cddtInfoList = HiACMDataBaseUtil.execQueryBind(ctx,
					qryCddtInfo, acDt, jrnNo, mercAc, jrnNo, acDt, capTyp,
					amt);
			if ((cddtInfoList == null) || (cddtInfoList.size() == 0)) {
				innerAcEtf.setChildValue("MSG_CD", "ACM20027");
				HiATCUtils.addMsg(ctx, "ACM20027", new String[0]);
				return false;
			}
			HiATCUtils.MapToObj((Map) cddtInfoList.get(0), cddtObj);
		}
		return true;
	}

	/**
	 * @Description[更新余额表]
	 * @param innerAcEtf
	 * @param innerBalObj
	 * @param ctx
	 * @param GWA
	 * @param ordSeq
	 * @param addOrSub
	 * @return
	 * @throws HiException
	 */
	public int updateAccBal(HiETF innerAcEtf, CAccBal innerBalObj,
			HiMessageContext ctx, HiETF GWA, String ordSeq, String addOrSub)
			throws HiException {
		// Copies of the stored balances, adjusted below and written back together at the end.
		HiAmt lastBalAmt = new HiAmt(innerBalObj.getLAST_AC_BAL());
		String lastAcDate = innerBalObj.getUPD_DT();
		String balOdFlg = innerAcEtf.getChildValue("BAL_OD_FLG");
		HiAmt txAmt = new HiAmt(innerAcEtf.getChildValue("AMT"));
		HiAmt curBal = new HiAmt(innerBalObj.getCUR_AC_BAL());
		String acDt = GWA.getChildValue("AC_DT");
		HiAmt lastDrBal = new HiAmt(innerBalObj.getLAST_DR_BAL());
		HiAmt lastCrBal = new HiAmt(innerBalObj.getLAST_CR_BAL());
		HiAmt drBal = new HiAmt(innerBalObj.getDR_BAL());
		HiAmt crBal = new HiAmt(innerBalObj.getCR_BAL());
		HiAmt uavaBal = new HiAmt(innerBalObj.getUAVA_BAL());

		HiAmt acBal = new HiAmt(0);
		// The direction (deposit/withdraw) picks which running total is reduced; IAC_BAL_DRT (C/D)
		// picks whether the current balance goes down or up.
		if (StringUtils.equals(addOrSub, "deposit")) {// 存入
			// For a credit-direction account, cancelling a deposit lowers both the credit total
			// and the balance.
			if (StringUtils.equals(innerAcEtf.getChildValue("IAC_BAL_DRT"),
					"C")) {
				// 贷方
				crBal = crBal.sub(new HiAmt[] { txAmt });
				// 交易日期大于最后更新日期时
				if (acDt.compareTo(lastAcDate) > 0) {
					// The first posting on a newer date rolls the day: today's totals become the
					// "last" figures, and the running totals restart from this entry alone. Dates
					// compare as strings, which orders correctly only for fixed-width dates.
					lastBalAmt = curBal;
					lastAcDate = acDt;
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL());
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL());
					// After the roll the credit total holds only this reversal, e.g. -txAmt.
					crBal = zero.sub(new HiAmt[] { txAmt });
					drBal = new HiAmt(0);
				} else if (acDt.compareTo(lastAcDate) < 0) {
					// A back-dated cancel also corrects the previous-day snapshot, because that
					// snapshot already includes the original entry.
					lastBalAmt = lastBalAmt.sub(new HiAmt[] { txAmt });
					lastCrBal = lastCrBal.sub(new HiAmt[] { txAmt });
				}
				// 透支检查
				HiAmt odAmt = new HiAmt(0);
				// The available amount is the balance minus the unavailable part. E.g. curBal 100,
				// uavaBal 30, txAmt 80 gives maxBal 70 and odAmt 10, which is refused when
				// BAL_OD_FLG is "N"; with txAmt 50, odAmt is -20 and the cancel passes.
				HiAmt maxBal = curBal.sub(new HiAmt[] { uavaBal });
				if (maxBal.compareTo(zero) > 0) {
					odAmt = txAmt.sub(new HiAmt[] { maxBal });
				} else {
					// With no available balance, the whole original amount counts as overdraft, so
					// any positive OLD_AMT is refused when overdraft is off.
					odAmt = new HiAmt(innerAcEtf.getChildValue("OLD_AMT"));
				}
				if ((odAmt.compareTo(zero) > 0)
						&& (StringUtils.equals(balOdFlg, "N"))) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20005");
					HiATCUtils.addMsg(ctx, "ACM20005", new String[0]);
					return -1;
				}
				// The credit-direction balance falls by the cancelled deposit.
				acBal = curBal.sub(new HiAmt[] { txAmt });
			} else if (StringUtils.equals(
					innerAcEtf.getChildValue("IAC_BAL_DRT"), "D")) {
				// For a debit-direction account, cancelling a deposit still lowers the credit
				// total but raises the balance.
				crBal = crBal.sub(new HiAmt[] { txAmt });
				if (acDt.compareTo(lastAcDate) > 0) {
					lastBalAmt = curBal;
					lastAcDate = acDt;
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL());
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL());
					crBal = zero.sub(new HiAmt[] { txAmt });
					drBal = new HiAmt(0);
				} else if (acDt.compareTo(lastAcDate) < 0) {
					// On a debit-direction account the previous-day balance moves the opposite way
					// to the credit total.
					lastBalAmt = lastBalAmt.add(new HiAmt[] { txAmt });
					lastCrBal = lastCrBal.sub(new HiAmt[] { txAmt });
				}
				// The result is refused with ACM20048 only if it is still negative and overdraft
				// is off.
				acBal = curBal.add(new HiAmt[] { txAmt });
				if ((acBal.compareTo(zero) < 0)
						&& (StringUtils.equals("N", balOdFlg))) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20048");
					HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
					return -1;
				}
			}
		} else if (StringUtils.equals(addOrSub, "withdraw")) {// 支出
			// For a credit-direction account, cancelling a withdrawal lowers the debit total and
			// restores the balance.
			if (StringUtils.equals(innerAcEtf.getChildValue("IAC_BAL_DRT"),
					"C")) {
				drBal = drBal.sub(new HiAmt[] { txAmt });
				if (acDt.compareTo(lastAcDate) > 0) {
					lastBalAmt = curBal;
					lastAcDate = acDt;
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL());
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL());
					drBal = zero.sub(new HiAmt[] { txAmt });
					crBal = new HiAmt(0);
				} else if (acDt.compareTo(lastAcDate) < 0) {
					// The back-dated correction moves the previous balance up and the previous
					// debit total down.
					lastBalAmt = lastBalAmt.add(new HiAmt[] { txAmt });
					lastDrBal = lastDrBal.sub(new HiAmt[] { txAmt });
				}
				// The balance rises by the cancelled withdrawal; it can stay negative only if it
				// was already below -txAmt.
				acBal = curBal.add(new HiAmt[] { txAmt });
				if (acBal.compareTo(zero) < 0) {
					if (StringUtils.equals("N", balOdFlg)) {
						innerAcEtf.setChildValue("MSG_CD", "ACM20048");
						HiATCUtils.addMsg(ctx, "ACM20048", new String[0]);
						return -1;
					}
				}
			} else if (StringUtils.equals(
					innerAcEtf.getChildValue("IAC_BAL_DRT"), "D")) {
				// For a debit-direction account, cancelling a withdrawal lowers both the debit
				// total and the balance, with the same overdraft rule as a credit-direction
				// deposit.
				drBal = drBal.sub(new HiAmt[] { txAmt });

				if (acDt.compareTo(lastAcDate) > 0) {
					lastBalAmt = curBal;
					lastAcDate = acDt;
					lastDrBal = new HiAmt(innerBalObj.getDR_BAL());
					lastCrBal = new HiAmt(innerBalObj.getCR_BAL());
					drBal = zero.sub(new HiAmt[] { txAmt });
					crBal = new HiAmt(0);
				} else if (acDt.compareTo(lastAcDate) < 0) {
					lastBalAmt = lastBalAmt.sub(new HiAmt[] { txAmt });
					lastDrBal = lastDrBal.sub(new HiAmt[] { txAmt });
				}
				acBal = curBal.sub(new HiAmt[] { txAmt });
				HiAmt odAmt = new HiAmt(0);
				// Same available-amount test as above: curBal minus uavaBal must cover txAmt.
				HiAmt maxBal = curBal.sub(new HiAmt[] { uavaBal });
				if (maxBal.compareTo(zero) > 0) {
					odAmt = txAmt.sub(new HiAmt[] { maxBal });
				} else {
					odAmt = new HiAmt(innerAcEtf.getChildValue("OLD_AMT"));
				}
				if ((odAmt.compareTo(zero) > 0)
						&& (StringUtils.equals(balOdFlg, "N"))) {
					innerAcEtf.setChildValue("MSG_CD", "ACM20005");
					HiATCUtils.addMsg(ctx, "ACM20005", new String[0]);
					return -1;
				}
			}
		}
		// The tag is built from the final new balance, so it is computed only after every check
		// has passed.
		String balTag = BalTagUtils.createBalanceTag(
				innerAcEtf.getChildValue("AC_NO"),
				innerAcEtf.getChildValue("CAP_TYP"), acBal);
		// NumberUtils.toLong yields 0 for a blank or non-numeric value, so "" becomes "1". The
		// change stays in this local and is not returned.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1L);
		innerBalObj.setORD_SEQ(ordSeq);
		innerBalObj.setCUR_AC_BAL(acBal.toString());
		innerBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		innerBalObj.setBAL_TAG(balTag);
		// UPD_DT holds the rolled date when a roll happened; otherwise it keeps the stored date.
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

		// The update matches the balance row by account number and capital type.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");

		// Zero rows updated means no balance row matched, which is refused with ACM20009.
		int retCd = HiACMDataBaseUtil.updateRecord(ctx, innerBalObj, condList);
		if (retCd == 0) {
			innerAcEtf.setChildValue("MSG_CD", "ACM20009");
			HiATCUtils.addMsg(ctx, "ACM20009", new String[0]);
			return -1;
		}
		return 0;
	}

	/**
	 * @Description[写对应的明细]
	 * @param innerAcEtf
	 * @param innerbalObj
	 * @param ctx
	 * @param GWA
	 * @param cdDetail
	 * @param ordSeq
	 * @param dCFlg
	 * @return
	 * @throws HiException
	 */
	public int writeAccDrCrDetail(HiETF innerAcEtf, CAccBal innerbalObj,
			HiMessageContext ctx, HiETF GWA, CCrDrDetail cdDetail, String ordSeq,
			String dCFlg) throws HiException {
		// Local increment only; the caller's value is unchanged.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1L);
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		// The detail row takes the current JRN_SEQ, and GWA is advanced so the next posting in
		// this journal gets the next sequence; a blank value starts at 1.
		GWA.setChildValue("JRN_SEQ",
				String.valueOf(NumberUtils.toInt(jrnSeq) + 1));
		// Without a voucher number, the current journal number is used in its place.
		String vchNo = StringUtils.isBlank(innerAcEtf
				.getChildValue("VCH_NO")) ? GWA.getChildValue("JRN_NO")
				: innerAcEtf.getChildValue("VCH_NO");
		String lastAcBal = innerbalObj.getLAST_AC_BAL();
		HiAmt objLastAcBal = new HiAmt(0);
		if (!StringUtils.isBlank(lastAcBal)) {
			objLastAcBal = new HiAmt(innerbalObj.getLAST_AC_BAL());
		}

		// cdDetail must be a HiInnerCDInfo, or this cast throws ClassCastException.
		HiInnerCDInfo cddtObj = (HiInnerCDInfo) cdDetail;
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
		// Currency is fixed for inner-account detail rows.
		cddtObj.setCCY("CNY");

		cddtObj.setAC_TYP(innerbalObj.getAC_TYP());
		cddtObj.setOLD_TX_DT(innerAcEtf.getChildValue("TX_DT"));
		cddtObj.setOLD_TX_TM(innerAcEtf.getChildValue("TX_TM"));
		cddtObj.setAC_DT(GWA.getChildValue("AC_DT"));
		cddtObj.setTX_CD(innerAcEtf.getChildValue("TX_CD"));
		cddtObj.setORD_TYP(innerAcEtf.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(innerAcEtf.getChildValue("ORD_NO"));

		// TX_TYP, BUS_TYP and BUS_CNL fall back to the GWA value when innerAcEtf leaves them
		// blank.
		if (StringUtils.isBlank(innerAcEtf.getChildValue("TX_TYP"))) {
			cddtObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		} else {
			cddtObj.setTX_TYP(innerAcEtf.getChildValue("TX_TYP"));
		}
		if (StringUtils.isBlank(innerAcEtf.getChildValue("BUS_TYP")))
			cddtObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		else {
			cddtObj.setBUS_TYP(innerAcEtf.getChildValue("BUS_TYP"));
		}
		cddtObj.setTX_OPP_CD(innerAcEtf.getChildValue("TX_OPP_CD"));
		cddtObj.setTX_OPP_TYP(innerAcEtf.getChildValue("TX_OPP_TYP"));
		cddtObj.setTX_OPP_NM(innerAcEtf.getChildValue("TX_OPP_NM"));
		cddtObj.setOPP_AC(innerAcEtf.getChildValue("OPP_AC"));
		// The reversal row stores the negated amount in the column chosen by dCFlg (AMT 50.00
		// becomes -50.00); any other flag leaves both amount columns unset.
		if (StringUtils.equals(dCFlg, "C"))
			cddtObj.setCR_AMT(zero.sub(new HiAmt(innerAcEtf.getChildValue("AMT"))).toString());
		else if (StringUtils.equals(dCFlg, "D")) {
			cddtObj.setDR_AMT(zero.sub(new HiAmt(innerAcEtf.getChildValue("AMT"))).toString());
		}
		// BAL takes the balance object's current value, so a call after updateAccBal records the
		// post-reversal balance.
		cddtObj.setBAL(innerbalObj.getCUR_AC_BAL());
		cddtObj.setUPD_BAL_FLG("1");
		cddtObj.setTX_DESC(innerAcEtf.getChildValue("TX_DESC"));
		cddtObj.setORD_TYP(innerAcEtf.getChildValue("ORD_TYP"));
		cddtObj.setORD_NO(innerAcEtf.getChildValue("ORD_NO"));
		cddtObj.setUSR_NO(innerbalObj.getUSR_NO());
		// User province and city come from the balance row first, then from the request.
		if (StringUtils.isBlank(innerbalObj.getUSR_PROV()))
			cddtObj.setUSR_PROV(innerAcEtf.getChildValue("USR_PROV"));
		else {
			cddtObj.setUSR_PROV(innerbalObj.getUSR_PROV());
		}
		if (StringUtils.isBlank(innerbalObj.getUSR_CITY()))
			cddtObj.setUSR_CITY(innerAcEtf.getChildValue("USR_CITY"));
		else {
			cddtObj.setUSR_CITY(innerbalObj.getUSR_CITY());
		}
		cddtObj.setAC_PROV(innerbalObj.getAC_PROV());
		cddtObj.setAC_CITY(innerbalObj.getAC_CITY());
		cddtObj.setAC_ORG(innerbalObj.getAC_ORG());
		cddtObj.setTX_AMT(innerAcEtf.getChildValue("TX_AMT"));
		cddtObj.setFEE_AMT(innerAcEtf.getChildValue("FEE_AMT"));
		// Without MERC_ID in the request, the merchant is looked up by account number.
		if (!StringUtils.isBlank(innerAcEtf.getChildValue("MERC_ID")))
			cddtObj.setMERC_ID(innerAcEtf.getChildValue("MERC_ID"));
		else {
			cddtObj.setMERC_ID(HiACMBaseUtil.getMercId(
					innerAcEtf.getChildValue("AC_NO"), ctx));
		}

		if (StringUtils.isBlank(innerAcEtf.getChildValue("VCH_NO_TYP")))
			cddtObj.setVCH_NO_TYP("0");
		else {
			cddtObj.setVCH_NO_TYP(innerAcEtf
					.getChildValue("VCH_NO_TYP"));
		}
		cddtObj.setVCH_NO(vchNo);

		cddtObj.setRMK(innerAcEtf.getChildValue("TX_DESC"));
		// The new row is flagged as a cancel entry but is itself not yet reversed (RVS_TX_TYP
		// 'N').
		cddtObj.setRVS_TX_FLG("C");
		cddtObj.setRVS_TX_TYP("N");
		if (StringUtils.isBlank(innerAcEtf.getChildValue("BUS_CNL")))
			cddtObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		else {
			cddtObj.setBUS_CNL(innerAcEtf.getChildValue("BUS_CNL"));
		}
		cddtObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		

		// Exactly one inserted row is required; any other count is refused with ACM00004.
		int retCd = HiACMDataBaseUtil.insertRecord(ctx, cddtObj);
		if (retCd != 1) {
			innerAcEtf.setChildValue("MSG_CD", "ACM00004");
			HiATCUtils.addMsg(ctx, "ACM00004", new String[0]);
			return -1;
		}

		String tmSmp = HiACMBaseUtil.getTimeStamp();
		// Uses the same fixed-literal column choice as isExistTxnRecord, keyed on dCFlg.
		String crDrStr = StringUtils.equals(dCFlg, "C") ? "CR_AMT" : "DR_AMT";
		// Marks the original row reversed and links it to this journal and sequence. The subquery
		// finds the highest matching un-reversed JRN_SEQ, and the outer date and journal filters
		// keep the update from touching rows of other journals that share that sequence number.
		String updCddtInfo = new StringBuilder("UPDATE ACMTINDT SET ")
				.append("RVS_TX_TYP = 'C',RVS_JRN = ?,RVS_JRN_SEQ = ?,TM_SMP = ? ")
				.append("WHERE JRN_SEQ IN (SELECT MAX(JRN_SEQ) FROM ACMTINDT ")
				.append("WHERE AC_DT = ? AND JRN_NO = ? AND ")
				.append(crDrStr)
				.append(" = ? AND AC_NO = ? AND JRN_SEQ = ? ")
				.append(" AND RVS_TX_FLG = 'N' AND RVS_TX_TYP = 'N')")
				.append(" AND AC_DT = ? AND JRN_NO = ?").toString();

		// The original row is located through OLD_JRN_NO_SEQ and the positive OLD_AMT, while the
		// new row above holds the negated amount.
		retCd = HiACMDataBaseUtil.execUpdateBind(ctx, updCddtInfo,
				GWA.getChildValue("JRN_NO"), jrnSeq, tmSmp,
				innerAcEtf.getChildValue("OLD_AC_DT"),
				innerAcEtf.getChildValue("OLD_JRN_NO"),
				innerAcEtf.getChildValue("OLD_AMT"), cddtObj.getAC_NO(),
				innerAcEtf.getChildValue("OLD_JRN_NO_SEQ"),
				innerAcEtf.getChildValue("OLD_AC_DT"),
				innerAcEtf.getChildValue("OLD_JRN_NO"));
		// No updated row means the original was not found or was already reversed, so the step
		// fails with ACM00003 after the insert has been made.
		if (retCd == 0) {
			innerAcEtf.setChildValue("MSG_CD", "ACM00003");
			HiATCUtils.addMsg(ctx, "ACM00003", new String[0]);
			return -1;
		}
		return 0;
	}
}
