/*
 * Places a hold on one account through holdAccount, with amount, reason code, transaction,
 * business and order fields under INP_DAT. The GWA header uses a time-based journal number and
 * accounting date 20120711. The result is printed, then the work is committed and the connection
 * closed.
 */
package com.elritia.acm.test;

import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.junit.HiTestCase;
import com.bribetor.acm.atc.HiACMOnlineCmp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HiHold extends HiTestCase {

	public void testHoldAcc() throws HiException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp is both the journal number and, split 8 and 6, TX_DT and TX_TM.
		String jrn_no = sdf.format(new Date());
		System.setProperty("db_url", "jdbc:oracle:thin:@192.168.10.10:1521/orcl");
		System.setProperty("userId", "dbuser");
		System.setProperty("password", "DB_PASSWORD_PLACEHOLDER");
		System.setProperty("db_driver", "oracle.jdbc.driver.OracleDriver");
		root.setGrandChildNode("GWA.JRN_NO", jrn_no);
		root.setGrandChildNode("GWA.JRN_SEQ", "1");
		root.setGrandChildNode("GWA.TX_DT", jrn_no.substring(0, 8));
		root.setGrandChildNode("GWA.TX_TM", jrn_no.substring(8, 14));
		root.setGrandChildNode("GWA.AC_DT", "20120711");

		root.setGrandChildNode("INP_DAT.AC_NO", "800010100020001");
		root.setGrandChildNode("INP_DAT.CAP_TYP", "1");
		root.setGrandChildNode("INP_DAT.HLD_AMT", "1.00");// 冻结金额
		root.setGrandChildNode("INP_DAT.HLD_CD", "1"); // 冻结原因

		root.setGrandChildNode("INP_DAT.TX_TYP", "01");
		root.setGrandChildNode("INP_DAT.BUS_TYP", "1");
		// MIN_CHK_FLG is given the amount-like value 1.00, the same as HLD_AMT.
		root.setGrandChildNode("INP_DAT.MIN_CHK_FLG", "1.00");
		root.setGrandChildNode("INP_DAT.ORD_TYP", "1");
		root.setGrandChildNode("INP_DAT.ORD_NO", "1");


		// The variable has the concrete type HiACMOnlineCmp, where the other tests declare
		// IOnlineAccount.
		HiACMOnlineCmp icsCmp = new HiACMOnlineCmp();
		icsCmp.holdAccount(args, ctx);
		System.out.println(root.toString());
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		dbUtil.commit();
		dbUtil.closeAll();
	}

}
