package talvatra;

/**
 * Something that can be refreshed.
 */
public interface Refreshable4 {
	void refresh();
}
