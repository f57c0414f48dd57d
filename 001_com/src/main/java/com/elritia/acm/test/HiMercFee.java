/*
 * Drives the merchant fee computation as a test. It fills the GWA header and the INP_DAT fee
 * fields in root, invokes the static computeMercFee with the inherited args and ctx, prints the
 * resulting tree and commits.
 */
package com.elritia.acm.test;

import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.junit.HiTestCase;
import com.bribetor.acm.atc.HiACMOnlineCmp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HiMercFee extends HiTestCase{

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
		root.setGrandChildNode("GWA.AC_DT","20120711");
		root.setGrandChildNode("INP_DAT.MERC_ID","800010100020001");
		root.setGrandChildNode("INP_DAT.TX_MOD","1");
		root.setGrandChildNode("INP_DAT.CAP_TYP","1");
		// The per-order amount, total amount and total count are set so that they agree for a
		// single order of 1.00. Change them together to test several orders.
		root.setGrandChildNode("INP_DAT.ORD_AMT","1.00");
		root.setGrandChildNode("INP_DAT.AMT_TYP","1");
		root.setGrandChildNode("INP_DAT.FEE_TYP","01");
		root.setGrandChildNode("INP_DAT.TOT_CALL_FLG","1");
		root.setGrandChildNode("INP_DAT.TOT_ORD_AMT","1.00");
		root.setGrandChildNode("INP_DAT.TOT_ORD_CNT","1");
	  
		new HiACMOnlineCmp();
		// computeMercFee is called on the class itself, so it is static and needs no instance.
		HiACMOnlineCmp.computeMercFee(args, ctx);
		System.out.println(root.toString());
		 
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
         dbUtil.commit();
         dbUtil.closeAll();
	} 
 
	
}
