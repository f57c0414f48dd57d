/*
 * Freezes and releases amounts on one merchant account through holdAccount and unHoldAccount, each
 * in a request of its own on 20120711. The assertions follow the frozen sum in UAVA_BAL of
 * ACMTACBL, each hold's remaining HLD_BAL and status in ACMTHOLD, the last hold number in ACMTACIN
 * and the hold and release rows in ACMTCDDT. Holds are numbered per account from 1, except that
 * holds of code FP add up under a single number.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;

/** Jobs 14-15: hold an amount on the merchant account 800010100020001 (balance 100), and release it. */
public class HoldAccTest extends AcmTestCase {

	private static final String AC_NO = "800010100020001";

	private final HiACMOnlineCmp cmp = new HiACMOnlineCmp();

	/**
	 * Uses hold code 1, which takes a new hold number each time.
	 */
	private void hold(String amt) throws Exception {
		hold(amt, "1");
	}

	private void hold(String amt, String hldCd) throws Exception {
		request("20120711");
		inp("AC_NO", AC_NO, "CAP_TYP", "1", "HLD_AMT", amt, "HLD_CD", hldCd, "TX_TYP", "01", "BUS_TYP", "1",
				"ORD_TYP", "1", "ORD_NO", "1");
		cmp.holdAccount(args, ctx);
	}

	/**
	 * A null amt leaves UN_HLD_AMT out; the first test shows that this releases all that is left
	 * of the hold.
	 */
	private void release(String hldNo, String amt) throws Exception {
		request("20120711");
		inp("AC_NO", AC_NO, "CAP_TYP", "1", "HLD_NO", hldNo, "TX_TYP", "01", "BUS_TYP", "1");
		if (amt != null) {
			inp("UN_HLD_AMT", amt);
		}
		cmp.unHoldAccount(args, ctx);
	}

	/**
	 * UAVA_BAL is the account's frozen sum: after a hold of 1 it reads 1, and it falls as amounts
	 * are released.
	 */
	private String uavaBal() throws Exception {
		return value("SELECT UAVA_BAL FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = '1'", AC_NO);
	}

	public void testHoldThenReleaseInTwoParts() throws Exception {
		// The first hold on the account gets number 1 and sets LAST_HLD_NO to 1.
		hold("1.00");
		assertEquals("ACM00000", msgCd());
		assertEquals("1", out("HLD_NO"));
		assertAmt("1", uavaBal());
		assertAmt("1", value("SELECT HLD_BAL FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '1'", AC_NO));
		assertEquals("0", value("SELECT HLD_STS FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '1'", AC_NO));
		assertEquals("1", value("SELECT LAST_HLD_NO FROM ACMTACIN WHERE AC_NO = ?", AC_NO));
		assertAmt("1", value("SELECT HOLD_AMT FROM ACMTCDDT WHERE AC_NO = ? AND HLD_DC_FLG = 'H'", AC_NO));

		// Releasing 0.40 of 1 leaves 0.60 held and the hold open (status 0).
		release("1", "0.40");
		assertEquals("ACM00000", msgCd());
		assertAmt("0.40", root.getGrandChildValue("OUT_DAT_1.RELS_AMT"));
		assertAmt("0.60", uavaBal());
		assertAmt("0.60", value("SELECT HLD_BAL FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '1'", AC_NO));
		assertEquals("0", value("SELECT HLD_STS FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '1'", AC_NO));

		// Releasing without an amount frees the remaining 0.60, closes the hold (status 1) and
		// writes a U row of 0.60; CUR_AC_BAL stays 100 throughout.
		release("1", null);
		assertEquals("ACM00000", msgCd());
		assertAmt("0", uavaBal());
		assertAmt("0", value("SELECT HLD_BAL FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '1'", AC_NO));
		assertEquals("1", value("SELECT HLD_STS FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '1'", AC_NO));
		assertAmt("0.60", value("SELECT TX_AMT FROM ACMTCDDT WHERE JRN_NO = ? AND HLD_DC_FLG = 'U'",
				root.getGrandChildValue("GWA.JRN_NO")));
		assertAmt("100", value("SELECT CUR_AC_BAL FROM ACMTACBL WHERE AC_NO = ? AND CAP_TYP = '1'", AC_NO));
	}

	public void testPreAuthorisationHoldsAddUpUnderANumberOfTheirOwn() throws Exception {
		// Number 1 goes to the code-1 hold and number 2 to the first FP hold.
		hold("1");
		hold("2", "FP");
		assertEquals("ACM00000", msgCd());
		assertEquals("2", out("HLD_NO"));
		assertEquals("2", value("SELECT LAST_HLD_NO FROM ACMTACIN WHERE AC_NO = ?", AC_NO));

		// The next code-1 hold takes number 3, while the FP hold of 3 is added to number 2: 2 + 3
		// = 5; frozen in all 1 + 5 + 1 = 7.
		hold("1");
		hold("3", "FP");
		assertEquals("ACM00000", msgCd());
		assertEquals("2", out("HLD_NO"));
		assertAmt("5", value("SELECT HLD_BAL FROM ACMTHOLD WHERE AC_NO = ? AND HLD_CD = 'FP'", AC_NO));
		assertAmt("1", value("SELECT HLD_BAL FROM ACMTHOLD WHERE AC_NO = ? AND HLD_NO = '3'", AC_NO));
		assertAmt("7", uavaBal());
	}

	public void testChecks() throws Exception {
		request("20120711");
		// No HLD_AMT is given, so the hold is refused with ACM20022.
		inp("AC_NO", AC_NO, "CAP_TYP", "1", "HLD_CD", "1", "TX_TYP", "01", "BUS_TYP", "1", "ORD_TYP", "1", "ORD_NO", "1");
		cmp.holdAccount(args, ctx);
		assertEquals("ACM20022", msgCd());

		// 100.01 is more than the balance of 100: refused with ACM20054, nothing frozen.
		hold("100.01");
		assertEquals("ACM20054", msgCd());
		assertAmt("0", uavaBal());

		// The hold of 5 gets number 1, since the earlier attempts failed; releasing 5.01 from it
		// is refused with ACM20066 and leaves 5 frozen.
		hold("5");
		release("1", "5.01");
		assertEquals("ACM20066", msgCd());
		assertAmt("5", uavaBal());

		// No hold number 2 exists, so the release is refused with ACM20055.
		release("2", null);
		assertEquals("ACM20055", msgCd());
	}
}
