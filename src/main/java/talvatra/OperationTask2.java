package talvatra;

/**
 * An operation to execute with a progress observer and a cancel token.
 */
public interface OperationTask2 {

  /**
   * Runs once, reporting progress to observer and receiving cancelToken for cancellation.
   */
  void execute(DoubleValueListener observer, CancelToken cancelToken) throws ValidationException;
}
