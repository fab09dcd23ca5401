package talvatra;

/**
 * Marker combining a task list with model listening.
 */
public interface EventSink2 extends TaskList, ModelListener {
}
