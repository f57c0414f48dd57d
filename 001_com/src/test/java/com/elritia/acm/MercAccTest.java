/*
 * Exercises merchant accounts through one IOnlineAccount component: opening, deposits,
 * withdrawals, their reversals, the overdraft limit and the balance query. Each call runs in its
 * own request on 20120214, except the opening on 20120220. Balances are read from ACMTACBL and
 * checked against their BAL_TAG; details from ACMTCDDT. A reversal names the posting only by OLD_
 * fields, including its journal number.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.atc.IOnlineAccount;

/** Jobs 8-13: merchant accounts, on the account 800000100000000009 of the shipped data (balance 107). */
public class MercAccTest extends AcmTestCase {

	/**
	 * Shipped with balance 107; every test starts from that.
	 */
	private static final String AC_NO = "800000100000000009";

	private final IOnlineAccount cmp = new HiACMOnlineCmp();

	private void assertBalance(String expected) throws Exception {
		assertBalance(expected, "ACMTACBL", AC_NO);
	}

	/**
	 * acNo is a parameter so checks can post to an unknown account.
	 */
	private void post(boolean deposit, String acNo, String amt) throws Exception {
		request("20120214");
		inp("AC_NO", acNo, "AC_TYP", "800", "AMT", amt, "TX_CD", "TEST100", "TX_TYP", "06",
				"BUS_TYP", "0700", "ORD_TYP", "07", "ORD_NO", "01234567890");
		if (deposit) {
			// a deposit leaves the capital type to its default, a withdrawal must name it
			cmp.mercAccDeposit(args, ctx);
		} else {
			inp("CAP_TYP", "1");
			cmp.mercAccWithdraw(args, ctx);
		}
	}

	/**
	 * Always names AC_NO on 20120214; jrnNo picks the posting to reverse.
	 */
	private void cancel(boolean deposit, String amt, String jrnNo) throws Exception {
		request("20120214");
		inp("OLD_AC_NO", AC_NO, "OLD_CAP_TYP", "1", "OLD_AMT", amt, "OLD_AC_DT", "20120214", "OLD_JRN_NO", jrnNo);
		if (deposit) {
			cmp.mercAccDepositCancel(args, ctx);
		} else {
			cmp.mercAccWithdrawCancel(args, ctx);
		}
	}

	public void testOpenNumbersTheAccountFromTheSequence() throws Exception {
		// The new account takes the number after the shipped 800000100000000009, that is
		// 800000100000000010.
		request("20120220");
		inp("AC_PROV", "01", "AC_TYP", "800", "MERC_ID", "800020100030001", "USR_NO", "800020100030001");
		cmp.openMercAcc(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("800000100000000010", out("AC_NO"));
		assertEquals("800020100030001", value("SELECT MERC_ID FROM ACMTACIN WHERE AC_NO = '800000100000000010'"));

		request("20120220");
		// Without USR_NO the opening is refused with ACM20022.
		inp("AC_PROV", "01", "AC_TYP", "800", "MERC_ID", "800020100030002");
		cmp.openMercAcc(args, ctx);
		assertEquals("ACM20022", msgCd());
	}

	public void testDepositThenCancelIt() throws Exception {
		// 107 + 10 = 117.
		post(true, AC_NO, "10");
		assertEquals("ACM00000", msgCd());
		assertBalance("117");
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		assertAmt("10", value("SELECT CR_AMT FROM ACMTCDDT WHERE CAP_TYP = '1' AND JRN_NO = ?", jrnNo));

		// The reversal brings the balance back to 107, returns CAP_TYP 1, writes a row of -10
		// marked C and marks the original C.
		cancel(true, "10", jrnNo);
		assertEquals("ACM00000", msgCd());
		assertEquals("1", out("CAP_TYP"));
		assertBalance("107");
		assertAmt("-10", value("SELECT CR_AMT FROM ACMTCDDT WHERE JRN_NO = ? AND RVS_TX_FLG = 'C'", root.getGrandChildValue("GWA.JRN_NO")));
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTCDDT WHERE JRN_NO = ? AND RVS_TX_FLG = 'N'", jrnNo));

		// A second reversal of the same deposit is refused with ACM20027 and leaves 107.
		cancel(true, "10", jrnNo);
		assertEquals("ACM20027", msgCd());
		assertBalance("107");
	}

	public void testWithdrawThenCancelIt() throws Exception {
		// 107 - 3 = 104.
		post(false, AC_NO, "3");
		assertEquals("ACM00000", msgCd());
		assertBalance("104");
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");

		cancel(false, "3", jrnNo);
		assertEquals("ACM00000", msgCd());
		assertEquals("1", out("CAP_TYP"));
		assertBalance("107");
		assertAmt("-3", value("SELECT DR_AMT FROM ACMTCDDT WHERE JRN_NO = ? AND RVS_TX_FLG = 'C'", root.getGrandChildValue("GWA.JRN_NO")));

		// the shipped withdrawal of 3, not one of 4
		cancel(false, "4", "20120220145307");
		// The shipped journal 20120220145307 with amount 4 does not match and is refused with
		// ACM20027.
		assertEquals("ACM20027", msgCd());
	}

	public void testCancelByJournalSequenceReversesThatDetail() throws Exception {
		post(true, AC_NO, "10");
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		// a second deposit of the same amount under the same journal
		request("20120214");
		// Reuses the first deposit's journal with sequence 2; the first deposit had sequence 1
		// from request.
		root.setGrandChildNode("GWA.JRN_NO", jrnNo);
		root.setGrandChildNode("GWA.JRN_SEQ", "2");
		inp("AC_NO", AC_NO, "AC_TYP", "800", "AMT", "10", "TX_CD", "TEST100", "TX_TYP", "06",
				"BUS_TYP", "0700", "ORD_TYP", "07", "ORD_NO", "01234567890");
		cmp.mercAccDeposit(args, ctx);

		request("20120214");
		inp("OLD_AC_NO", AC_NO, "OLD_CAP_TYP", "1", "OLD_AMT", "10", "OLD_AC_DT", "20120214", "OLD_JRN_NO", jrnNo,
				"OLD_JRN_NO_SEQ", "1");
		cmp.mercAccDepositCancel(args, ctx);
		assertEquals("ACM00000", msgCd());
		// Only sequence 1 is marked reversed; balance 107 + 10 + 10 - 10 = 117.
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTCDDT WHERE JRN_NO = ? AND JRN_SEQ = '1'", jrnNo));
		assertEquals("N", value("SELECT RVS_TX_TYP FROM ACMTCDDT WHERE JRN_NO = ? AND JRN_SEQ = '2'", jrnNo));
		assertBalance("117");
	}

	public void testWithdrawWithinTheOverdraftLimit() throws Exception {
		// With a limit of 10, withdrawing 110 from 107 is allowed and leaves -3.
		execute("UPDATE ACMTACBL SET OD_LMT = 10 WHERE AC_NO = ?", AC_NO);
		request("20120214");
		inp("AC_NO", AC_NO, "CAP_TYP", "1", "AMT", "110", "BAL_OD_FLG", "Y", "TX_CD", "TEST100", "TX_TYP", "06",
				"BUS_TYP", "0700", "ORD_TYP", "07", "ORD_NO", "01234567890");
		cmp.mercAccWithdraw(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertBalance("-3");

		request("20120214");
		// A further 7.01 would take the balance to -10.01, past the limit: refused with ACM20048.
		inp("AC_NO", AC_NO, "CAP_TYP", "1", "AMT", "7.01", "BAL_OD_FLG", "Y", "TX_CD", "TEST100", "TX_TYP", "06",
				"BUS_TYP", "0700", "ORD_TYP", "07", "ORD_NO", "01234567890");
		cmp.mercAccWithdraw(args, ctx);
		assertEquals("ACM20048", msgCd());
	}

	public void testQueryByUserOrMerchant() throws Exception {
		request("20120214");
		// USR_NO is given the account number here and finds the balance of 107.
		inp("USR_NO", AC_NO, "CAP_TYP", "1");
		cmp.queryMercAccBal(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertAmt("107", out("CUR_AC_BAL"));

		request("20120214");
		// An unknown merchant is refused with ACM20017; a query naming neither user nor merchant
		// is refused with ACM20022.
		inp("MERC_ID", "800099999999999", "CAP_TYP", "1");
		cmp.queryMercAccBal(args, ctx);
		assertEquals("ACM20017", msgCd());

		request("20120214");
		inp("CAP_TYP", "1");
		cmp.queryMercAccBal(args, ctx);
		assertEquals("ACM20022", msgCd());
	}

	public void testChecks() throws Exception {
		// An unknown account is refused with ACM20017, a negative amount with ACM20025.
		post(true, "800099999999999", "10");
		assertEquals("ACM20017", msgCd());

		post(true, AC_NO, "-1");
		assertEquals("ACM20025", msgCd());

		// 107.01 is more than 107: refused with ACM20048, balance unchanged.
		post(false, AC_NO, "107.01");
		assertEquals("ACM20048", msgCd());
		assertBalance("107");

		// Changes CUR_AC_BAL but not BAL_TAG, which assertBalance checks against the balance; the
		// next deposit is refused with ACM20010.
		execute("UPDATE ACMTACBL SET CUR_AC_BAL = 1000 WHERE AC_NO = ?", AC_NO);
		post(true, AC_NO, "1");
		assertEquals("ACM20010", msgCd());
	}
}
