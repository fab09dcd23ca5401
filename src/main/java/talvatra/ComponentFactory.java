package talvatra;

/**
 * Creates a filter bound to the given notifier.
 */
public interface ComponentFactory {
	/**
	 * Create the corresponding filter.
	 */
	public Filter2 create(Notifier notifier);
}
