package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;

/** Jobs 16-21: inner accounts of the shipped product 900 (registered deposits, credit balance). */
public class InnerAccTest extends AcmTestCase {

	private static final String AC_NO = "9000000000001";

	private final HiACMOnlineCmp cmp = new HiACMOnlineCmp();

	private void open(String opnTyp) throws Exception {
		request("20120214");
		inp("AC_TYP", "900", "OTH_CODE", "0000000001", "AC_NM", "TEST INNER ACCOUNT");
		if (opnTyp != null) {
			args.put("OPN_TYP", opnTyp);
		}
		cmp.OpenInnerAccount(args, ctx);
	}

	/** Deposits or withdraws amt under the register number rvsNo. */
	private void post(boolean deposit, String amt, String rvsNo) throws Exception {
		request("20120214");
		inp("AC_NO", AC_NO, "CAP_TYP", "1", "AMT", amt, "TX_TYP", "01", "BUS_TYP", "0900", "TX_CD", "TEST200",
				"ORD_TYP", "09", "ORD_NO", "1", "RVS_NO_TYP", "01", "RVS_NO", rvsNo, "BAL_OD_FLG", "N");
		if (deposit) {
			cmp.InnerAccountDeposit(args, ctx);
		} else {
			cmp.InnerAccountWithdraw(args, ctx);
		}
	}

	private void cancel(boolean deposit, String amt, String jrnNo, String rvsNo) throws Exception {
		request("20120214");
		inp("AC_NO", AC_NO, "OLD_AC_NO", AC_NO, "OLD_CAP_TYP", "1", "OLD_AMT", amt, "OLD_AC_DT", "20120214",
				"OLD_JRN_NO", jrnNo, "CAP_TYP", "1", "AMT", amt, "RVS_NO_TYP", "01", "RVS_NO", rvsNo, "BAL_OD_FLG", "N");
		if (deposit) {
			cmp.InnerAccountDepositCancel(args, ctx);
		} else {
			cmp.InnerAccountWithdrawCancel(args, ctx);
		}
	}

	private void assertBalance(String expected) throws Exception {
		assertBalance(expected, "ACMTINBL", AC_NO);
	}

	public void testOpenFollowsTheProduct() throws Exception {
		open(null);
		assertEquals("ACM20051", msgCd());

		open("2");
		assertEquals("ACM00000", msgCd());
		assertEquals(AC_NO, out("AC_NO"));
		assertEquals("0", value("SELECT IN_AC_STS FROM ACMTINIF WHERE AC_NO = ?", AC_NO));
		assertEquals("C", value("SELECT IAC_BAL_DRT FROM ACMTINIF WHERE AC_NO = ?", AC_NO));
		assertBalance("0");

		open("2");
		assertEquals("ACM20049", msgCd());

		request("20120214");
		inp("AC_TYP", "901", "OTH_CODE", "0000000001", "AC_NM", "NO PRODUCT");
		args.put("OPN_TYP", "2");
		cmp.OpenInnerAccount(args, ctx);
		assertEquals("ACM20014", msgCd());

		request("20120214");
		inp("AC_TYP", "900", "OTH_CODE", "0000000002");
		cmp.OpenInnerAccount(args, ctx);
		assertEquals("ACM20022", msgCd());
	}

	public void testDepositWithdrawAndClose() throws Exception {
		open("2");
		post(true, "50", "R1");
		assertEquals("ACM00000", msgCd());
		assertBalance("50");
		assertAmt("50", value("SELECT RVS_BAL FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R1'", AC_NO));
		assertAmt("50", value("SELECT CR_AMT FROM ACMTINDT WHERE AC_NO = ? AND JRN_NO = ?", AC_NO,
				root.getGrandChildValue("GWA.JRN_NO")));

		request("20120214");
		inp("AC_NO", AC_NO);
		cmp.closeInnerAccount(args, ctx);
		assertEquals("ACM20007", msgCd());

		post(false, "50.01", "R1");
		assertEquals("ACM20059", msgCd());
		execute("UPDATE ACMTINCN SET RVS_AMT = 100, RVS_BAL = 100 WHERE AC_NO = ?", AC_NO);
		post(false, "50.01", "R1");
		assertEquals("ACM20048", msgCd());
		execute("UPDATE ACMTINCN SET RVS_AMT = 50, RVS_BAL = 50 WHERE AC_NO = ?", AC_NO);

		post(false, "50", "R1");
		assertEquals("ACM00000", msgCd());
		assertBalance("0");
		assertEquals("1", value("SELECT RVS_STS FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R1'", AC_NO));

		request("20120214");
		inp("AC_NO", AC_NO);
		cmp.closeInnerAccount(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("1", value("SELECT IN_AC_STS FROM ACMTINIF WHERE AC_NO = ?", AC_NO));

		post(true, "1", "R2");
		assertEquals("ACM20004", msgCd());
	}

	public void testCancels() throws Exception {
		open("2");
		post(true, "50", "R1");
		post(false, "20", "R1");
		String withdrawJrn = root.getGrandChildValue("GWA.JRN_NO");
		assertBalance("30");

		// the reversal registers the amount again
		cancel(false, "20", withdrawJrn, "R2");
		assertEquals("ACM00000", msgCd());
		assertBalance("50");
		assertAmt("20", value("SELECT RVS_BAL FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R2'", AC_NO));
		assertEquals("C", value("SELECT RVS_TX_TYP FROM ACMTINDT WHERE JRN_NO = ? AND RVS_TX_FLG = 'N'", withdrawJrn));

		post(true, "10", "R3");
		String depositJrn = root.getGrandChildValue("GWA.JRN_NO");
		cancel(true, "10", depositJrn, "R3");
		assertEquals("ACM00000", msgCd());
		assertBalance("50");
		assertEquals("1", value("SELECT RVS_STS FROM ACMTINCN WHERE AC_NO = ? AND RVS_NO = 'R3'", AC_NO));

		cancel(true, "10", depositJrn, "R3");
		assertEquals("ACM20027", msgCd());
	}
}
