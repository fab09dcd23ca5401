/*
 * Edits a path's svn:mergeinfo property through a dialog. handleEntries inspects the property list
 * it receives and posts a NotifyTask to the Swing event queue. setMergeInfo fills the editor,
 * shows it, and on confirmation runs a "Set Property" operation with the edited text.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

final class MergeInfoListener implements EntryHandler {
    private final MergeInfoDialog mergeInfoEditor;
    private final ViewContext actionContext;
    private final ActionSource propertyPolicy;

    public MergeInfoListener(MergeInfoDialog mergeInfoEditor, ViewContext actionContext, ActionSource propertyPolicy) {
        this.mergeInfoEditor = mergeInfoEditor;
        this.actionContext = actionContext;
        this.propertyPolicy = propertyPolicy;
    }

    public void handleEntries(ChangeEntry2 entry, List list) {
        String value;
        // An empty list means the property is absent, so the editor starts from null.
        if (list.isEmpty()) {
            value = null;
        } else if (list.size() != 1 || !((SvnProperty) list.get(0)).getName().equals("svn:mergeinfo")) {
            return;
        } else {
            value = ((SvnProperty) list.get(0)).getText();
        }
        // The work is deferred with invokeLater, carrying this listener, the value and the entry.
        SwingUtilities.invokeLater(new NotifyTask(this, value, entry));
    }

    private void setMergeInfo(String value, ChangeEntry2 entry) {
        this.mergeInfoEditor.setMergeInfo(value);
        // If the dialog is not confirmed, nothing is written.
        if (!MessageDialogs.confirm(this.mergeInfoEditor, this.propertyPolicy)) {
            return;
        }
        String mergeInfo = this.mergeInfoEditor.getMergeInfo();
        // The property is set on just this one entry, with the editor's text as the new value.
        ContentEncodingTask operation = new ContentEncodingTask(Collections.singleton(entry), "svn:mergeinfo", mergeInfo, ChoiceMode.AS_IS, false);
        Operations.execute(this.actionContext.getWorkspace(), operation, CommandSpec.create("Set Property"));
    }

    /**
     * Static entry point for other package classes to reach the private setMergeInfo.
     */
    static void setMergeInfoOf(MergeInfoListener listener, String value, ChangeEntry2 entry) {
        listener.setMergeInfo(value, entry);
    }
}
