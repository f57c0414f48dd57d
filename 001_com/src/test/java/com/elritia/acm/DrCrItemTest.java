/*
 * Drives ledger-item postings, their reversal and the voucher check through one IOnlineAccount
 * component. Each scenario opens a request with request and inp, calls the component with the
 * shared args and ctx, then reads the message code and the detail rows in ACMTINDT and the item
 * balances in ACMTGLBL. Every test starts on a fresh database, so item turnover starts from the
 * shipped data. A posting and the check that follows it in the same request see the same journal
 * number from GWA.JRN_NO.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.atc.IOnlineAccount;

/** Jobs 22-24: posting to ledger items, reversing a posting, checking a voucher. */
public class DrCrItemTest extends AcmTestCase {

	/**
	 * One instance serves every request, because each call is handed the current args and ctx.
	 */
	private final IOnlineAccount cmp = new HiACMOnlineCmp();

	/**
	 * Posts one voucher of two entries on 20120102: entry 1 debits drItem by drAmt and entry 2
	 * credits crItem by crAmt; the _1 and _2 suffixes number the entries.
	 */
	private void post(String updBalFlg, String drItem, String drAmt, String crItem, String crAmt) throws Exception {
		request("20120102");
		inp("ITM_NO_1", drItem, "DC_FLG_1", "D", "AMT_1", drAmt, "ITM_NO_2", crItem, "DC_FLG_2", "C", "AMT_2", crAmt,
				"TX_CD", "TEST0002", "TX_TYP", "03", "UPD_BAL_FLG", updBalFlg);
		cmp.drCrItem(args, ctx);
	}

	public void testPostingUpdatesItemBalancesAndTheVoucherBalances() throws Exception {
		// Debit and credit of 105 each balance; TD_DR_AMT reads 105 afterwards.
		post("0", "1122030004", "105", "3001010001", "105");
		assertEquals("ACM00000", msgCd());
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		assertAmt("105", value("SELECT DR_AMT FROM ACMTINDT WHERE JRN_NO = ? AND ITM_NO = '1122030004'", jrnNo));
		assertAmt("105", value("SELECT CR_AMT FROM ACMTINDT WHERE JRN_NO = ? AND ITM_NO = '3001010001'", jrnNo));
		assertAmt("105", value("SELECT TD_DR_AMT FROM ACMTGLBL WHERE ITM_NO = '1122030004'"));
		assertAmt("105", value("SELECT TD_CR_AMT FROM ACMTGLBL WHERE ITM_NO = '3001010001'"));

		// Called without a new request, so it checks the voucher just posted under the same
		// GWA.JRN_NO.
		cmp.checkVchBal(args, ctx);
		assertEquals("ACM00000", msgCd());

		// a second posting adds to the item balances
		post("0", "1122030004", "5", "3001010001", "5");
		// The second posting adds 5 to the first: 105 + 5 = 110.
		assertAmt("110", value("SELECT TD_DR_AMT FROM ACMTGLBL WHERE ITM_NO = '1122030004'"));
	}

	public void testPostingChecks() throws Exception {
		// 1122039999 is refused with ACM20023 and nothing is posted.
		post("0", "1122039999", "1", "3001010001", "1");
		assertEquals("ACM20023", msgCd());

		// 3001010001 is a credit item that may not go overdrawn
		post("0", "1122030004", "1", "1122030004", "1");
		assertEquals("ACM00000", msgCd());
		post("0", "3001010001", "1", "1122030004", "1");
		assertEquals("ACM20041", msgCd());

		// an entry of no amount is passed over, the entries after it are posted
		post("0", "1122030004", "0", "3001010001", "2");
		assertAmt("2", value("SELECT TD_CR_AMT FROM ACMTGLBL WHERE ITM_NO = '3001010001'"));
	}

	public void testCancelReversesThePosting() throws Exception {
		// Reverses the shipped debit of 105 on 1122031002 under journal 20120301182440; the
		// original is named only by the OLD_ fields.
		request("20120102");
		inp("OLD_ITM_NO", "1122031002", "OLD_DC_FLG", "D", "OLD_AMT", "105", "OLD_AC_DT", "20120102",
				"OLD_JRN_NO", "20120301182440");
		cmp.drCrItemCancel(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTINDT WHERE JRN_NO = '20120301182440' AND ITM_NO = '1122031002'"));
		// The reversal is a new row on the same debit side with the amount negated: -105.
		assertAmt("-105", value("SELECT DR_AMT FROM ACMTINDT WHERE JRN_NO = ?", root.getGrandChildValue("GWA.JRN_NO")));

		request("20120102");
		inp("OLD_ITM_NO", "1122031002", "OLD_DC_FLG", "D", "OLD_AMT", "105", "OLD_AC_DT", "20120102",
				"OLD_JRN_NO", "20120301182440");
		// A second reversal of the same entry is refused with ACM20027.
		cmp.drCrItemCancel(args, ctx);
		assertEquals("ACM20027", msgCd());

		request("20120102");
		// Without OLD_ITM_NO the reversal is refused with ACM20022.
		inp("OLD_DC_FLG", "D", "OLD_AMT", "105", "OLD_AC_DT", "20120102", "OLD_JRN_NO", "20120301182440");
		cmp.drCrItemCancel(args, ctx);
		assertEquals("ACM20022", msgCd());
	}

	public void testCancelByJournalSequenceReversesThatEntry() throws Exception {
		// the same debit twice under one journal, sequences 1 and 3
		request("20120102");
		inp("ITM_NO_1", "1122030004", "DC_FLG_1", "D", "AMT_1", "5", "ITM_NO_2", "3001010001", "DC_FLG_2", "C", "AMT_2", "5",
				"ITM_NO_3", "1122030004", "DC_FLG_3", "D", "AMT_3", "5", "ITM_NO_4", "3001010001", "DC_FLG_4", "C", "AMT_4", "5",
				"TX_CD", "TEST0002", "TX_TYP", "03", "UPD_BAL_FLG", "0");
		cmp.drCrItem(args, ctx);
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");

		request("20120102");
		inp("OLD_ITM_NO", "1122030004", "OLD_DC_FLG", "D", "OLD_AMT", "5", "OLD_AC_DT", "20120102",
				"OLD_JRN_NO", jrnNo, "OLD_JRN_NO_SEQ", "1");
		// OLD_JRN_NO_SEQ 1 picks the first of the two equal debits; sequence 3 stays unreversed
		// (N).
		cmp.drCrItemCancel(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTINDT WHERE JRN_NO = ? AND JRN_SEQ = '1'", jrnNo));
		assertEquals("N", value("SELECT RVS_TX_TYP FROM ACMTINDT WHERE JRN_NO = ? AND JRN_SEQ = '3'", jrnNo));
	}

	public void testVoucherThatDoesNotBalance() throws Exception {
		// a posting takes no side of its own: the voucher check finds the debit without a credit
		post("0", "1122030004", "105", "3001010001", "100");
		assertEquals("ACM00000", msgCd());
		cmp.checkVchBal(args, ctx);
		assertEquals("ACM20040", msgCd());
	}
}
