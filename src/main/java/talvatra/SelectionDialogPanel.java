/*
 * Repository-browser dialog for picking a file or directory together with a revision. update
 * stores a preselection and passes it to the controller, at once if the dialog is visible or
 * otherwise when it is next shown. On OK, doWork checks the chosen entry against the
 * allowDirectories and requireSelection options and stores it, with its revision, for the getters.
 */
package talvatra;

import javax.swing.JComponent;

public final class SelectionDialogPanel extends AbstractPanel2 implements FlagListener {

    private final ButtonBarPanel controller;

    private boolean allowDirectories;

    private boolean requireSelection;

    private boolean visible;

    private Handler3 selectedItem;
    private ChangeEntry2 selectedEntry;
    private Long selectedRevision;
    private String label;

    public SelectionDialogPanel(ModelListener guiMessager, ServiceContext serviceContext, ActionSource messageSource) {
        super(new ModelWrapper(messageSource));
        Guard.requireNonNull(guiMessager);
        controller = new ButtonBarPanel(this, guiMessager, serviceContext, messageSource);

        setTitle(RepositoryBrowserStrings2.getBrowserTitle());
        setListeners(serviceContext.getPreferences());

        getOkAction().setName(RepositoryBrowserStrings2.getSelectText());
        getCancelAction().setName(Messages.getCancel());
    }

    protected void doWork() throws ItemException {
        ChangeEntry2 selected = controller.getSelectedPath();
        // With requireSelection false, only directories pass, and none pass if allowDirectories is
        // also false. With requireSelection true and allowDirectories false, only files pass. With
        // both true, any entry passes. The error message is chosen in the same order, and a
        // failure leaves the previous selection in place.
        if (selected == null
                || (!requireSelection && !selected.isDirectory())
                || (!allowDirectories && selected.isDirectory())) {
            if (!requireSelection) {
                throw new ItemException(controller.getPanel(), RepositoryBrowserStrings2.getSelectDirectoryMessage());
            } else if (!allowDirectories) {
                throw new ItemException(controller.getPanel(), RepositoryBrowserStrings2.getSelectFileMessage());
            } else {
                throw new ItemException(controller.getPanel(), RepositoryBrowserStrings2.getSelectFileOrDirMessage());
            }
        }

        this.selectedEntry = selected;
        this.selectedRevision = controller.getRevision();
    }

    public void onFlagChanged(boolean flag) {
        getOkAction().setEnabled(!flag);
    }

    protected JComponent createPanel() {
        return controller.getPanel();
    }

    protected void onShow() {
        super.onShow();

        visible = true;
        // If update has supplied no item, nothing is preselected. The stored entry is turned back
        // into a repository path, or null when there is none.
        if (selectedItem != null) {
            RepositoryPath path;
            if (selectedEntry != null) {
                path = RepositoryPath.fromString(selectedEntry.getPath());
            } else {
                path = null;
            }

            controller.setSelection(selectedItem, path, selectedRevision, label);
        }
    }

    protected void onHide() {
        super.onHide();
        visible = false;
    }

    public ChangeEntry2 getSelectedEntry() {
        return selectedEntry;
    }

    public Long getSelectedRevision() {
        return selectedRevision;
    }

    public void update(Handler3 item, RepositoryPath selected, Long revision, String label) {
        this.selectedItem = item;
        this.selectedEntry = selected;
        this.selectedRevision = revision;
        this.label = label;

        // While the dialog is hidden, the values are only stored, and onShow applies them later.
        if (visible) {
            controller.setSelection(item, selected, revision, label);
        }
    }

    /**
     * doWork reads these flags, so they must be set before the dialog is confirmed. Both default
     * to false.
     */
    public void setOptions(boolean allowDirectories, boolean requireSelection) {
        this.allowDirectories = allowDirectories;
        this.requireSelection = requireSelection;
    }
}
