/*
 * Callback that receives one DoublePair event per handle call.
 */
package talvatra;

public interface EventSink
{
	void handle(final DoublePair event);
}
