/*
 * Runs the day's batch steps on 20120214 after a few online postings on top of the shipped
 * details. Each step runs in a request of its own, and request commits the step before. The usual
 * order is postTheDay, then exportCapitalDetail (details mapped to items in ACMTCDIN), sumVoucher
 * (ACMTVOCH) and updateLedger (item balances in ACMTGLBL, including parent items); checkLedger,
 * backUpGlBal and runningAccountProcess run on that result. Tests assert message codes and the
 * rows the steps leave behind.
 */
package com.elritia.acm;

import com.bribetor.acm.atc.HiACMBatCmp;
import com.bribetor.acm.atc.HiACMOnlineCmp;

/** Jobs 26-29 and 33-35: the day's ledger batch, on 20120214 with the shipped details and a few online postings. */
public class LedgerBatchTest extends AcmTestCase {

	/**
	 * Every posting and batch step here runs on this account date unless a test moves on.
	 */
	private static final String AC_DT = "20120214";

	/**
	 * Online postings come from one component and the batch steps from another; both take the same
	 * args and ctx.
	 */
	private final HiACMOnlineCmp online = new HiACMOnlineCmp();
	private final HiACMBatCmp batch = new HiACMBatCmp();

	/** An e-cash deposit, a merchant deposit and a balanced item posting on AC_DT. */
	private void postTheDay() throws Exception {
		request(AC_DT);
		// An e-cash deposit of 10, naming the account by APP_SEQ_NO and type 100.
		inp("APP_SEQ_NO", "10010010000000000021", "AC_TYP", "100", "CAP_TYP", "1", "AMT", "10", "TX_TYP", "06",
				"BUS_TYP", "0700", "ORD_TYP", "07", "ORD_NO", "1", "TX_CD", "TEST100");
		online.eCashAccDeposit(args, ctx);
		assertEquals("ACM00000", msgCd());

		request(AC_DT);
		// A merchant deposit of 20.
		inp("AC_NO", "800000100000000009", "AC_TYP", "800", "CAP_TYP", "1", "AMT", "20", "TX_CD", "TEST100",
				"TX_TYP", "06", "BUS_TYP", "0700", "ORD_TYP", "07", "ORD_NO", "1");
		online.mercAccDeposit(args, ctx);
		assertEquals("ACM00000", msgCd());

		request(AC_DT);
		// A balanced posting of 30, debiting 1122031002 and crediting 3001010001.
		inp("ITM_NO_1", "1122031002", "DC_FLG_1", "D", "AMT_1", "30", "ITM_NO_2", "3001010001", "DC_FLG_2", "C",
				"AMT_2", "30", "TX_CD", "TEST0002", "TX_TYP", "03");
		online.drCrItem(args, ctx);
		assertEquals("ACM00000", msgCd());
		// This request commits the last posting and gives the caller a fresh context for the batch
		// step.
		request(AC_DT);
	}

	/** The day's postings, exported, summed into vouchers and into the ledger. */
	private void ledgerOfTheDay() throws Exception {
		postTheDay();
		// Each step below is committed by the request after it, so the next step sees its rows.
		batch.exportCapitalDetail(args, ctx);
		request(AC_DT);
		batch.sumVoucher(args, ctx);
		request(AC_DT);
		batch.updateLedger(args, ctx);
	}

	public void testExportCapitalDetailMapsAccountsToItems() throws Exception {
		postTheDay();
		batch.exportCapitalDetail(args, ctx);
		assertEquals("ACM00000", msgCd());
		// Type 100 details are mapped to item 2241010001 and type 800 to 2181030002.
		assertEquals("2241010001", value("SELECT DISTINCT ITM_NO FROM ACMTCDIN WHERE AC_TYP = '100'"));
		assertEquals("2181030002", value("SELECT DISTINCT ITM_NO FROM ACMTCDIN WHERE AC_TYP = '800'"));
		assertAmt("30", value("SELECT DR_AMT FROM ACMTCDIN WHERE ITM_NO = '1122031002'"));
	}

	public void testSumVoucher() throws Exception {
		postTheDay();
		batch.exportCapitalDetail(args, ctx);
		request(AC_DT);
		batch.sumVoucher(args, ctx);
		assertEquals("ACM00000", msgCd());
		// the shipped deposit of 10 and withdrawal of 3, and the deposit of 20
		assertAmt("30", value("SELECT SUM(TD_CR_AMT) FROM ACMTVOCH WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
		assertAmt("3", value("SELECT SUM(TD_DR_AMT) FROM ACMTVOCH WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
		// Two credits on the item: the shipped one and the deposit of 20.
		assertEquals("2", value("SELECT SUM(TD_CR_NUM) FROM ACMTVOCH WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
	}

	public void testCheckVchBalanceKeepsTheVouchersThatDoNotBalance() throws Exception {
		postTheDay();
		batch.exportCapitalDetail(args, ctx);
		request(AC_DT);
		// Runs straight after the export, without sumVoucher.
		batch.checkVchBalance(args, ctx);
		assertEquals("ACM00000", msgCd());
		// each account posting is one side of its voucher; the item posting balances
		assertEquals(0, rows("SELECT * FROM ACMTVHHI WHERE VCH_NO IN (SELECT VCH_NO FROM ACMTCDIN WHERE ITM_NO = '1122031002')").size());
		assertAmt("-15", value("SELECT NET_AMT FROM ACMTVHHI WHERE VCH_NO = '20120214162221'"));
	}

	public void testUpdateLedgerUpdatesItemsAndTheirParents() throws Exception {
		ledgerOfTheDay();
		assertEquals("ACM00000", msgCd());
		// 30 credited less 3 debited leaves 27 on the item and the same on its parent 2181.
		assertAmt("27", value("SELECT TD_CR_BAL FROM ACMTGLBL WHERE ITM_NO = '2181030002'"));
		assertAmt("27", value("SELECT TD_CR_BAL FROM ACMTGLBL WHERE ITM_NO = '2181'"));
		assertAmt("30", value("SELECT TD_DR_BAL FROM ACMTGLBL WHERE ITM_NO = '1122031002'"));
	}

	public void testUpdateLedgerForAnEarlierDayKeepsTheLaterDate() throws Exception {
		ledgerOfTheDay();
		// All items are given an update date after the run date before updateLedger runs again for
		// 20120214.
		execute("UPDATE ACMTGLBL SET UPD_DD = '20120215'");
		request(AC_DT);
		batch.updateLedger(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("20120215", value("SELECT UPD_DD FROM ACMTGLBL WHERE ITM_NO = '2181030002'"));
		// The later date stays, and the day's credit of 30 is read back as LAST_CR_AMT.
		assertAmt("30", value("SELECT LAST_CR_AMT FROM ACMTGLBL WHERE ITM_NO = '2181030002'"));
	}

	public void testCheckLedgerFindsTheBalancesTheDayDoesNotExplain() throws Exception {
		ledgerOfTheDay();
		request(AC_DT);
		batch.checkLedger(args, ctx);
		assertEquals("ACM00000", msgCd());
		// the merchant accounts hold more than the day's postings: the shipped opening balances
		assertEquals("1", value("SELECT CHK_RSL FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
		// CHK_RSL 1 marks an item that does not check; compare with 0 when only today's balances
		// exist.
		assertAmt("27", value("SELECT GL_CR_BAL FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
	}

	public void testBackUpGlBal() throws Exception {
		ledgerOfTheDay();
		request(AC_DT);
		batch.backUpGlBal(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertAmt("27", value("SELECT TD_CR_BAL FROM ACMTGLHI WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
		// The month's summary for 2012-02 holds the day's credit of 30.
		assertAmt("30", value("SELECT TD_CR_AMT FROM ACMTGLIN WHERE YEAR = '2012' AND MONTH = '02' AND ITM_NO = '2181030002'"));
	}

	public void testRunningAccountProcessClearsTheChannelItem() throws Exception {
		ledgerOfTheDay();
		request(AC_DT);
		// Posts a new journal of 30, debiting 100201 and crediting 1122031002, which clears the
		// debit of 30 from postTheDay.
		batch.runningAccountProcess(args, ctx);
		assertEquals("ACM00000", msgCd());
		String jrnNo = root.getGrandChildValue("GWA.JRN_NO");
		assertAmt("30", value("SELECT DR_AMT FROM ACMTINDT WHERE JRN_NO = ? AND ITM_NO = '100201'", jrnNo));
		assertAmt("30", value("SELECT CR_AMT FROM ACMTINDT WHERE JRN_NO = ? AND ITM_NO = '1122031002'", jrnNo));
		assertAmt("30", value("SELECT TD_DR_AMT FROM ACMTGLBL WHERE ITM_NO = '100201'"));
	}

	public void testCheckLedgerAgreesWithTheBalances() throws Exception {
		// only the e-cash account 10010010000000000021 under its item, opened today
		execute("DELETE FROM ACMTECBL");
		execute("DELETE FROM ACMTACBL");
		execute("DELETE FROM ACMTECCD");
		execute("DELETE FROM ACMTCDDT");
		ledgerOfTheDay();
		request(AC_DT);
		batch.checkLedger(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("0", value("SELECT CHK_RSL FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = '2241010001'", AC_DT));
		assertEquals("0", value("SELECT CHK_RSL FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = '2181030002'", AC_DT));
	}

	public void testGlSummaryAddsUpTheMonth() throws Exception {
		ledgerOfTheDay();
		request(AC_DT);
		batch.backUpGlBal(args, ctx);
		// A second day in February adds to the month: 30 + 30 = 60.
		request("20120215");
		execute("UPDATE ACMTGLBL SET UPD_DD = '20120215'");
		batch.backUpGlBal(args, ctx);
		assertAmt("60", value("SELECT TD_CR_AMT FROM ACMTGLIN WHERE YEAR = '2012' AND MONTH = '02' AND ITM_NO = '2181030002'"));
		// March starts a new summary row: 30.
		request("20120301");
		execute("UPDATE ACMTGLBL SET UPD_DD = '20120301'");
		batch.backUpGlBal(args, ctx);
		assertAmt("30", value("SELECT TD_CR_AMT FROM ACMTGLIN WHERE YEAR = '2012' AND MONTH = '03' AND ITM_NO = '2181030002'"));
	}

	public void testExportWithoutAnItemMap() throws Exception {
		postTheDay();
		// With no item map for type 100, the export is refused with ACM20012.
		execute("DELETE FROM ACMTITMR WHERE AC_TYP = '100'");
		batch.exportCapitalDetail(args, ctx);
		assertEquals("ACM20012", msgCd());
	}
}
