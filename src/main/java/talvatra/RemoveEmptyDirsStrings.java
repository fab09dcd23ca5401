/*
 * Fixed English texts for the remove-empty-directories command.
 */
package talvatra;

public final class RemoveEmptyDirsStrings {
	public static String getName() {
		// The title passed through Messages.withEllipsis.
		return Messages.withEllipsis(getTitle());
	}

	public static String getDescription() {
		return "Schedule all empty directories for removal.";
	}

	public static String getTitle() {
		return "Remove Empty Directories";
	}
}
