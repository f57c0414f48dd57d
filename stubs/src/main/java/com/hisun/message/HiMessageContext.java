/* Stand-in for the host platform's class com.hisun.message.HiMessageContext: the transaction's message and its one database handle. */
package com.hisun.message;

import com.hisun.database.HiDataBaseUtil;

public class HiMessageContext {

	private final HiMessage currentMsg;
	private final HiDataBaseUtil dataBaseUtil = new HiDataBaseUtil();

	public HiMessageContext(HiMessage currentMsg) {
		this.currentMsg = currentMsg;
	}

	public HiMessage getCurrentMsg() {
		return currentMsg;
	}

	public HiDataBaseUtil getDataBaseUtil() {
		return dataBaseUtil;
	}
}
