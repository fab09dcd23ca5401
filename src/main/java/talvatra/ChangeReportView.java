/*
 * Defines a view of a peg revision and its changes; create picks the concrete panel from the
 * current license. Subclasses supply the five abstract methods, and every instance method with a
 * body only delegates to one of them, so overriding an abstract method also changes what its
 * forwarding name does.
 */
package talvatra;

import javax.swing.JComponent;

public abstract class ChangeReportView {
    public abstract PegRevision getChangeList() throws ItemException;

    public abstract void showChanges(PegRevision pegRevision, boolean includeLogHistory, boolean showAddedFiles);

    public abstract void setResult(MnemonicAssigner item);

    public abstract JComponent getComponent();

    public abstract void setHandler(NullableLongEditor listener);

    public static ChangeReportView create(String title, String targetGuide, EventSink2 taskRunner, ServiceContext repositoryOperator, RepositoryContext2 repositoryContext, ActionSource session, FlatItemList sizeHandler, boolean foldable) {
        // Without a valid license a PathInputPanel is used, which receives neither targetGuide nor
        // repositoryContext.
        if (!License.getCurrent().isValid()) {
            return new PathInputPanel(title, taskRunner, session, repositoryOperator, sizeHandler, foldable);
        }
        // A valid license yields a CopyTargetPanel, which receives all eight arguments.
        return new CopyTargetPanel(title, targetGuide, taskRunner, repositoryOperator, repositoryContext, session, sizeHandler, foldable);
    }

    /**
     * No separate check is made here: it returns or throws exactly what getChangeList does, so it
     * yields the same PegRevision as getSelectedUrl.
     */
    public PegRevision isValid() throws ItemException {
        return getChangeList();
    }

    // The forms BranchViewPanel calls.
    public PegRevision getSelectedUrl() throws ItemException {
        return getChangeList();
    }

    public void setUrl(PegRevision pegRevision, boolean includeLogHistory, boolean showAddedFiles) {
        showChanges(pegRevision, includeLogHistory, showAddedFiles);
    }

    public void registerComponents(MnemonicAssigner item) {
        setResult(item);
    }

    public void setRevisionEditor(NullableLongEditor listener) {
        setHandler(listener);
    }
}
