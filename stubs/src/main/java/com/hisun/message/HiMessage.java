/* Stand-in for the host platform's class com.hisun.message.HiMessage: a message that holds its body tree. */
package com.hisun.message;

public class HiMessage {

	private final HiETF body;

	public HiMessage(HiETF body) {
		this.body = body;
	}

	public HiETF getETFBody() {
		return body;
	}

	public Object getBody() {
		return body;
	}
}
