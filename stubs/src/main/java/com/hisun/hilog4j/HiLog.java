/* Stand-in for the host platform's class com.hisun.hilog4j.HiLog: one logger for every message. */
package com.hisun.hilog4j;

import com.hisun.message.HiMessage;

public class HiLog {

	private static final Logger LOGGER = new Logger();

	public static Logger getLogger(HiMessage msg) {
		return LOGGER;
	}
}
