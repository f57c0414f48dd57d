/*
 * Adds two HiAmt amounts, appends the sum's text to a fixed prefix, and prints that seed before
 * and after cryptMd5 with a key.
 */
package com.elritia.acm.test;

import com.hisun.atc.common.HiAmt;
import com.hisun.crypt.mac.CryptUtilImpl;

public class AmtTest {
	public static void main(String[] args)
	{
		HiAmt bal = new HiAmt("2");
		HiAmt res = new HiAmt("0.00");

		String amt = bal.add(new HiAmt[] { res }).toString();
		CryptUtilImpl crp = new CryptUtilImpl();
		// The seed's tail is whatever text HiAmt.toString gives for the sum.
		String cryptSeed = "100100100000000000301" + amt;
		System.out.println(cryptSeed);
		cryptSeed = crp.cryptMd5(cryptSeed, "MD5_KEY_PLACEHOLDER");
		System.out.println(cryptSeed);
		
		
	}
}
