/*
 * Tests HiACMOnlineCmp.computeMercFee for merchant 800010100020001 on 20120711. It first checks
 * the fee rule already in the data (fee type 01). Each later test writes its own type 02 rule into
 * URMTMFEE with rule and reads the fee back through fee. Most tests fix a rule's mode, calculation
 * method and tier flag, then check the fee for several order amounts, so each expected number
 * follows from the inserted rates and bounds.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;

/** Job 25: a merchant's fee, from the shipped rule and from rules the tests insert (fee type 02). */
public class MercFeeTest extends AcmTestCase {

	/**
	 * Inserts one URMTMFEE row for fee type 02, then sets its amount columns from name and value
	 * pairs, so amounts must have an even length; an odd count throws
	 * ArrayIndexOutOfBoundsException at amounts[i + 1].
	 */
	private void rule(String mod, String calMth, String lvlFlg, String... amounts) throws Exception {
		execute("INSERT INTO URMTMFEE (MERC_ID, CAP_TYP, FEE_TYP, TX_MOD, EFF_DT, EXP_DT, MERC_FEE_MOD, FEE_CAL_MTH,"
				+ " FEE_LVL_FLG, FEE_PERD_UNIT, FEE_PERD_NUM, NEXT_FEE_DT) VALUES ('800010100020001', '1', '02', '1',"
				+ " '20120101', '99991231', ?, ?, ?, '2', '1', '20120711')", mod, calMth, lvlFlg);
		for (int i = 0; i < amounts.length; i += 2) {
			// The column name is joined into the SQL text, while only its value is bound.
			execute("UPDATE URMTMFEE SET " + amounts[i] + " = ? WHERE FEE_TYP = '02'", amounts[i + 1]);
		}
	}

	/**
	 * Asserts the success code URM00000 before returning FEE_AMT, so a rule the component rejects
	 * fails here rather than at the amount check.
	 */
	private String fee(String feeTyp, String ordAmt) throws Exception {
		request("20120711");
		inp("MERC_ID", "800010100020001", "TX_MOD", "1", "CAP_TYP", "1", "ORD_AMT", ordAmt, "FEE_TYP", feeTyp,
				"TOT_CALL_FLG", "1");
		HiACMOnlineCmp.computeMercFee(args, ctx);
		assertEquals("URM00000", msgCd());
		return out("FEE_AMT");
	}

	public void testShippedRule() throws Exception {
		// The shipped type 01 rule is expected to give 0.01 on an order of 1.00 and 3.50 on 1000;
		// FEE_DT is read from the output of the second call.
		assertAmt("0.01", fee("01", "1.00"));
		assertAmt("3.50", fee("01", "1000"));
		assertEquals("20120711", out("FEE_DT"));
	}

	public void testFixedFeeNeverAboveTheOrder() throws Exception {
		// A fixed fee of 2: the order of 100 pays 2, but the order of 1.5 pays only 1.5, so the
		// fee does not exceed the order.
		rule("1", "1", null, "FIX_FEE_AMT1", "2");
		assertAmt("2", fee("02", "100"));
		assertAmt("1.5", fee("02", "1.5"));
	}

	public void testPercentageClampedByMinimumAndMaximum() throws Exception {
		// With a 1% rate, bounds 0.5 and 3 and BEG_AMT 5: order 10 gives 0.1, raised to 0.5; order
		// 100 gives 1; order 1000 gives 10, cut to 3.
		rule("1", "2", null, "FEE_RAT1", "0.01", "MIN_FEE_AMT", "0.5", "MAX_FEE_AMT", "3", "BEG_AMT", "5");
		assertAmt("0.5", fee("02", "10"));
		assertAmt("1", fee("02", "100"));
		assertAmt("3", fee("02", "1000"));
		// An order of 4, below BEG_AMT 5, is expected to carry ORD_FEE 0; this call does not go
		// through fee, so MSG_CD is not checked.
		request("20120711");
		inp("MERC_ID", "800010100020001", "TX_MOD", "1", "CAP_TYP", "1", "ORD_AMT", "4", "FEE_TYP", "02", "TOT_CALL_FLG", "1");
		HiACMOnlineCmp.computeMercFee(args, ctx);
		assertEquals("0", out("ORD_FEE"));
	}

	public void testTieredByClassTakesTheRateOfTheTier() throws Exception {
		// Tier bounds 100 and 1000 with rates 1%, 0.5% and 0.2%; with flag 0 the whole order takes
		// one tier's rate, so 50 × 1% = 0.5, 500 × 0.5% = 2.5 and 2000 × 0.2% = 4.
		rule("1", "3", "0", "UP_REF2", "100", "UP_REF3", "1000", "FEE_RAT1", "0.01", "FEE_RAT2", "0.005", "FEE_RAT3", "0.002");
		assertAmt("0.5", fee("02", "50"));
		assertAmt("2.5", fee("02", "500"));
		assertAmt("4", fee("02", "2000"));
	}

	public void testTieredByLevelAddsEachTier() throws Exception {
		rule("1", "3", "1", "UP_REF2", "100", "UP_REF3", "1000", "FEE_RAT1", "0.01", "FEE_RAT2", "0.005", "FEE_RAT3", "0.002");
		// 100 * 1 % + 400 * 0.5 %
		assertAmt("3", fee("02", "500"));
		// 100 * 1 % + 900 * 0.5 % + 1000 * 0.2 %
		assertAmt("7.5", fee("02", "2000"));
	}

	public void testTiersByOrderCountAreCappedByTheOrderAmount() throws Exception {
		rule("1", "3", "0", "FEE_LVL_BAS_FLG", "1", "FIX_FEE_AMT1", "2");
		assertAmt("2", fee("02", "100"));
		// Switches the same row to flag 1 and calculation base 1 and expects the same fee of 2.
		execute("UPDATE URMTMFEE SET FEE_LVL_FLG = '1', FEE_CAL_BAS_FLG = '1' WHERE FEE_TYP = '02'");
		assertAmt("2", fee("02", "100"));
	}

	public void testRateModeMovesTheNextFeeDate() throws Exception {
		// NEXT_FEE_DT starts at 20120711 from rule; after the call the test expects it one day
		// later, while FEE_DT stays the request day.
		rule("2", "2", null, "FEE_RAT1", "0.01", "MAX_FEE_AMT", "50");
		assertAmt("1", fee("02", "100"));
		assertEquals("20120711", out("FEE_DT"));
		assertEquals("20120712", value("SELECT NEXT_FEE_DT FROM URMTMFEE WHERE FEE_TYP = '02'"));
	}

	public void testFreeMode() throws Exception {
		rule("0", "2", null, "FEE_RAT1", "0.01");
		// Compared as text, not through assertAmt, so the component must write exactly "0".
		assertEquals("0", fee("02", "100"));
	}

	/**
	 * Each case starts a new request: an unknown fee type 09 gives URM20042, no MERC_ID gives
	 * URM20200, and an order amount of 0 gives URM20101.
	 */
	public void testChecks() throws Exception {
		request("20120711");
		inp("MERC_ID", "800010100020001", "TX_MOD", "1", "CAP_TYP", "1", "ORD_AMT", "1", "FEE_TYP", "09", "TOT_CALL_FLG", "1");
		HiACMOnlineCmp.computeMercFee(args, ctx);
		assertEquals("URM20042", msgCd());

		request("20120711");
		inp("TX_MOD", "1", "CAP_TYP", "1", "ORD_AMT", "1", "FEE_TYP", "01", "TOT_CALL_FLG", "1");
		HiACMOnlineCmp.computeMercFee(args, ctx);
		assertEquals("URM20200", msgCd());

		request("20120711");
		inp("MERC_ID", "800010100020001", "TX_MOD", "1", "CAP_TYP", "1", "ORD_AMT", "0", "FEE_TYP", "01", "TOT_CALL_FLG", "1");
		HiACMOnlineCmp.computeMercFee(args, ctx);
		assertEquals("URM20101", msgCd());
	}
}
