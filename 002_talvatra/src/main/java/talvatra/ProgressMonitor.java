package talvatra;

/**
 * Receives the progress of an operation: a fraction done and a message.
 */
public interface ProgressMonitor {
	void setDoubleValue(double value);

	void setMessage(String message);
}
