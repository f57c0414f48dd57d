/* Stand-in for the host platform's class com.hisun.hilog4j.Logger: writes to java.util.logging. */
package com.hisun.hilog4j;

public class Logger {

	private final java.util.logging.Logger log = java.util.logging.Logger.getLogger("com.hisun.hilog4j");

	public Logger() {
		log.setLevel(java.util.logging.Level.WARNING);
	}

	public boolean isInfoEnabled() {
		return log.isLoggable(java.util.logging.Level.INFO);
	}

	public void info(String text) {
		log.info(text);
	}

	public boolean isInfo2Enabled() {
		return log.isLoggable(java.util.logging.Level.FINE);
	}

	public void info2(String text) {
		log.fine(text);
	}
}
