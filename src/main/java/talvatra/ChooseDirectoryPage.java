/*
 * Wizard page asking for the root of an existing working copy. validate rejects a missing choice,
 * a path that does not exist or is not a directory, and a root already used by an entry in the
 * list given to setExisting. apply asks for confirmation when the directory lacks an admin
 * subdirectory that is a non-link directory, and only then stores the file in the resolver and
 * saves. The ItemPage overloads cast their argument and delegate to apply and initialize.
 */
package talvatra;

import java.io.File;
import java.util.List;

import javax.swing.JComponent;

final class ChooseDirectoryPage extends AbstractPanel {
    private final PathField directoryField;
    private final JComponent panel;
    private final ActionSource errorHandler;
    private List existing;

    public ChooseDirectoryPage(ActionSource errorHandler) {
        super("Choose Directory");
        this.errorHandler = Guard.requireNonNull(errorHandler);
        this.directoryField = new PathField("Versioned Directory", errorHandler);
        this.panel = buildPanel();
    }

    public JComponent getComponent() {
        return this.panel;
    }

    /**
     * setExisting must have been called first, because the existing list is iterated without a
     * null check. A missing choice is reported against the whole panel, the other problems against
     * the path field.
     */
    public void validate() throws ItemException {
        File file = directoryField.getFile();
        if (file == null) {
            throw new ItemException(panel, "Please choose a versioned directory.");
        } else if (!file.exists()) {
            throw new ItemException(directoryField.getComponent(), "The specified directory does not exist.");
        } else if (!file.isDirectory()) {
            throw new ItemException(directoryField.getComponent(), "The specified path is no directory.");
        } else {
            for (Monitor c : (List<Monitor>) this.existing) {
                if (c.getRoot().equals(file)) {
                    throw new ItemException(this.panel, ProjectDialogStrings.getDuplicateProjectMessage());
                }
            }
        }
    }

    public void apply(ChangeResolver resolver) {
        File file = this.directoryField.getFile();

        // Declining the prompt returns before setFile, so the resolver keeps its previous file and
        // save is skipped.
        if (!FileLinkUtil.isNonLinkDirectory(new File(file, UrlResolver.ADMIN_DIR_NAME), false) && !MessageDialogs.confirm(
                getTitle(),
                "Are you sure to use this directory?",
                "The directory seems not to be under Subversion control.",
                "Continue", false, this.errorHandler)) {
            return;
        }

        resolver.setFile(file);
        super.save(resolver);
    }

    public void initialize(ChangeResolver resolver) {
        super.load(resolver);

        // Pre-fills the user's home directory only on platforms using the Unix separator, and only
        // when the field holds no non-empty text.
        if (Platform.isUnixFileSeparator() && this.directoryField.getNonEmptyText() == null) {
            this.directoryField.setText(System.getProperty("user.home"));
        }
    }

    public void setExisting(List existing) {
        this.existing = existing;
    }

    private JComponent buildPanel() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.rowAt(10);
        builder.nextRelatedRowIndex();
        builder.add(ImageFactory.createWrappedText("Choose the root directory of the existing working copy.", IconSet.getSystemFont(), 400), 0, 0, 1, 3);
        builder.add(this.directoryField, 2, 0);

        return builder.build();
    }

    public void save(ItemPage page) {
        apply((ChangeResolver) page);
    }

    public void load(ItemPage page) {
        initialize((ChangeResolver) page);
    }
}
