/*
 * Opens a merchant account as a test. It fills the GWA header and four INP_DAT fields in root,
 * calls openMercAcc, prints the tree and commits whatever the call wrote.
 */
package com.elritia.acm.test;

import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.junit.HiTestCase;
import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.atc.IOnlineAccount;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HiOpenMercAcc extends HiTestCase{

	public void testCreateTxnDetail() throws HiException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String jrn_no = sdf.format(new Date());
		System.setProperty("db_url","jdbc:oracle:thin:@192.168.10.10:1521/orcl");
		System.setProperty("userId","uiadm");
		System.setProperty("password","PASSWORD_PLACEHOLDER");
		System.setProperty("db_driver","oracle.jdbc.driver.OracleDriver");
		root.setGrandChildNode("GWA.JRN_NO",jrn_no);
		root.setGrandChildNode("GWA.JRN_SEQ","1");
		root.setGrandChildNode("GWA.TX_DT",jrn_no.substring(0,8));
		root.setGrandChildNode("GWA.TX_TM",jrn_no.substring(8,14));
		root.setGrandChildNode("GWA.AC_DT","20120220");
		root.setGrandChildNode("INP_DAT.AC_PROV","01");
		// AC_TYP matches the type the withdrawal test uses for its merchant account.
		root.setGrandChildNode("INP_DAT.AC_TYP","800");
		root.setGrandChildNode("INP_DAT.MERC_ID","800020100030001");
		// USR_NO is given the same value as MERC_ID, so the merchant and user identifiers coincide
		// for this request.
		root.setGrandChildNode("INP_DAT.USR_NO","800020100030001");
	 
		IOnlineAccount icsCmp = new HiACMOnlineCmp();
		icsCmp.openMercAcc(args, ctx);
		System.out.println(root.toString());
		 
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
         dbUtil.commit();
         // Unlike the query tests, this one commits rather than rolls back, so a created account
         // remains in the database.
         dbUtil.closeAll();
	} 
 
	
}
