/*
 * Reads an electronic cash account balance as a test. Only INP_DAT.AC_NO and CAP_TYP are set
 * before queryECashAccBal runs; the tree is then printed and the transaction rolled back.
 */
package com.elritia.acm.test;

import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.junit.HiTestCase;
import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.atc.IOnlineAccount;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HiQueryECBL extends HiTestCase{

	public void testCreateTxnDetail() throws HiException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String jrn_no = sdf.format(new Date());
		System.setProperty("db_url","jdbc:oracle:thin:@192.168.10.10:1521/orcl");
		System.setProperty("userId","uiadm");
		System.setProperty("password","PASSWORD_PLACEHOLDER");
		System.setProperty("db_driver","oracle.jdbc.driver.OracleDriver");
		// No GWA header fields are set here, unlike the tests that change accounts.
		root.setGrandChildNode("INP_DAT.AC_NO","100123456789");
		root.setGrandChildNode("INP_DAT.CAP_TYP","1");
	  
	  
		IOnlineAccount icsCmp = new HiACMOnlineCmp();
		icsCmp.queryECashAccBal(args, ctx);
		System.out.println(root.toString());
		 
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
         // Rollback instead of commit discards anything the query may have written, so running it
         // repeatedly leaves the database unchanged.
         dbUtil.rollback();
         dbUtil.closeAll();
	} 
 
	
}
