package talvatra;

/**
 * Both factory methods build the same FileItem.
 */
public final class ItemFactory implements EntryFactory {

	public FileItem createFileItem(final TextBlockRoot type,
								   final String path,
								   final Sortable entry) {
		return new FileItem(type, path, entry);
	}

	/**
	 * Delegates to createFileItem, so both entry points stay the same.
	 */
	public TreeEntry create(final TextBlockRoot type,
										   final String path,
										   final Sortable entry) {
		return createFileItem(type, path, entry);
	}
}
