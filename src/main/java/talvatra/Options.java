/*
 * Factory contract that turns frame content into a BaseFrame.
 */
package talvatra;

public interface Options {
	public BaseFrame createResult(AbstractFrameContent WiP);
}
