package talvatra;

import java.io.PrintStream;

/**
 * Prints only the current thread and the stack trace to stderr. The message argument is never
 * printed.
 */
public class StderrExceptionLogger implements ErrorLogger {
  public void logError(String message, Throwable ex) {
    this.printThrowable(ex, System.err);
  }

  public void logWarning(String message, Throwable ex) {
    this.printThrowable(ex, System.err);
  }

  private void printThrowable(Throwable ex, PrintStream writer) {
    writer.println(Thread.currentThread());
    ex.printStackTrace(writer);
  }
}
