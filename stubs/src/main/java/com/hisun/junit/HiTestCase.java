/* Stand-in for the host platform's class com.hisun.junit.HiTestCase: a JUnit 3 test case with a new message context before each test. */
package com.hisun.junit;

import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;

import junit.framework.TestCase;

public abstract class HiTestCase extends TestCase {

	protected HiETF root;
	protected HiATLParam args;
	protected HiMessageContext ctx;

	protected void setUp() throws Exception {
		root = new HiETF("ROOT");
		args = new HiATLParam();
		ctx = new HiMessageContext(new HiMessage(root));
	}
}
