/* Stand-in for the host platform's class com.hisun.exception.HiException: only the members the ACM code calls. */
package com.hisun.exception;

public class HiException extends Exception {

	public HiException(Throwable cause) {
		super(cause);
	}

	private HiException(String message, Throwable cause) {
		super(message, cause);
	}

	public static HiException makeException(String code, Throwable cause) {
		return new HiException(code + ": " + cause, cause);
	}
}
