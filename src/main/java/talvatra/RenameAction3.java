/*
 * Edits the log message of the single selected revision row. A reused text panel is prefilled with
 * the current message, and a changed message is sent as a SetLogMessageTask through the model's
 * provider.
 */
package talvatra;

import java.util.List;

public final class RenameAction3 extends AbstractChangeHandler {
    private final LogCache reporter;
    private final RevisionSource parentNode;
    private final TimedEventHandler options;
    private LabeledFieldPanel validator;

    public static RenameAction3 create(WorkspaceModel model, CommandRunner container, TimedEventHandler options,
                                       RevisionSource parentNode, LogCache reporter) {
        // Returns null when the license is invalid, without registering anything, so callers must
        // handle a null action.
        if (!License.getCurrent().isValid()) {
            return null;
        }

        RenameAction3 action = new RenameAction3(model, options, parentNode, reporter);
        container.runCommand(action);
        return action;
    }

    private RenameAction3(WorkspaceModel model, TimedEventHandler options, RevisionSource parentNode, LogCache reporter) {
        super(model);

        this.parentNode = parentNode;

        this.options = Guard.requireNonNull(options);
        this.reporter = Guard.requireNonNull(reporter);
    }

    protected boolean isEnabledForSelection(WorkspaceModel model) {
        // Here the selection list uses false as its first flag, while renameSelected uses true and
        // checks the size again.
        return model.listItems(false, true, true).size() == 1;
    }

    protected void renameSelected(WorkspaceModel model) {
        List rows = model.listItems(true, true, true);
        if (rows.size() != 1) {
            return;
        }

        ActionSource owner = model.getOwner();
        // Created on first use and kept, so later renames reuse the panel and the owner it was
        // first built with.
        if (validator == null) {
            validator = new LabeledFieldPanel(parentNode, owner);
        }

        RevisionedEntry row = (RevisionedEntry) rows.get(0);

        validator.setText(row.getLogEntry().getMessage());

        if (!MessageDialogs.confirm(validator, owner)) {
            return;
        }

        String message = validator.getText();
        // An unchanged message, like a canceled dialog, submits no task.
        if (message.equals(row.getLogEntry().getMessage())) {
            return;
        }

        LogEntryData entry = row.getLogEntry();
        // The URL is the start revision of the first change when the entry has any changes, and
        // the entry's root otherwise.
        Handler3 url = entry.getChanges().size() >= 1 ? ((RevisionRange4) entry.getChanges().get(0)).getStartRevision()
                : entry.getRoot();

        SetLogMessageTask task = new SetLogMessageTask(model.getRootNode().getViewState(), owner,
                new RevisionItem(url, row.getLogEntry().getRevision()), message, options, reporter);

        model.getProvider().submit(task);
    }

    protected void perform(ChangeBase change) {
        renameSelected((WorkspaceModel) change);
    }

    protected boolean isEnabledFor(ChangeBase change) {
        return isEnabledForSelection((WorkspaceModel) change);
    }
}
