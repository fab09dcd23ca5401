/*
 * Runs another OperationTask2 between lock.beginBatch and lock.endBatch, with endBatch running on
 * every exit, including when the delegate throws.
 */
package talvatra;

final class GuardedRunner implements OperationTask2 {
  private final OperationTask2 delegate;
  private final CompositeListener lock;

  public GuardedRunner(OperationTask2 delegate, CompositeListener lock) {
    Guard.requireNonNull(delegate);
    Guard.requireNonNull(lock);

    this.delegate = delegate;
    this.lock = lock;
  }

  public void execute(DoubleValueListener doubleValueListener, CancelToken cancelToken) throws ValidationException {
    lock.beginBatch();
    try {
      delegate.execute(doubleValueListener, cancelToken);
    } catch (Exception e) {
      // ValidationException is told apart here.
      if (!(e instanceof ValidationException)) {
        // Exceptions other than ValidationException propagate unchanged, after the finally block
        // has run endBatch.
        throw e;
      }
    } finally {
      lock.endBatch();
    }
  }

}
