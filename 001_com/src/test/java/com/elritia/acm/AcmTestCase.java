package com.elritia.acm;

import com.bribetor.acm.tools.BalTagUtils;
import com.hisun.atc.common.HiAmt;
import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.junit.HiTestCase;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;

import java.util.List;
import java.util.Map;

/**
 * A test on a fresh in-memory database holding the shipped schema and data; each request is
 * built as the drivers build theirs, in a message context of its own, and committed by the next.
 */
public abstract class AcmTestCase extends HiTestCase {

	private static int databases;
	private int jrnNo;

	protected void setUp() throws Exception {
		super.setUp();
		// Each test gets its own database name (acm1, acm2, ...), so no rows carry over.
		// DB_CLOSE_DELAY=-1 keeps it alive while request() closes every connection.
		System.setProperty(HiDataBaseUtil.URL_SETTING, "jdbc:h2:mem:acm" + (++databases)
				+ ";MODE=Oracle;NON_KEYWORDS=YEAR,MONTH;DB_CLOSE_DELAY=-1");
		ctx.getDataBaseUtil().execUpdate("RUNSCRIPT FROM 'classpath:acm.sql'");
	}

	protected void tearDown() throws Exception {
		// SHUTDOWN drops the in-memory database, which DB_CLOSE_DELAY=-1 would otherwise keep
		// until the JVM exits.
		ctx.getDataBaseUtil().execUpdate("SHUTDOWN");
		ctx.getDataBaseUtil().closeAll();
	}

	/** Commits the request before, and starts a new one on the account date acDt. */
	protected void request(String acDt) throws HiException {
		// The commit must come before closeAll, or the last request's writes would not be seen by
		// the next one.
		ctx.getDataBaseUtil().commit();
		ctx.getDataBaseUtil().closeAll();
		root = new HiETF("ROOT");
		args = new HiATLParam();
		ctx = new HiMessageContext(new HiMessage(root));
		// Journal numbers run 20120000000001, 20120000000002, ... within one test, so no two
		// requests share one; TX_TM is the last six digits, e.g. "000001".
		String jrn = String.valueOf(20120000000000L + (++jrnNo));
		root.setGrandChildNode("GWA.JRN_NO", jrn);
		root.setGrandChildNode("GWA.JRN_SEQ", "1");
		root.setGrandChildNode("GWA.TX_DT", acDt);
		root.setGrandChildNode("GWA.TX_TM", jrn.substring(8));
		root.setGrandChildNode("GWA.AC_DT", acDt);
	}

	protected void inp(String... namesAndValues) {
		// Arguments come in name, value pairs; an odd count throws on the last name.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			root.setGrandChildNode("INP_DAT." + namesAndValues[i], namesAndValues[i + 1]);
		}
	}

	protected String msgCd() {
		return root.getChildValue("MSG_CD");
	}

	protected String out(String name) {
		return root.getGrandChildValue("OUT_DAT." + name);
	}

	protected List<Map<String, String>> rows(String sql, String... binds) throws HiException {
		return ctx.getDataBaseUtil().execQueryBind(sql, binds);
	}

	/** The one value of a one-row, one-column query. */
	protected String value(String sql, String... binds) throws HiException {
		List<Map<String, String>> rows = rows(sql, binds);
		assertEquals(sql, 1, rows.size());
		// Takes the first column of the single row, whatever its label.
		return rows.get(0).values().iterator().next();
	}

	/** Asserts the balance of capital type 1 of acNo in the balance table, and that it checks against its tag. */
	protected void assertBalance(String expected, String table, String acNo) throws HiException {
		List<Map<String, String>> rows = rows("SELECT CUR_AC_BAL, BAL_TAG FROM " + table + " WHERE AC_NO = ? AND CAP_TYP = '1'", acNo);
		assertEquals(1, rows.size());
		String bal = rows.get(0).get("CUR_AC_BAL");
		// The tag is checked against the balance as stored, before the amount is compared.
		assertTrue("balance tag", BalTagUtils.checkBalanceTag(acNo, "1", new HiAmt(bal), rows.get(0).get("BAL_TAG")));
		assertAmt(expected, bal);
	}

	protected static void assertAmt(String expected, String actual) {
		// Compares by value, so "10" matches "10.00".
		assertEquals(expected + " <> " + actual, 0, new HiAmt(expected).compareTo(new HiAmt(actual)));
	}

	protected void execute(String sql, String... binds) throws HiException {
		ctx.getDataBaseUtil().execUpdateBind(sql, binds);
	}
}
