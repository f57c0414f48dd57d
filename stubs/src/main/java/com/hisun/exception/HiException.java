/* Stand-in for the host platform's class com.hisun.exception.HiException: only the members the ACM code calls. */
package com.hisun.exception;

public class HiException extends Exception {

	private String code;

	public HiException(Throwable cause) {
		super(cause);
	}

	public HiException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public static HiException makeException(String code, Throwable cause) {
		return new HiException(code, code + ": " + cause, cause);
	}

	public String getCode() {
		return code;
	}
}
