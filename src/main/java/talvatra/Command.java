package talvatra;

/**
 * A listener that is handed the object that changed.
 */
public interface Command<T> {
	void handleObject(T obj);
}
