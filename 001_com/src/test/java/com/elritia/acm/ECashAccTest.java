package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.atc.IOnlineAccount;

/** Jobs 1-7: e-cash accounts, on the accounts that the shipped data holds for the drivers. */
public class ECashAccTest extends AcmTestCase {

	private final IOnlineAccount cmp = new HiACMOnlineCmp();

	private void assertBalance(String expected, String acNo) throws Exception {
		assertBalance(expected, "ACMTECBL", acNo);
	}

	/** Deposits amt, leaving the capital type to its default. */
	private void deposit(String acNo, String amt) throws Exception {
		request("20120214");
		// The account is named by APP_SEQ_NO.
		inp("APP_SEQ_NO", acNo, "AC_TYP", "100", "AMT", amt, "TX_TYP", "06", "BUS_TYP", "0700",
				"ORD_TYP", "07", "ORD_NO", "01234567891", "TX_CD", "TEST100");
		cmp.eCashAccDeposit(args, ctx);
	}

	private void withdraw(String acNo, String amt) throws Exception {
		request("20120214");
		inp("APP_SEQ_NO", acNo, "AC_TYP", "100", "AMT", amt, "TX_TYP", "02", "BUS_TYP", "0600",
				"ORD_TYP", "06", "ORD_NO", "01234567891", "TX_CD", "TEST101");
		cmp.eCashAccWithdraw(args, ctx);
	}

	/**
	 * acDt is both the request's account date and OLD_AC_DT, so a cancel always runs on the
	 * original's day.
	 */
	private void cancel(boolean deposit, String acNo, String amt, String acDt, String jrnNo) throws Exception {
		request(acDt);
		inp("OLD_APP_SEQ_NO", acNo, "OLD_CAP_TYP", "1", "OLD_AMT", amt, "OLD_AC_DT", acDt, "OLD_JRN_NO", jrnNo);
		if (deposit) {
			cmp.eCashAccDepositCancel(args, ctx);
		} else {
			cmp.eCashAccWithdrawCancel(args, ctx);
		}
	}

	private void close(String acNo) throws Exception {
		request("20120214");
		inp("AC_NO", acNo);
		cmp.closeECashAcc(args, ctx);
	}

	public void testOpenThenQuery() throws Exception {
		request("20120214");
		inp("APP_SEQ_NO", "100123456790", "USR_NO", "100041788872", "AC_TYP", "100", "MBL_NO", "13800000000");
		cmp.openECashAcc(args, ctx);
		assertEquals("ACM00000", msgCd());
		// The new account number is the APP_SEQ_NO given.
		assertEquals("100123456790", out("AC_NO"));
		assertEquals("0", value("SELECT AC_STS FROM ACMTECIN WHERE AC_NO = '100123456790'"));

		request("20120214");
		inp("AC_NO", "100123456790", "CAP_TYP", "1");
		cmp.queryECashAccBal(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertAmt("0", out("CUR_AC_BAL"));
		assertBalance("0", "100123456790");
	}

	public void testDepositCreatesTheBalanceAndADetail() throws Exception {
		deposit("10010010000000000021", "10");
		assertEquals("ACM00000", msgCd());
		// The output is formatted with two decimals and so is compared as a string; the table is
		// compared by value.
		assertEquals("10.00", out("CUR_AC_BAL"));
		assertBalance("10", "10010010000000000021");
		assertAmt("10", value("SELECT CR_AMT FROM ACMTECCD WHERE AC_NO = '10010010000000000021' AND CAP_TYP = '1' AND JRN_NO = ?",
				root.getGrandChildValue("GWA.JRN_NO")));
	}

	public void testDepositCancelReversesTheOriginal() throws Exception {
		// This reverses the shipped deposit of 12 under journal 20120301200731, which leaves the
		// account at 0.
		cancel(true, "10010010000000000020", "12", "20120102", "20120301200731");
		assertEquals("ACM00000", msgCd());
		assertEquals("1", out("CAP_TYP"));
		assertBalance("0", "10010010000000000020");
		// The original is marked C. The reversal's row has RVS_TX_FLG C and the amount negated.
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTECCD WHERE JRN_NO = '20120301200731'"));
		assertAmt("-12", value("SELECT CR_AMT FROM ACMTECCD WHERE JRN_NO = ? AND RVS_TX_FLG = 'C'",
				root.getGrandChildValue("GWA.JRN_NO")));

		// already reversed
		cancel(true, "10010010000000000020", "12", "20120102", "20120301200731");
		assertEquals("ACM20027", msgCd());
	}

	public void testWithdrawThenCancelIt() throws Exception {
		withdraw("100123456789", "15");
		assertEquals("ACM00000", msgCd());
		// 100 - 15 = 85, from the balance of 100 that the shipped data holds.
		assertBalance("85", "100123456789");
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		assertAmt("15", value("SELECT DR_AMT FROM ACMTECCD WHERE JRN_NO = ?", jrnNo));

		cancel(false, "100123456789", "15", "20120214", jrnNo);
		assertEquals("ACM00000", msgCd());
		assertEquals("1", out("CAP_TYP"));
		assertBalance("100", "100123456789");
		// The original keeps RVS_TX_FLG N and gets RVS_TX_TYP C.
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTECCD WHERE JRN_NO = ? AND RVS_TX_FLG = 'N'", jrnNo));
	}

	public void testCancelByJournalSequenceReversesThatDetail() throws Exception {
		deposit("100123456789", "10");
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		// a second deposit of the same amount under the same journal
		request("20120214");
		// Reusing the journal with sequence 2 makes two details alike in everything but JRN_SEQ.
		root.setGrandChildNode("GWA.JRN_NO", jrnNo);
		root.setGrandChildNode("GWA.JRN_SEQ", "2");
		inp("APP_SEQ_NO", "100123456789", "AC_TYP", "100", "AMT", "10", "TX_TYP", "06", "BUS_TYP", "0700",
				"ORD_TYP", "07", "ORD_NO", "01234567891", "TX_CD", "TEST100");
		cmp.eCashAccDeposit(args, ctx);

		request("20120214");
		inp("OLD_APP_SEQ_NO", "100123456789", "OLD_CAP_TYP", "1", "OLD_AMT", "10", "OLD_AC_DT", "20120214",
				"OLD_JRN_NO", jrnNo, "OLD_JRN_NO_SEQ", "1");
		cmp.eCashAccDepositCancel(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTECCD WHERE JRN_NO = ? AND JRN_SEQ = '1'", jrnNo));
		assertEquals("N", value("SELECT RVS_TX_TYP FROM ACMTECCD WHERE JRN_NO = ? AND JRN_SEQ = '2'", jrnNo));
		// 100 + 10 + 10 - 10 = 110.
		assertBalance("110", "100123456789");
	}

	public void testCloseMarksAnAccountWithMoneyAndClosesAnEmptyOne() throws Exception {
		// the money is in one of two capital types
		execute("INSERT INTO ACMTECBL (AC_NO, CAP_TYP, CUR_AC_BAL) VALUES ('100123456789', '2', 0)");
		// Type 1 still holds 100, so the account is marked with status 3 and not closed.
		close("100123456789");
		assertEquals("3", out("AC_STS"));
		assertEquals("3", value("SELECT AC_STS FROM ACMTECIN WHERE AC_NO = '100123456789'"));

		// Reversing the 12 first empties the account, so the close can go through.
		cancel(true, "10010010000000000020", "12", "20120102", "20120301200731");
		close("10010010000000000020");
		assertEquals("ACM00000", msgCd());
		assertEquals("1", out("AC_STS"));
		assertEquals("1", value("SELECT CAP_TYP_STS FROM ACMTECBL WHERE AC_NO = '10010010000000000020'"));

		close("10010010000000000020");
		assertEquals("ACM20008", msgCd());

		// a deposit re-activates the closed balance
		deposit("10010010000000000020", "5");
		assertEquals("ACM00000", msgCd());
		assertEquals("0", value("SELECT CAP_TYP_STS FROM ACMTECBL WHERE AC_NO = '10010010000000000020'"));
		assertBalance("5", "10010010000000000020");
	}

	public void testInputChecks() throws Exception {
		request("20120214");
		// A request with no input at all is refused with ACM20022.
		cmp.eCashAccDeposit(args, ctx);
		assertEquals("ACM20022", msgCd());

		deposit("100123456789", "0");
		// A zero amount is refused with ACM20025.
		assertEquals("ACM20025", msgCd());

		request("20120214");
		// With CAP_TYP missing, the query is refused with ACM20022.
		inp("AC_NO", "100123456789");
		cmp.queryECashAccBal(args, ctx);
		assertEquals("ACM20022", msgCd());

		// An account number with no account is refused with ACM20017, for deposit and close alike.
		deposit("999999999999", "10");
		assertEquals("ACM20017", msgCd());

		close("999999999999");
		assertEquals("ACM20017", msgCd());
	}

	public void testBalanceRules() throws Exception {
		// The withdrawal is 0.01 above the balance of 100. It is refused, and the balance is left
		// as it was.
		withdraw("100123456789", "100.01");
		assertEquals("ACM20048", msgCd());
		assertBalance("100", "100123456789");

		// A limit of 99 is already below the balance of 100.
		execute("UPDATE CMMTCONS SET CST_VAL = '99' WHERE CST_NM = 'EC_MAX_BAL_LMT'");
		deposit("100123456789", "1");
		assertEquals("ACM20024", msgCd());
		// the balance after the deposit counts
		execute("UPDATE CMMTCONS SET CST_VAL = '100.50' WHERE CST_NM = 'EC_MAX_BAL_LMT'");
		// 100 + 1 = 101 is above the limit of 100.50.
		deposit("100123456789", "1");
		assertEquals("ACM20024", msgCd());
		assertBalance("100", "100123456789");

		// The balance is changed without its tag, and the next withdrawal is refused with
		// ACM20010.
		execute("UPDATE ACMTECBL SET CUR_AC_BAL = 1000 WHERE AC_NO = '100123456789'");
		withdraw("100123456789", "1");
		assertEquals("ACM20010", msgCd());

		cancel(false, "100123456789", "16", "20120214", "20120214162221");
		assertEquals("ACM20027", msgCd());
	}
}
