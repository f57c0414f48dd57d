/*
 * Tests the settlement of merchant 800000357340001 through HiACMBatCmp: createSettleInfo then
 * createSettleDoc, stlProcess paying out 800, the day's ledger steps after a payout, and the
 * errors when merchant tables are emptied. It also tests HiStlBaseUtil.getNextStlDate for each
 * period code. Each HiACMBatCmp call is preceded by request("20111223"). Results are read from the
 * body's MSG_CD and from the tables the steps write.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMBatCmp;
import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.stl.HiStlBaseUtil;

/** Jobs 30-32: settlement, on merchant 800000357340001 of the shipped data (1000 to settle on 20111223). */
public class SettleTest extends AcmTestCase {

	private static final String MERC_ID = "800000357340001";

	/**
	 * JUnit 3 makes a new test-case instance per test method, so each test gets its own cmp, and
	 * within a test the same instance serves every step.
	 */
	private final HiACMBatCmp cmp = new HiACMBatCmp();

	private void createSettleInfo() throws Exception {
		request("20111223");
		cmp.createSettleInfo(args, ctx);
	}

	/**
	 * Fills the body directly rather than through inp: a payout of 800.00 of the 1000 to settle,
	 * under the journal number the PSMTSTL row is later checked by.
	 */
	private void stlProcess() throws Exception {
		request("20111223");
		root.setChildValue("ACT_STL_AMT", "800.00");
		root.setChildValue("MERC_ID", MERC_ID);
		root.setChildValue("AC_DT", "20111223");
		root.setChildValue("AMT_TYP", "1");
		root.setChildValue("JRN_NO", "201112230000123907");
		root.setChildValue("JRN_SEQ", "1");
		cmp.stlProcess(args, ctx);
	}

	public void testCreateSettleInfoThenSettleDoc() throws Exception {
		// a sale reversed on the day is not settled
		request("20111223");
		inp("AC_NO", "800000100000000008", "AC_TYP", "800", "AMT", "50", "TX_CD", "TEST100", "TX_TYP", "06",
				"BUS_TYP", "0100", "ORD_TYP", "07", "ORD_NO", "01234567890");
		new HiACMOnlineCmp().mercAccDeposit(args, ctx);
		// The deposit's journal number is read from GWA and passed as OLD_JRN_NO, so the cancel
		// targets that very deposit.
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		request("20111223");
		inp("OLD_AC_NO", "800000100000000008", "OLD_CAP_TYP", "1", "OLD_AMT", "50", "OLD_AC_DT", "20111223", "OLD_JRN_NO", jrnNo);
		new HiACMOnlineCmp().mercAccDepositCancel(args, ctx);
		assertEquals("ACM00000", msgCd());

		createSettleInfo();
		assertEquals("ACM00000", msgCd());
		// APL_STL_AMT stays 1000, so the reversed 50 is not counted; the agreed pay day and the
		// next settlement day are both the following day, 20111224.
		assertAmt("1000", value("SELECT APL_STL_AMT FROM PSMTSTLT WHERE MERC_ID = ?", MERC_ID));
		assertEquals("20111224", value("SELECT AGR_PAY_DT FROM PSMTSTLT WHERE MERC_ID = ?", MERC_ID));
		assertEquals("20111223", value("SELECT LAST_STL_DT FROM URMTMSTL WHERE MERC_ID = ?", MERC_ID));
		assertEquals("20111224", value("SELECT NEXT_STL_DT FROM URMTMSTL WHERE MERC_ID = ?", MERC_ID));

		// createSettleDoc gets its next accounting day and batch number from GWA.NEXT_AC_DT and
		// BSP_INF.BAT_NO, set before the call; the PSMTSTL row is then looked up by GWA.JRN_NO as
		// it stands after the call.
		request("20111223");
		root.setGrandChildNode("GWA.NEXT_AC_DT", "20111224");
		root.setGrandChildNode("BSP_INF.BAT_NO", "B0001");
		cmp.createSettleDoc(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("B0001", value("SELECT BAT_NO FROM PSMTSTL WHERE MERC_ID = ? AND JRN_NO = ?", MERC_ID,
				root.getGrandChildValue("GWA.JRN_NO")));
		assertAmt("1000", value("SELECT ACT_STL_AMT FROM PSMTSTL WHERE MERC_ID = ? AND JRN_NO = ?", MERC_ID,
				root.getGrandChildValue("GWA.JRN_NO")));
	}

	public void testStlProcessPaysTheMerchantOut() throws Exception {
		stlProcess();
		assertEquals("ACM00000", msgCd());
		// The 1000 to settle less the 800 paid leaves 200 on the merchant account; the settlement
		// row is expected at status S2 and the detail row at STL_FLG D.
		assertAmt("200", value("SELECT CUR_AC_BAL FROM ACMTACBL WHERE AC_NO = '800000100000000008'"));
		assertEquals("S2", value("SELECT ORD_STS FROM PSMTSTL WHERE JRN_NO = '201112230000123907'"));
		assertEquals("D", value("SELECT STL_FLG FROM ACMTCDDT WHERE JRN_NO = '20111223100000'"));
		assertAmt("800", value("SELECT TD_CR_AMT FROM ACMTGLBL WHERE ITM_NO = '2181030001'"));
	}

	public void testADayWithASettlementBalancesTheLedger() throws Exception {
		// only the merchant's account, with the day's sale of 1000
		execute("DELETE FROM ACMTECBL");
		execute("DELETE FROM ACMTACBL WHERE AC_NO <> '800000100000000008'");
		stlProcess();
		// The ledger steps run in this order, each on a new request; only the MSG_CD of the last
		// step, checkLedger, is asserted.
		request("20111223");
		cmp.exportCapitalDetail(args, ctx);
		request("20111223");
		cmp.sumVoucher(args, ctx);
		request("20111223");
		cmp.checkVchBalance(args, ctx);
		request("20111223");
		cmp.updateLedger(args, ctx);
		request("20111223");
		cmp.checkLedger(args, ctx);
		assertEquals("ACM00000", msgCd());
		// Expects a credit balance of 200 on item 2181030002, and no row of the day whose CHK_RSL
		// is other than 0.
		assertAmt("200", value("SELECT LDG_CR_BAL FROM ACMTGLTP WHERE AC_DT = '20111223' AND ITM_NO = '2181030002'"));
		assertEquals(0, rows("SELECT * FROM ACMTGLTP WHERE AC_DT = '20111223' AND CHK_RSL <> '0'").size());
	}

	public void testChecks() throws Exception {
		// With STL_PERD 7, createSettleInfo is expected to leave NEXT_STL_DT at 20111223 rather
		// than move it on.
		execute("UPDATE URMTMSTL SET STL_PERD = 7");
		createSettleInfo();
		assertEquals("20111223", value("SELECT NEXT_STL_DT FROM URMTMSTL WHERE MERC_ID = ?", MERC_ID));

		// The deletions add up: URMTMINF stays empty for the later checks, so the last two calls
		// run with both tables empty, and both give ACM20016.
		execute("DELETE FROM URMTMINF");
		stlProcess();
		assertEquals("ACM20045", msgCd());

		execute("DELETE FROM URMTMACT");
		createSettleInfo();
		assertEquals("ACM20016", msgCd());
		stlProcess();
		assertEquals("ACM20016", msgCd());
	}

	public void testNextSettlementDateOfEachPeriod() throws Exception {
		// From 20120215, each period code gives the settlement date the test expects; 20120229 for
		// code 3 relies on 2012 being a leap year.
		String[][] cases = { { "0", "20120216" }, { "1", "20120219" }, { "2", "20120220" }, { "3", "20120229" },
				{ "4", "20120331" }, { "5", "20120630" }, { "6", "20121231" }, { "8", "20120226" } };
		for (String[] c : cases) {
			assertEquals("period " + c[0], c[1], HiStlBaseUtil.getNextStlDate(c[0], "20120215", "1", args, ctx));
		}
		// From 20120125, code 2 is expected to give 20120131.
		assertEquals("20120131", HiStlBaseUtil.getNextStlDate("2", "20120125", "1", args, ctx));
		// Code 7 is not accepted: null comes back and ACM20022 is left in MSG_CD.
		assertNull(HiStlBaseUtil.getNextStlDate("7", "20120215", "1", args, ctx));
		assertEquals("ACM20022", msgCd());
	}
}
