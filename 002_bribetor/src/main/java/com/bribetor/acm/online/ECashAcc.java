/*
 * Posts e-cash account movements. createBal makes sure a usable balance row exists in ACMTECBL,
 * either by confirming, reactivating or inserting it. updateAccBal calls createBal, computes the
 * new current and last-day balances and writes them back with a fresh balance tag.
 * writeAccDrCrDetail inserts a debit or credit row into ACMTECCD, and queryAccBal reads the
 * balance row. The methods share the GWA message node (AC_DT, JRN_NO, JRN_SEQ, TX_* fields). On
 * failure each method adds a message code to the context and returns -1, false or null.
 */
package com.bribetor.acm.online;

import com.hisun.atc.common.HiATCUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.entity.HiECashAccInfo;
import com.bribetor.acm.entity.HiECashBalInfo;
import com.bribetor.acm.entity.HiECashCDInfo;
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

public class ECashAcc implements IAccTrsaction, IAccQueryBal, IAccCreateBal {

	private static final HiAmt zero = new HiAmt(0);

	/**
	 * Rolls the last-day balance by comparing AC_DT with the record's UPD_DT as strings, so both
	 * must share one fixed-width format. Example with current 500, last 300 and a deposit of 50:
	 * on a later day, last becomes 500 and current 550; on the same day, last stays 300 and
	 * current becomes 550; on an earlier (back-dated) day, last becomes 350 and current 550.
	 */
	@Override
	public int updateAccBal(HiETF eCashAcEtf, CAccBal eCashBalObj,
			HiMessageContext ctx, HiACMDataBaseUtil dbUtil, HiETF GWA,
			String ordSeq, String addOrSub) throws HiException {

		String lastAcDate = eCashBalObj.getUPD_DT();
		HiAmt acBal = new HiAmt(0);
		HiAmt lastBalAmt = new HiAmt(eCashBalObj.getLAST_AC_BAL());
		HiAmt curBal = new HiAmt(eCashBalObj.getCUR_AC_BAL());
		HiAmt txAmt = new HiAmt(eCashAcEtf.getChildValue("AMT"));
		String eCashAcNo = eCashAcEtf.getChildValue("APP_SEQ_NO");
		String capTyp = eCashAcEtf.getChildValue("CAP_TYP");
		String acDt = GWA.getChildValue("AC_DT");

		if (StringUtils.equals(addOrSub, "deposit")) {
			if (acDt.compareTo(lastAcDate) > 0) {
				lastBalAmt = curBal;
				lastAcDate = acDt;
			} else if (acDt.compareTo(lastAcDate) < 0) {
				lastBalAmt = lastBalAmt.add(txAmt);
			}
			acBal = curBal.add(txAmt);
		} else if (StringUtils.equals(addOrSub, "withdraw")) {
			if (acDt.compareTo(lastAcDate) > 0) {
				lastBalAmt = curBal;
				lastAcDate = acDt;
			} else if (acDt.compareTo(lastAcDate) < 0) {
				lastBalAmt = lastBalAmt.sub(txAmt);
			}
			acBal = curBal.sub(txAmt);
		}
		// Runs after the new balance is computed but before anything is written. ACM20021 is added
		// only when createBal left no message code, so a more specific code from createBal is
		// kept.
		boolean retCod = createBal(eCashAcNo, capTyp, ctx);
		if (!retCod) {
			if (HiACMBaseUtil.isMsgCdNull(ctx)) {
				HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
			}
			return -1;
		}

		// The tag is built from the account, the capital type and the new current balance, so it
		// must be rebuilt whenever CUR_AC_BAL changes.
		String crtBalTag = BalTagUtils.createBalanceTag(eCashAcNo,
				capTyp, acBal);

		// NumberUtils.toLong yields 0 for a blank or non-numeric value, so a missing sequence
		// becomes "1". Only the local copy changes; the caller's string is untouched.
		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);

		// These setters change the caller's eCashBalObj in place. A later writeAccDrCrDetail on
		// the same object therefore sees the updated CUR_AC_BAL.
		eCashBalObj.setORD_SEQ(ordSeq);
		eCashBalObj.setLAST_AC_BAL(lastBalAmt.toString());
		eCashBalObj.setCUR_AC_BAL(acBal.toString());
		eCashBalObj.setBAL_TAG(crtBalTag);
		eCashBalObj.setUPD_DT(lastAcDate);
		eCashBalObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
		eCashBalObj.setAC_NO(eCashAcNo);
		eCashBalObj.setCAP_TYP(capTyp);

		eCashBalObj.set_TABLE_NAME("ACMTECBL");

		// The update is keyed on AC_NO plus CAP_TYP. If it touches no row, ACM20009 is added.
		ArrayList<String> condList = new ArrayList<String>();
		condList.add("AC_NO");
		condList.add("CAP_TYP");

		int retCd = HiACMDataBaseUtil.updateRecord(eCashBalObj, condList);

		if (retCd < 1) {
			HiATCUtils.addMsg(ctx, "ACM20009", new String[] {});
			return -1;
		}
		return 0;
	}

	@Override
	public int writeAccDrCrDetail(HiETF eCashAcEtf, CAccBal eCashBalObj,
			HiMessageContext ctx, HiACMDataBaseUtil dbUtil, HiETF GWA,
			CCrDrDetail cdDetail, String ordSeq, String dCFlg)
			throws HiException {

		ordSeq = String.valueOf(NumberUtils.toLong(ordSeq) + 1);
		// The row gets the JRN_SEQ value read here, and GWA is left holding the next one. Example:
		// "3" is stored in the row and GWA becomes "4", so successive detail rows in one journal
		// are numbered consecutively.
		String jrnSeq = GWA.getChildValue("JRN_SEQ");
		GWA.setChildValue("JRN_SEQ", String.valueOf(NumberUtils
				.toInt(jrnSeq) + 1));
		// A blank VCH_NO in the input falls back to the journal number.
		String vchNo = StringUtils.isBlank(eCashAcEtf
				.getChildValue("VCH_NO")) ? GWA.getChildValue("JRN_NO")
				: eCashAcEtf.getChildValue("VCH_NO");

		// cdDetail must actually be a HiECashCDInfo, otherwise this cast throws
		// ClassCastException.
		HiECashCDInfo eccdObj = (HiECashCDInfo) cdDetail;
		eccdObj.setORD_SEQ(ordSeq);
		eccdObj.setAC_CITY(eCashBalObj.getAC_CITY());
		eccdObj.setAC_DT(GWA.getChildValue("AC_DT"));
		eccdObj.setAC_NO(eCashAcEtf.getChildValue("APP_SEQ_NO"));
		eccdObj.setAC_ORG(eCashBalObj.getAC_ORG());
		eccdObj.setAC_PROV(eCashBalObj.getAC_PROV());
		eccdObj.setAC_TYP(eCashAcEtf.getChildValue("AC_TYP"));
		// Records whatever CUR_AC_BAL the object holds now, which is the post-posting balance only
		// if updateAccBal ran first on the same object.
		eccdObj.setBAL(eCashBalObj.getCUR_AC_BAL());
		eccdObj.setCAP_TYP(eCashAcEtf.getChildValue("CAP_TYP"));
		eccdObj.setCCY("CNY");
		// Only "C" writes the credit amount; any other flag, including null, writes the debit
		// amount.
		if (StringUtils.equals(dCFlg, "C")) {
			eccdObj.setCR_AMT(eCashAcEtf.getChildValue("AMT"));
		} else {
			eccdObj.setDR_AMT(eCashAcEtf.getChildValue("AMT"));
		}
		eccdObj.setCRD_BAL(eCashAcEtf.getChildValue("CRD_BAL"));
		eccdObj.setCRD_SEQ(eCashAcEtf.getChildValue("CRD_SEQ"));
		eccdObj.setFEE_AMT(eCashAcEtf.getChildValue("FEE_AMT"));
		eccdObj.setJRN_NO(GWA.getChildValue("JRN_NO"));
		eccdObj.setJRN_SEQ(jrnSeq);
		eccdObj.setMERC_ID(eCashAcEtf.getChildValue("MERC_ID"));
		eccdObj.setOLD_TX_DT(eCashAcEtf.getChildValue("C_TX_DT"));
		eccdObj.setOLD_TX_TM(eCashAcEtf.getChildValue("TX_TM"));
		eccdObj.setORD_NO(eCashAcEtf.getChildValue("ORD_NO"));
		eccdObj.setORD_TYP(eCashAcEtf.getChildValue("ORD_TYP"));
		eccdObj.setRMK(eCashAcEtf.getChildValue("TX_DESC"));

		// TX_TYP, BUS_TYP and TX_CD each prefer the account-level input and use the GWA value only
		// when the input is blank.
		if (StringUtils.isBlank(eCashAcEtf.getChildValue("TX_TYP"))) {
			eccdObj.setTX_TYP(GWA.getChildValue("TX_TYP"));
		} else {
			eccdObj.setTX_TYP(eCashAcEtf.getChildValue("TX_TYP"));
		}

		if (StringUtils.isBlank(eCashAcEtf.getChildValue("BUS_TYP"))) {
			eccdObj.setBUS_TYP(GWA.getChildValue("BUS_TYP"));
		} else {
			eccdObj.setBUS_TYP(eCashAcEtf.getChildValue("BUS_TYP"));
		}

		eccdObj.setSYS_DT(GWA.getChildValue("TX_DT"));
		eccdObj.setSYS_TM(GWA.getChildValue("TX_TM"));
		eccdObj.setTX_AMT(eCashAcEtf.getChildValue("AMT"));

		if (StringUtils.isBlank(eCashAcEtf.getChildValue("TX_CD"))) {
			eccdObj.setTX_CD(GWA.getChildValue("TX_CD"));
		} else {
			eccdObj.setTX_CD(eCashAcEtf.getChildValue("TX_CD"));
		}

		eccdObj.setTX_OPP_CD(eCashAcEtf.getChildValue("TX_OPP_CD"));
		eccdObj.setTX_OPP_NM(eCashAcEtf.getChildValue("TX_OPP_NM"));
		eccdObj.setTX_OPP_TYP(eCashAcEtf.getChildValue("TX_OPP_TYP"));
		eccdObj.setUSR_CITY(eCashBalObj.getUSR_CITY());
		eccdObj.setUSR_PROV(eCashBalObj.getUSR_PROV());

		String usrNo = null;
		// A blank USR_NO or the value "0" both fall back to the user on the balance record.
		if (StringUtils.isBlank(eCashAcEtf.getChildValue("USR_NO"))
				|| StringUtils
						.equals(eCashAcEtf.getChildValue("USR_NO"), "0")) {
			usrNo = eCashBalObj.getUSR_NO();
		} else {
			usrNo = eCashAcEtf.getChildValue("USR_NO");
		}

		eccdObj.setUSR_NO(usrNo);

		if (!StringUtils.isBlank(eCashAcEtf.getChildValue("USR_CITY_NM"))) {
			eccdObj.setUSR_CITY_NM(eCashAcEtf.getChildValue("USR_CITY_NM"));
		}

		eccdObj.setVCH_NO(vchNo);

		// A blank VCH_NO_TYP defaults to "0".
		if (StringUtils.isBlank(eCashAcEtf.getChildValue("VCH_NO_TYP"))) {
			eccdObj.setVCH_NO_TYP("0");
		} else {
			eccdObj.setVCH_NO_TYP(eCashAcEtf.getChildValue("VCH_NO_TYP"));
		}
		eccdObj.setRVS_TX_FLG("N");
		eccdObj.setRVS_TX_TYP("N");
		eccdObj.setBUS_CNL(GWA.getChildValue("BUS_CNL"));
		eccdObj.setSYS_CNL(GWA.getChildValue("SYS_CNL"));
		eccdObj.setUPD_BAL_FLG("1");
		eccdObj.set_TABLE_NAME("ACMTECCD");

		int retCd = HiACMDataBaseUtil.insertRecord(eccdObj);

		// A result below 1 means no row was inserted; ACM00004 is then added and -1 returned.
		if (retCd < 1) {
			HiATCUtils.addMsg(ctx, "ACM00004", new String[] {});
			return -1;
		}
		return 0;
	}

	/**
	 * Only the first matching row is used. Null is returned both when no row exists and when
	 * CAP_TYP_STS is "1", but only the second case adds ACM20019, so callers tell them apart by
	 * the message code.
	 */
	public CAccBal queryAccBal(String acNo, String capTyp,
			HiACMDataBaseUtil dbUtil, HiMessageContext ctx)
			throws HiException {
		String eCashBalSql = "SELECT * FROM ACMTECBL WHERE AC_NO = ? AND CAP_TYP = ?";
		List eCashBalList = HiACMDataBaseUtil.execQueryBind(eCashBalSql,
				acNo, capTyp);
		CAccBal ecblObj = new HiECashBalInfo();
		if (null != eCashBalList && eCashBalList.size() != 0) {
			HiATCUtils.MapToObj((HashMap) eCashBalList.get(0), ecblObj);
			String capTypSts = ecblObj.getCAP_TYP_STS();
			if (StringUtils.equals(capTypSts, "1")) {
				HiATCUtils.addMsg(ctx, "ACM20019", new String[] {});
				return null;
			} else {
				return ecblObj;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns true at once for status "0", and reactivates status "1" to "0". Status "3" fails
	 * with ACM20008, and any other status fails with ACM20038. With no row at all, a new row is
	 * inserted only if the account exists in ACMTECIN with AC_STS "0".
	 */
	public boolean createBal(String eCashAcNo, String capTyp,
			HiMessageContext ctx) throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		if (StringUtils.isBlank(eCashAcNo)) {
			HiATCUtils.addMsg(ctx, "ACM20022",
					new String[] { "INP_DAT.AC_NO IS NULL" });
			return false;
		}
		// A blank capital type is replaced by "1" for this method's lookups and writes only.
		if (StringUtils.isBlank(capTyp)) {
			capTyp = "1";
		}
		HiACMDataBaseUtil dbUtil = new HiACMDataBaseUtil(ctx);
		// FOR UPDATE locks the balance row for the rest of the transaction, so concurrent postings
		// to the same account and capital type wait here.
		String sqlECashBalInfo = "SELECT CAP_TYP_STS FROM ACMTECBL WHERE AC_NO = ? AND CAP_TYP = ? FOR UPDATE";
		List eCashBalInfoList = dbUtil.execQueryBind(sqlECashBalInfo,
				eCashAcNo, capTyp);

		CAccBal ecblObj = new HiECashBalInfo();
		ecblObj.set_TABLE_NAME("ACMTECBL");
		if (null != eCashBalInfoList && eCashBalInfoList.size() != 0) {
			HiATCUtils.MapToObj((HashMap) eCashBalInfoList.get(0), ecblObj);
			if (StringUtils.equals(ecblObj.getCAP_TYP_STS(), "0")) {
				return true;
			} else if (!StringUtils.equals(ecblObj.getCAP_TYP_STS(), "1")) {
				if (StringUtils.equals(ecblObj.getCAP_TYP_STS(), "3")) {
					HiATCUtils.addMsg(ctx, "ACM20008", new String[] {});
					return false;
				} else {
					HiATCUtils.addMsg(ctx, "ACM20038", new String[] {});
					return false;
				}
			} else {
				ecblObj.setCAP_TYP_STS("0");
				ecblObj.setAC_NO(eCashAcNo);
				ecblObj.setCAP_TYP(capTyp);
				ArrayList<String> condList = new ArrayList<String>();

				condList.add("AC_NO");
				condList.add("CAP_TYP");

				int retCd = dbUtil.updateRecord(ecblObj, condList);

				// Reactivation must update exactly one row; any other count fails with ACM20021.
				if (retCd != 1) {
					HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
					return false;
				}
				return true;
			}
		} else {
			String sqlECashAcInf = "SELECT AC_STS,USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_TYP FROM ACMTECIN WHERE AC_NO = ? ";
			List eCashAcInfoList = dbUtil.execQueryBind(sqlECashAcInf,
					eCashAcNo);
			if (null == eCashAcInfoList || eCashAcInfoList.size() == 0) {
				HiATCUtils.addMsg(ctx, "ACM20017", new String[] {});
				return false;
			}
			HiECashAccInfo ecacObj = new HiECashAccInfo();
			HiATCUtils.MapToObj((HashMap) eCashAcInfoList.get(0), ecacObj);
			if (!StringUtils.equals(ecacObj.getAC_STS(), "0")) {
				HiATCUtils.addMsg(ctx, "ACM20004", new String[] {});
				return false;
			}
			// The new row gets a tag built for a zero balance, and no balance amounts are set
			// before the insert.
			HiAmt zero = new HiAmt(0);
			String tagCreatRet = BalTagUtils.createBalanceTag(eCashAcNo,
					capTyp, zero);
			ecblObj.setAC_CITY(ecacObj.getAC_CITY());
			ecblObj.setAC_NO(eCashAcNo);
			ecblObj.setAC_PROV(ecacObj.getAC_PROV());
			ecblObj.setAC_TYP(ecacObj.getAC_TYP());
			ecblObj.setBAL_TAG(tagCreatRet);
			ecblObj.setCAP_TYP(capTyp);
			ecblObj.setCAP_TYP_STS("0");
			ecblObj.setCCY("CNY");
			ecblObj.setCRE_DT(GWA.getChildValue("TX_DT"));
			ecblObj.setUPD_DT(GWA.getChildValue("AC_DT"));
			ecblObj.setUPD_JRN(GWA.getChildValue("JRN_NO"));
			ecblObj.setUSR_CITY(ecacObj.getUSR_CITY());
			ecblObj.setUSR_NO(ecacObj.getUSR_NO());
			ecblObj.setUSR_PROV(ecacObj.getUSR_PROV());

			// The insert must report exactly one row; otherwise ACM20021 is added and false
			// returned.
			int retCd = HiACMDataBaseUtil.insertRecord(ecblObj);

			if (retCd != 1) {
				HiATCUtils.addMsg(ctx, "ACM20021", new String[] {});
				return false;
			}
			return true;
		}
	}
}
