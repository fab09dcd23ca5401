/*
 * A callback taking an operation task, a value listener and a checkable source.
 */
package talvatra;

public interface ModelListener {

  void accept(OperationTask2 feedbackReceiver, DoubleValueListener requestContext, CheckableSource emitter);
}
