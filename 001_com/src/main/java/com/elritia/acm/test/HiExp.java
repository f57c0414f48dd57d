/*
 * Prints what ISWEEKEND returns for 20120805, passed as the only array element with an empty first
 * argument.
 */
package com.elritia.acm.test;

import com.hisun.exception.HiException;
import com.hisun.hiexpression.HiExpBasicFunctions;
import com.hisun.junit.HiTestCase;

public class HiExp extends HiTestCase {

	public void testCreateTxnDetail() throws HiException {
		
		System.out.println(":" + HiExpBasicFunctions.ISWEEKEND("", new String[]{"20120805"}));
	}

}
