/*
 * Callback that takes one object and may fail with ItemException.
 */
package talvatra;

public interface ObjectConsumer {
	void accept(Object o) throws ItemException;
}
