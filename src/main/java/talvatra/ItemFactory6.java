package talvatra;

public interface ItemFactory6 {
	/**
	 * Builds one TextBlockLine from a line of text, its block and its associations.
	 */
	TextBlockLine create(final TextBlockRoot block, final String line, final Sortable associations);
}
