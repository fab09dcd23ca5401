/*
 * Text field with a chooser button for a file path. The button passes the current path, if there
 * is one, to the FileResolver. When a file comes back, the text becomes its absolute path, the
 * field is refreshed and each FileSelectionListener is told with a false flag. The field is then
 * shown again whether or not a file was chosen.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

public final class FileChooserField extends ButtonTextField {

	private final List listeners = new ArrayList();

	private final FileResolver chooser;

	private final ActionSource context;

	public FileChooserField(final String initialFilePath, final FileResolver chooser, final ActionSource context) {
		super(initialFilePath);
		this.chooser = Guard.requireNonNull(chooser);
		this.context = Guard.requireNonNull(context);
		setIcon(Icons.getEditorFileChooserIcon());
	}

	protected void doAction() {
		// With no text, currentFile is null and the resolver starts with no file.
		final String oldPath = getNonEmptyText();
		final File currentFile = oldPath != null ? new File(oldPath) : null;

		final File file = chooser.resolveFile(context, currentFile);
		if (file != null) {
			setText2(file.getAbsolutePath());
			refresh();

			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				FileSelectionListener listener = (FileSelectionListener) iterator.next();
					listener.onFileSelected(file, false);
			}
		}
		show(true);
	}

	protected JTextField newField() {
		final JTextField field = super.newField();
		TextComponentKeymaps.install(field);
		// The hint provider is built only for its effect on the field; no reference to it is kept.
		new PathHintProvider(field, false);
		return field;
	}

	public File getSelectedFile() {
		final String path = getNonEmptyText();
		if (path == null) {
			return null;
		}
		return new File(path);
	}

	public void setSelectedFile(final File file) {
		// Stores the file's own path rather than its absolute path; a null file passes null to
		// setText2.
		setText2(file != null ? file.getPath() : null);
	}

} // end of class FileChooserField
