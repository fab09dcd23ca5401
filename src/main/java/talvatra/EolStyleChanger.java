/*
 * Reads the svn:eol-style property of the selected working-copy entries, then lets the user
 * confirm or change the style before it is applied to those entries. execute does the property
 * lookup on the calling thread and queues an UpdateRunnable on the Swing event thread with
 * invokeLater. applyEolStyle preselects the found style in the panel, asks for confirmation and
 * runs a ContentEncodingTask through Operations. The static accessors let other classes in the
 * package reach the private state.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class EolStyleChanger implements CommandHandler {

    private final ActionSource repository;
    private final ChangeTypePanel sourceModel;
    private final List entries;
    private final ModelSource changeLog;
    private final LineEnding result;

    public EolStyleChanger(ActionSource repository, ChangeTypePanel sourceModel, List entries, ModelSource changeLog, LineEnding result) {
        Guard.requireNonNull(repository);
        Guard.requireNonNull(sourceModel);
        Guard.requireNonNull(entries);
        Guard.requireNonNull(changeLog);
        Guard.requireNonNull(result);

        this.repository = repository;
        this.sourceModel = sourceModel;
        this.entries = entries;
        this.changeLog = changeLog;
        this.result = result;
    }

    public void execute(Context context, ClientHolder clients, ChangeObserver changeObserver, Callbacks resolver, DoubleValueListener progressListener, CancelToken cancelToken) throws SVNException {
        LineEnding eolStyle = fetchEolStyle(clients, changeObserver, progressListener, context);
        SwingUtilities.invokeLater(new UpdateRunnable(this, eolStyle));
    }

    private LineEnding fetchEolStyle(ClientHolder clients, ChangeObserver changeObserver, DoubleValueListener progressListener, Context context) throws SVNException {
        SVNWCClient wcClient = clients.createWCClient(changeObserver.createEventHandler(progressListener, true));

        MergeInfoPropertyHandler handler = new MergeInfoPropertyHandler();

        // The count is checked before it is lowered. It is -1 when the 102nd entry is checked, so
        // the method returns null there.
        int retriesLeft = 100;
        for (Iterator iterator = new ProgressIterator(entries, progressListener); iterator.hasNext();) {
            FilePath selected = (FilePath) iterator.next();

            // Reads the property at the WORKING revision, without recursion, into one handler that
            // is reused for every entry.
            wcClient.doGetProperty(context.toFile(selected),
                    "svn:eol-style",
                    SVNRevision.WORKING,
                    SVNRevision.WORKING,
                    false,
                    handler);

            if (!handler.hasChanged()) {
                return null;
            } else if (retriesLeft < 0) {
                return null; // gives up after more than 100 entries
            }

            retriesLeft--;
        }

        return handler.getValue();
    }

    /**
     * The fetched style may be null and is preselected as given. If the user cancels the
     * confirmation, no entry is changed.
     */
    private void applyEolStyle(LineEnding eolStyle) {
        sourceModel.setSelectedType(eolStyle);
        if (!MessageDialogs.confirm(sourceModel, repository)) {
            return;
        }

        // The value applied is whatever the user left selected, not the fetched style, and the
        // panel's apply checkbox is passed through.
        ContentEncodingTask command = new ContentEncodingTask(entries, "svn:eol-style", sourceModel.getSelectedType().getValue(), ChoiceMode.EMPTY2, sourceModel.isApplyChecked());
        Operations.execute(changeLog, command, CommandSpec.named("Change EOL-Style"));
    }

    /**
     * Package-level static bridges to the private field and method, for other classes in the
     * package.
     */
    static LineEnding getResult(EolStyleChanger changer) {
        return changer.result;
    }

    static void applyEolStyle(EolStyleChanger changer, LineEnding eolStyle) {
        changer.applyEolStyle(eolStyle);
    }
}
