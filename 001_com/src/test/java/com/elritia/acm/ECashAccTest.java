package com.elritia.acm;

import com.bribetor.acm.atc.HiACMOnlineCmp;
import com.bribetor.acm.atc.IOnlineAccount;
import com.bribetor.acm.tools.BalTagUtils;
import com.hisun.atc.common.HiAmt;

/** Jobs 1-7: e-cash accounts. */
public class ECashAccTest extends AcmTestCase {

	private final IOnlineAccount cmp = new HiACMOnlineCmp();

	private String balance(String acNo) throws Exception {
		return value("SELECT CUR_AC_BAL FROM ACMTECBL WHERE AC_NO = ? AND CAP_TYP = '1'", acNo);
	}

	private void assertTagValid(String acNo) throws Exception {
		String tag = value("SELECT BAL_TAG FROM ACMTECBL WHERE AC_NO = ? AND CAP_TYP = '1'", acNo);
		assertTrue(BalTagUtils.checkBalanceTag(acNo, "1", new HiAmt(balance(acNo)), tag));
	}

	public void testOpenThenQuery() throws Exception {
		request("20120214");
		inp("APP_SEQ_NO", "100123456790", "USR_NO", "100041788872", "AC_TYP", "100", "MBL_NO", "13800000000");
		cmp.openECashAcc(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals("100123456790", out("AC_NO"));
		assertEquals("0", value("SELECT AC_STS FROM ACMTECIN WHERE AC_NO = '100123456790'"));

		request("20120214");
		inp("AC_NO", "100123456790", "CAP_TYP", "1");
		cmp.queryECashAccBal(args, ctx);
		assertEquals("ACM00000", msgCd());
		assertEquals(0, new HiAmt("0").compareTo(new HiAmt(out("CUR_AC_BAL"))));
		assertTagValid("100123456790");
	}
}
