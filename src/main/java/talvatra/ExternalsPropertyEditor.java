/*
 * Lets the user edit the svn:externals property of one entry. handleEntries parses the current
 * property text into a list. When the value is binary or unparsable it warns and carries on with
 * an empty list. It then queues an ItemRemover with that list and the entry on the Swing event
 * thread. applyExternals loads the list into the model and shows the dialog. On confirmation it
 * formats the edited items back to text and runs a Set Property operation on the workspace.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;

final class ExternalsPropertyEditor implements EntryHandler {
    private final ChangesTask externalsModel;
    private final ViewContext workingCopy;
    private final ActionSource owner;

    public ExternalsPropertyEditor(ChangesTask externalsModel, ViewContext workingCopy, ActionSource owner) {
        this.externalsModel = externalsModel;
        this.workingCopy = workingCopy;
        this.owner = owner;
    }

    public void handleEntries(ChangeEntry2 e, List list) {
        List externals = new ArrayList();
        // Parsing happens only when the list holds exactly one property named svn:externals; any
        // other list starts the editor empty.
        if (list.size() == 1 && ((SvnProperty) list.get(0)).getName().equals("svn:externals")) {
            SvnProperty prop = (SvnProperty)list.get(0);
            if (prop.isBinary())
                MessageDialogs.showWarningDialog(ExternalsStrings.getDialogTitle(), "Externals are binary.",
                        "You will be able to edit the externals for the current directory anyway, to fix this problem.", owner);
            else {
                try {
                    externals.addAll(ExternalsParser.parseExternals(prop.getText(), true));
                } catch (SVNException ex) {
                    MessageDialogs.showWarningDialog(ExternalsStrings.getDialogTitle(), "Externals could not be parsed.",
                            "You will be able to edit the externals for the current directory anyway, to fix this problem.", owner);
                }
            }
        }

        SwingUtilities.invokeLater(new ItemRemover(this, externals, e));
    }

    private void applyExternals(List list, ChangeEntry2 e) {
        externalsModel.setItems(list);

        // A cancelled dialog writes nothing.
        if (!MessageDialogs.showDialog(externalsModel, owner))
            return;

        String value = ExternalsParser.formatExternals(externalsModel.getItems());
        ContentEncodingTask task = new ContentEncodingTask(Collections.singleton(e), "svn:externals", value, ChoiceMode.EMPTY2, false);
        Operations.execute(workingCopy.getWorkspace(), task, CommandSpec.named("Set Property"));
    }

    /**
     * Static accessor for package callers that need the private applyExternals.
     */
    static void applyExternals(ExternalsPropertyEditor editor, List list, ChangeEntry2 e) {
        editor.applyExternals(list, e);
    }
}
