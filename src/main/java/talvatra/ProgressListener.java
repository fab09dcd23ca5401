package talvatra;

/**
 * Called with the changed value together with its progress figure.
 */
public interface ProgressListener {

	void onValueChanged(long value, double progress);

}
