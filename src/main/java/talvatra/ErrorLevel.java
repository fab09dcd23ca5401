/*
 * Sends messages, with an optional throwable, to the logger's error methods.
 */
package talvatra;

final class ErrorLevel extends LogLevel2 {
	ErrorLevel(String s) {
		super(s);
	}

	public void log(Logger2 logger, Object o) {
		logger.error(o);
	}

	public void logWithThrowable(Logger2 logger, Object o, Throwable e) {
		logger.error(o, e);
	}
}
