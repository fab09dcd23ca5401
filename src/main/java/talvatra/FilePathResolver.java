package talvatra;

import java.io.File;

/**
 * Copies the node's file system path to the clipboard.
 */
public final class FilePathResolver extends ClipboardCopyAction {
	/**
	 * Returns null without a valid license, so callers must handle a null action.
	 */
	public static FilePathResolver create(ViewContext dabContext) {
		if (!License.getCurrent().isValid()) {
			return null;
		}

		return new FilePathResolver(dabContext);
	}

	private FilePathResolver(ViewContext dabContext) {
		super(dabContext);
		dabContext.register(this);
	}

	/**
	 * Returns <code>true</code>: every node can be copied.
	 *
	 * @param node the node in question
	 * @return see description
	 */
	protected boolean isCopyable(Node node) {
		return true;
	}

	/**
	 * Returns the value for the given node which should be copied to the clipboard.
	 *
	 * @param node the repository node
	 */
	protected String formatItem(Node node, ModelSource source) {
		final String rootPath = node.getKind().getPath();

		// it's a bit tricky here: we always assume that we have the internal Unix variant
		// of the path here even on Windows. Because path begins with "/" on Windows too.
		String path;
		// Drop the leading "/" so the copied path is relative, e.g. "/src/Main.java" becomes
		// "src/Main.java".
		if (rootPath.startsWith("/")) {
			path = rootPath.substring(1);
		} else {
			path = rootPath;
		}

		// the default path for Unix
		if (path.length() == 0) {
			path = ".";
		}

		// convert path to local notation if on Windows
		path = new File(path).getPath();

		return path;
	}
}
