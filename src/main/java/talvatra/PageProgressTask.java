/*
 * Runs an AbstractTask whose progress panel is shown in an ItemPage. The constructor wraps the
 * inherited progress panel in a one-row form and adds it to the page. Messages are shown on the
 * page together with that toolbar, and the done state enables or disables the page's OK button.
 * showPath clears the editing flag before starting execution, and onStarted defers its work to the
 * event thread through DeferredStarter. The static methods give package code access to the editing
 * flag, the indicator and the page.
 */
package talvatra;

import javax.swing.JComponent;

public final class PageProgressTask extends AbstractTask {
    private final ItemPage panel;
    private final JComponent toolbar;
    private boolean editing;

    public PageProgressTask(ItemPage panel, boolean storeInConfig, ModelListener listener) {
        super(storeInConfig, listener);
        this.panel = Guard.requireNonNull(panel);
        FormLayoutBuilder builder = new FormLayoutBuilder();
        // progress is inherited from AbstractTask.
        JComponent progressPanel = this.progress.createPanel(true);
        builder.add(progressPanel, builder.nextRowIndex(), builder.nextResizeColumnIndex(), false, true, false, true);
        // The built container is kept because showMessage passes it to showPage along with each
        // message.
        this.toolbar = builder.getContainer();
        panel.addComponent(this.toolbar);
    }

    protected void showMessage(String message) {
        this.panel.showPage(this.toolbar, message);
    }

    protected void onStarted() {
        EdtCheck.runOnEdt(new DeferredStarter(this));
    }

    protected void onChanged(boolean done) {
        this.panel.getButtonGroup().setOkEnabled(done);
    }

    public void showPath(String path, OperationTask2 context) {
        // The flag is cleared before execute, so it is already false when the task starts.
        this.editing = false;
        this.execute(path, context);
    }

    static boolean isEditing(PageProgressTask task) {
        return task.editing;
    }

    static boolean setEditing(PageProgressTask task, boolean editing) {
        return task.editing = editing;
    }

    static void commitPending(PageProgressTask task) {
        task.stopIndicator();
    }

    static ItemPage getPanel(PageProgressTask task) {
        return task.panel;
    }
}
