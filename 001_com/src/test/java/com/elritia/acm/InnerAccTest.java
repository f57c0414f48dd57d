/*
 * Exercises inner accounts: opening, deposits and withdrawals against registered deposits,
 * reversals, closing, and the day and last-day turnover in ACMTINBL. Product 900 comes from the
 * shipped data; product helps a test add its own rows to ACMTITMR before opening an account under
 * it. post and cancel name an account by its first three digits as type and the rest as code. The
 * fields acDt and updFlg are shared by every helper, so a test that changes them changes all of
 * its later requests. Deposits and withdrawals under a register number update ACMTINCN, whose
 * balance and status the tests read back.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;

import java.util.Map;

/** Jobs 16-21: inner accounts of the shipped product 900 (registered deposits, credit balance), and of products of the tests' own. */
public class InnerAccTest extends AcmTestCase {

	/**
	 * The number opened for product 900 with code 0000000001; post splits it into 900 and
	 * 0000000001.
	 */
	private static final String AC_NO = "9000000000001";

	private final HiACMOnlineCmp cmp = new HiACMOnlineCmp();
	/**
	 * Tests set this to 20120213 to post on the day before.
	 */
	private String acDt = "20120214";
	/**
	 * When not null it is sent as UPD_FLG with every later posting and reversal.
	 */
	private String updFlg;

	/**
	 * OPN_TYP goes into args, not into INP_DAT; a null opnTyp leaves it out.
	 */
	private void open(String acTyp, String opnTyp) throws Exception {
		request(acDt);
		inp("AC_TYP", acTyp, "OTH_CODE", "0000000001", "AC_NM", "TEST INNER ACCOUNT");
		if (opnTyp != null) {
			args.put("OPN_TYP", opnTyp);
		}
		cmp.OpenInnerAccount(args, ctx);
	}

	/** A product of the test's own, without registered deposits: balance direction drt, updBalFlg '1' if not updated online. */
	private void product(String acTyp, String drt, String updBalFlg) throws Exception {
		// The product's balance direction drt is written to both IAC_BAL_DRT and BAL_RED_DRT.
		execute("INSERT INTO ACMTITMR (AC_TYP, CAP_TYP, ITM_NO, ITM_CCY, ITM_STS, CCY, IN_AC_FLG, UPD_BAL_FLG, MNU_AC_FLG, "
				+ "RVS_TYP, RVS_CLS, IAC_BAL_DRT, BAL_RED_DRT) VALUES (?, '1', '2241020001', 'CNY', 'A', 'CNY', '1', ?, 'N', '1', 'N', ?, ?)",
				acTyp, updBalFlg, drt, drt);
		open(acTyp, "2");
	}

	/** Deposits or withdraws amt under the register number rvsNo, naming the account by type and code. */
	private void post(String acNo, boolean deposit, String amt, String rvsNo) throws Exception {
		request(acDt);
		// For example, 9000000000001 is sent as AC_TYP 900 and AC_CD 0000000001; rvsNo may be null
		// for products without registered deposits.
		inp("AC_TYP", acNo.substring(0, 3), "AC_CD", acNo.substring(3), "AMT", amt, "TX_TYP", "01", "BUS_TYP", "0900",
				"TX_CD", "TEST200", "ORD_TYP", "09", "ORD_NO", "1", "RVS_NO_TYP", "01", "RVS_NO", rvsNo, "BAL_OD_FLG", "N");
		if (updFlg != null) {
			inp("UPD_FLG", updFlg);
		}
		if (deposit) {
			cmp.InnerAccountDeposit(args, ctx);
		} else {
			cmp.InnerAccountWithdraw(args, ctx);
		}
	}

	private void post(boolean deposit, String amt, String rvsNo) throws Exception {
		post(AC_NO, deposit, amt, rvsNo);
	}

	/** Reverses a posting of this account date with a request that carries only the OLD_ fields. */
	private void cancel(String acNo, boolean deposit, String amt, String jrnNo, String rvsNo) throws Exception {
		request(acDt);
		// The reversal carries the account both split as type and code and whole as OLD_AC_NO.
		inp("OLD_AC_TYP", acNo.substring(0, 3), "OLD_AC_CD", acNo.substring(3), "OLD_AC_NO", acNo, "OLD_CAP_TYP", "1",
				"OLD_AMT", amt, "OLD_AC_DT", acDt, "OLD_JRN_NO", jrnNo, "RVS_NO_TYP", "01", "RVS_NO", rvsNo, "BAL_OD_FLG", "N");
		if (updFlg != null) {
			inp("UPD_FLG", updFlg);
		}
		if (deposit) {
			cmp.InnerAccountDepositCancel(args, ctx);
		} else {
			cmp.InnerAccountWithdrawCancel(args, ctx);
		}
	}

	private void cancel(boolean deposit, String amt, String jrnNo, String rvsNo) throws Exception {
		cancel(AC_NO, deposit, amt, jrnNo, rvsNo);
	}

	private String jrnNo() {
		return root.getGrandChildValue("GWA.JRN_NO");
	}

	private void assertBalance(String expected) throws Exception {
		assertBalance(expected, "ACMTINBL", AC_NO);
	}

	/** Asserts today's and the last day's credit and debit turnover of acNo. */
	private void assertTurnover(String acNo, String cr, String dr, String lastCr, String lastDr) throws Exception {
		// Reads the first row, so it assumes the account has a balance row.
		Map<String, String> bal = rows("SELECT * FROM ACMTINBL WHERE AC_NO = ?", acNo).get(0);
		assertAmt(cr, bal.get("CR_BAL"));
		assertAmt(dr, bal.get("DR_BAL"));
		assertAmt(lastCr, bal.get("LAST_CR_BAL"));
		assertAmt(lastDr, bal.get("LAST_DR_BAL"));
	}

	public void testOpenFollowsTheProduct() throws Exception {
		// Without OPN_TYP, opening product 900 is refused with ACM20051.
		open("900", null);
		assertEquals("ACM20051", msgCd());

		open("900", "2");
		assertEquals("ACM00000", msgCd());
		assertEquals(AC_NO, out("AC_NO"));
		assertEquals("0", value("SELECT IN_AC_STS FROM ACMTINIF WHERE AC_NO = ?", AC_NO));
		// The balance direction C is taken from product 900.
		assertEquals("C", value("SELECT IAC_BAL_DRT FROM ACMTINIF WHERE AC_NO = ?", AC_NO));
		assertBalance("0");

		// A second account for the same type and code is refused with ACM20049.
		open("900", "2");
		assertEquals("ACM20049", msgCd());

		request("20120214");
		inp("AC_TYP", "901", "OTH_CODE", "0000000001", "AC_NM", "NO PRODUCT");
		args.put("OPN_TYP", "2");
		cmp.OpenInnerAccount(args, ctx);
		assertEquals("ACM20014", msgCd());

		request("20120214");
		// Without AC_NM the opening is refused with ACM20022.
		inp("AC_TYP", "900", "OTH_CODE", "0000000002");
		cmp.OpenInnerAccount(args, ctx);
		assertEquals("ACM20022", msgCd());
	}

	public void testDepositWithdrawAndClose() throws Exception {
		open("900", "2");
		post(true, "50", "R1");
		assertEquals("ACM00000", msgCd());
		assertBalance("50");
		assertAmt("50", value("SELECT RVS_BAL FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R1'", AC_NO));
		assertAmt("50", value("SELECT CR_AMT FROM ACMTINDT WHERE AC_NO = ? AND JRN_NO = ?", AC_NO,
				jrnNo()));

		request("20120214");
		inp("AC_NO", AC_NO);
		// The account still holds 50, so closing is refused with ACM20007.
		cmp.closeInnerAccount(args, ctx);
		assertEquals("ACM20007", msgCd());

		// 50.01 is more than the 50 left under R1: refused with ACM20059.
		post(false, "50.01", "R1");
		assertEquals("ACM20059", msgCd());
		// With R1 raised to 100, the balance of 50 is now what limits the withdrawal: refused with
		// ACM20048. The next statement puts R1 back to 50.
		execute("UPDATE ACMTINCN SET RVS_AMT = 100, RVS_BAL = 100 WHERE AC_NO = ?", AC_NO);
		post(false, "50.01", "R1");
		assertEquals("ACM20048", msgCd());
		execute("UPDATE ACMTINCN SET RVS_AMT = 50, RVS_BAL = 50 WHERE AC_NO = ?", AC_NO);

		// Withdrawing all 50 empties the account and closes register R1 (status 1).
		post(false, "50", "R1");
		assertEquals("ACM00000", msgCd());
		assertBalance("0");
		assertEquals("1", value("SELECT RVS_STS FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R1'", AC_NO));

		request("20120214");
		inp("AC_NO", AC_NO);
		cmp.closeInnerAccount(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("1", value("SELECT IN_AC_STS FROM ACMTINIF WHERE AC_NO = ?", AC_NO));

		// Posting to the closed account is refused with ACM20004.
		post(true, "1", "R2");
		assertEquals("ACM20004", msgCd());
	}

	public void testWithoutABalanceRowAndReleasingAllAtOnce() throws Exception {
		open("900", "2");
		// With its balance row deleted, the deposit still ends with a balance of 50.
		execute("DELETE FROM ACMTINBL WHERE AC_NO = ?", AC_NO);
		post(true, "50", "R1");
		assertEquals("ACM00000", msgCd());
		assertBalance("50");

		request(acDt);
		// B2C_FLG Y is set here; the withdrawal of all 50 closes R1.
		inp("AC_TYP", "900", "AC_CD", AC_NO.substring(3), "AMT", "50", "TX_TYP", "01", "BUS_TYP", "0900", "TX_CD", "TEST200",
				"ORD_TYP", "09", "ORD_NO", "1", "RVS_NO_TYP", "01", "RVS_NO", "R1", "BAL_OD_FLG", "N", "B2C_FLG", "Y");
		cmp.InnerAccountWithdraw(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertBalance("0");
		assertEquals("1", value("SELECT RVS_STS FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R1'", AC_NO));
	}

	public void testCancels() throws Exception {
		open("900", "2");
		post(true, "50", "R1");
		// 50 - 20 leaves 30.
		post(false, "20", "R1");
		String withdrawJrn = jrnNo();
		assertBalance("30");

		// the reversal registers the amount again
		cancel(false, "20", withdrawJrn, "R2");
		assertEquals("ACM00000", msgCd());
		// 30 + 20 = 50, and the 20 is registered again under R2.
		assertBalance("50");
		assertAmt("20", value("SELECT RVS_BAL FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R2'", AC_NO));
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTINDT WHERE JRN_NO = ? AND RVS_TX_FLG = 'N'", withdrawJrn));

		post(true, "10", "R3");
		String depositJrn = jrnNo();
		// Deposit 10 into R3, then reverse it: back to 50, and R3 is closed.
		cancel(true, "10", depositJrn, "R3");
		assertEquals("ACM00000", msgCd());
		assertBalance("50");
		assertEquals("1", value("SELECT RVS_STS FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R3'", AC_NO));
		// the reversal's own row is marked as one, with the amount negated
		String cancelJrn = jrnNo();
		assertAmt("-10", value("SELECT CR_AMT FROM ACMTINDT WHERE JRN_NO = ? AND RVS_TX_FLG = 'C'", cancelJrn));

		// Reversing the same deposit again, or reversing the reversal itself, is refused with
		// ACM20027.
		cancel(true, "10", depositJrn, "R3");
		assertEquals("ACM20027", msgCd());
		cancel(true, "10", cancelJrn, "R3");
		assertEquals("ACM20027", msgCd());
	}

	public void testTurnoverOfTheDayAndOfBackDatedPostings() throws Exception {
		// Account of product 910, debit direction, updated online.
		String debitAc = "9100000000001";
		open("900", "2");
		product("910", "D", "0");
		post(true, "120.35", "R1");
		post(true, "79.65", "R2");
		String depositJrn = jrnNo();
		post(false, "50", "R1");
		post(false, "79.65", "R2");
		// Credit 120.35 + 79.65 = 200, debit 50 + 79.65 = 129.65.
		assertTurnover(AC_NO, "200", "129.65", "0", "0");
		cancel(false, "79.65", jrnNo(), "R4");
		cancel(true, "79.65", depositJrn, "R4");
		assertEquals("ACM00000", msgCd());
		// Reversals take their amounts out of the same side's turnover of the day: 200 - 79.65 =
		// 120.35 and 129.65 - 79.65 = 50.
		assertTurnover(AC_NO, "120.35", "50", "0", "0");

		// A debit of 30 on 20120214 with no register number.
		post(debitAc, false, "30", null);
		acDt = "20120213";
		// A withdrawal dated 20120213 counts in today's debit (50 + 20 = 70) and in the last day's
		// debit (20).
		post(false, "20", "R1");
		assertTurnover(AC_NO, "120.35", "70", "0", "20");
		// Reversing it takes 20 off both sides: 50 and 0.
		cancel(false, "20", jrnNo(), "R5");
		assertTurnover(AC_NO, "120.35", "50", "0", "0");
		post(debitAc, true, "10", null);
		// The back-dated credit of 10 appears in CR_BAL and LAST_CR_BAL; the debit of 30 from
		// 20120214 stays in DR_BAL.
		assertTurnover(debitAc, "10", "30", "10", "0");
		cancel(debitAc, true, "10", jrnNo(), null);
		assertEquals("ACM00000", msgCd());
		assertTurnover(debitAc, "0", "30", "0", "0");
		// Debit account: 30 debited, 10 credited and reversed, so its balance is 30; account 900:
		// 120.35 - 50 = 70.35.
		assertBalance("30", "ACMTINBL", debitAc);
		assertBalance("70.35");
	}

	public void testCancelOnADayAfterTheLastBalanceUpdate() throws Exception {
		// Product 911 with credit direction and UPD_BAL_FLG 1; UPD_FLG Y makes the first deposit
		// of 10 reach the balance on 20120213.
		String acNo = "9110000000001";
		acDt = "20120213";
		product("911", "C", "1");
		updFlg = "Y";
		post(acNo, true, "10", null);
		// a posting of the next day that leaves the balance alone, reversed with the balance
		acDt = "20120214";
		updFlg = null;
		post(acNo, true, "4", null);
		updFlg = "Y";
		cancel(acNo, true, "4", jrnNo(), null);
		assertEquals("ACM00000", msgCd());
		// The reversal of the next day moves the balance date to 20120214 and keeps 10 as the last
		// day's balance; the deposit of 4 never reached the balance, so today's credit is -4 and
		// the balance 10 - 4 = 6.
		assertEquals("20120214", value("SELECT UPD_DT FROM ACMTINBL WHERE AC_NO = ?", acNo));
		assertAmt("10", value("SELECT LAST_AC_BAL FROM ACMTINBL WHERE AC_NO = ?", acNo));
		assertTurnover(acNo, "-4", "0", "10", "0");
		assertBalance("6", "ACMTINBL", acNo);
	}

	/**
	 * Without UPD_FLG, nothing is posted to the balance; details still net to zero: (10 - 10) - (4
	 * - 4) = 0, over four rows.
	 */
	public void testProductThatDoesNotUpdateTheBalanceOnline() throws Exception {
		String acNo = "9110000000001";
		product("911", "C", "1");
		post(acNo, true, "10", null);
		String depositJrn = jrnNo();
		post(acNo, false, "4", null);
		cancel(acNo, false, "4", jrnNo(), null);
		cancel(acNo, true, "10", depositJrn, null);
		assertEquals("ACM00000", msgCd());
		assertBalance("0", "ACMTINBL", acNo);
		assertAmt("0", value("SELECT SUM(CR_AMT) - SUM(DR_AMT) FROM ACMTINDT WHERE AC_NO = ?", acNo));
		assertEquals("4", value("SELECT COUNT(*) FROM ACMTINDT WHERE AC_NO = ?", acNo));
	}
}
