/*
 * Runs one settlement step of the batch component HiACMBatCmp as a test. It fills a fresh GWA
 * header plus settlement fields placed directly under root, calls stlProcess, prints the resulting
 * tree and commits.
 */
package com.elritia.acm.test;

import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.junit.HiTestCase;
import com.bribetor.acm.atc.HiACMBatCmp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HiStlProcess extends HiTestCase{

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
		root.setGrandChildNode("GWA.AC_DT","20111223");
		// These settlement fields are set at the top level of root rather than under INP_DAT.
		// Their AC_DT equals GWA.AC_DT, and FEE_AMT of 0 leaves the settlement amount of 800.00
		// with no fee deducted.
		root.setGrandChildNode("ACT_STL_AMT","800.00");
		root.setGrandChildNode("FEE_AMT","0");  
		root.setGrandChildNode("MERC_ID","800000357340001"); 
		root.setGrandChildNode("AC_DT","20111223");
		root.setGrandChildNode("AMT_TYP","1");
		// This fixed 18-character JRN_NO is separate from the generated 14-character GWA.JRN_NO,
		// and the two are never compared here.
		root.setGrandChildNode("JRN_NO","201112230000123907");
		root.setGrandChildNode("JRN_SEQ","1");
		 
		HiACMBatCmp icsCmp = new HiACMBatCmp();
		icsCmp.stlProcess(args, ctx);
		
		System.out.println(root.toString());
		 
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
         dbUtil.commit();
         dbUtil.closeAll();
	} 
 
	
}
