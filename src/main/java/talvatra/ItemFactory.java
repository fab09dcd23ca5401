/*
 * LineFactory whose create builds a FileItem from the type, path and entry; createFileItem makes
 * the same call but returns the concrete type.
 */
package talvatra;

public final class ItemFactory implements LineFactory {

	public FileItem createFileItem(final TextBlockRoot type,
								   final String path,
								   final Sortable entry) {
		return new FileItem(type, path, entry);
	}

	public TextBlockLine create(final TextBlockRoot type,
										   final String path,
										   final Sortable entry) {
		return createFileItem(type, path, entry);
	}
}
