/*
 * Provides two shared file-browser dialogs, one titled for opening a file and one for saving. Each
 * is built on the first call to its getter and reused on later calls. Both wrap a
 * FileSelectionPanel2 and differ only in title and in the status filter given to the panel. The
 * dialog base drives createPanel, onShow and onHide, while the public setters pass configuration
 * and the chosen file through to the panel. A single DelegatingDialogDisplayer is shared by the
 * panel and the status filter, so addListener swaps its target instead of adding another listener.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.filechooser.FileSystemView;

public final class BrowserPanel3 extends ButtonPanelBase {

    /**
     * Null until the matching getter first runs. After that, the same instance is returned on
     * every call.
     */
    private static BrowserPanel3 localInstance;
    private static BrowserPanel3 remoteInstance;

    public static BrowserPanel3 getLocalInstance() {
        if (localInstance == null) {
            localInstance = createLocal();
        }
        return localInstance;
    }

    public static BrowserPanel3 getRemoteInstance() {
        if (remoteInstance == null) {
            remoteInstance = createRemote();
        }
        return remoteInstance;
    }

    /**
     * Passed to the panel in the constructor and to the status filter in the factories, so one
     * setDelegate call redirects all of them.
     */
    private final DelegatingDialogDisplayer listeners;
    private final FileSelectionPanel2 panel;

    private BrowserPanel3() {
        listeners = new DelegatingDialogDisplayer();
        panel = new FileSelectionPanel2(FileSystemView.getFileSystemView(), listeners);
    }

    protected JComponent createPanel() {
        return panel.buildComponent();
    }

    protected void onShow() {
        super.onShow();

        // Every show resets the panel to the process working directory (the user.dir property), so
        // a file chosen during an earlier show is not kept.
        panel.setFile(new File(System.getProperty("user.dir")));
    }

    protected void onHide() {
        super.onHide();

        panel.focusPath();
    }

    protected void closeDialog() {
        // The dialog closes only while the panel holds a file. With a null file the call does
        // nothing and the dialog stays open.
        File directory = getDirectory();

        if (directory != null) {
            super.closeDialog();
        }
    }

    public void setStatusFilter(FileAcceptor statusFilter) {
        panel.setFileFilter(statusFilter);
    }

    public void setSorting(Formatter sorting) {
        panel.setPathValidator(sorting);
    }

    public File getDirectory() {
        return panel.getFile();
    }

    /**
     * Replaces the previous delegate rather than adding one, so only the last listener given here
     * receives events.
     */
    public void addListener(ActionSource listener) {
        listeners.setDelegate(listener);
    }

    public void setFilter(DescribedFileFilter filter) {
        panel.setFilter(filter);
    }

    public void refresh() {
        panel.refresh();
    }

    public void setDirectory(File file) {
        panel.setFile(file);
    }

    /**
     * Behaves the same as setDirectory: both only set the panel's file.
     */
    public void openDirectory(File file) {
        panel.setFile(file);
    }

    private static BrowserPanel3 createLocal() {
        BrowserPanel3 browser = new BrowserPanel3();
        browser.initialize();

        String title = Messages.getOpenFileTitle();
        browser.setTitle(title);
        // The readability checker gets the same title and delegating displayer as the dialog.
        browser.setStatusFilter(new FileReadabilityChecker(title, browser.listeners));

        return browser;
    }

    private static BrowserPanel3 createRemote() {
        BrowserPanel3 browser = new BrowserPanel3();
        browser.initialize();

        String title = Messages.getSaveFileTitle();
        browser.setTitle(title);
        // The save dialog differs from the open dialog only in this validator and the title.
        browser.setStatusFilter(TargetFileValidator.create(title, browser.listeners));

        return browser;
    }
}
