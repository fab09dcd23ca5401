/*
 * Logging interface with five levels, trace through error, and level checks for trace and debug
 * only. Implementations supply a one-argument method and a *Throwable method for each level.
 * Default methods add two-argument overloads that forward to the *Throwable forms, and log
 * forwards to debug.
 */
package talvatra;

public interface Logger2 {

  boolean isTraceEnabled();

  boolean isDebugEnabled();

  void trace(Object object);

  void traceThrowable(Object object, Throwable throwable);

  void debug(Object object);

  void debugThrowable(Object object, Throwable throwable);

  void info(Object object);

  void infoThrowable(Object object, Throwable throwable);

  void warn(Object object);

  void warnThrowable(Object object, Throwable throwable);

  void error(Object object);

  void errorThrowable(Object object, Throwable throwable);

  default void trace(Object object, Throwable throwable) {
    traceThrowable(object, throwable);
  }

  default void info(Object object, Throwable throwable) {
    infoThrowable(object, throwable);
  }

  default void warn(Object object, Throwable throwable) {
    warnThrowable(object, throwable);
  }

  default void debug(Object object, Throwable throwable) {
    debugThrowable(object, throwable);
  }

  default void log(Object object) {
    debug(object);
  }

  default void error(Object object, Throwable throwable) {
    errorThrowable(object, throwable);
  }

}
