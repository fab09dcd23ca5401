/*
 * Reads the svn:executable property of a list of paths on a worker, then shows the result in a
 * panel and applies the user's choice. execute queries every path, combines the answers in one
 * BooleanPropertyHandler and posts the result to the Swing event thread. There applyResult fills
 * the panel, shows the dialog and, if confirmed, starts a task that sets or clears the property on
 * the same paths.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class ExecutablePropertyCommand implements CommandHandler
{
    private final ActionSource repository;
    private final ExecutablePropertyPanel statusHolder;
    private final List paths;
    private final ModelSource context;

    public ExecutablePropertyCommand(ActionSource repository0, ExecutablePropertyPanel statusHolder0, List paths0, ModelSource context0)
    {
        Guard.requireNonNull(repository0);
        Guard.requireNonNull(statusHolder0);
        Guard.requireNonNull(paths0);
        Guard.requireNonNull(context0);
        repository = repository0;
        statusHolder = statusHolder0;
        paths = paths0;
        context = context0;
    }

    public void execute(Context pathContext, ClientHolder clients, ChangeObserver observer, Callbacks options, DoubleValueListener monitor, CancelToken cancelToken) throws SVNException
    {
        Boolean b = queryExecutable(clients, observer, monitor, pathContext);
        // The result is passed on through invokeLater because applying it updates a panel and
        // opens a dialog.
        SwingUtilities.invokeLater(new BooleanApplyTask(this, b));
    }

    private Boolean queryExecutable(ClientHolder clients, ChangeObserver observer, DoubleValueListener monitor, Context pathContext) throws SVNException
    {
        SVNWCClient client = clients.getClient(observer.createEventHandler(monitor, true));
        BooleanPropertyHandler result = new BooleanPropertyHandler();
        int remaining = 100;
        for (Iterator it = new ProgressIterator(paths, monitor); it.hasNext(); remaining--) {
            FilePath path = (FilePath)it.next();
            // Reads the working-copy value of each path on its own, not recursively; all reads
            // feed the same handler.
            client.doGetProperty(pathContext.toFile(path), "svn:executable", SVNRevision.WORKING, SVNRevision.WORKING, false, result);
            // When the handler cannot give one answer, null goes back to the panel.
            if (!result.computeResult()) {
                return null;
            }

			// The count starts at 100 and drops after each path, so the 102nd path makes it -1;
			// lists of more than 101 paths give null.
			if (remaining < 0) {
				return null;
			}
        }
        return result.getResult();
    }

    static void applyResultTo(ExecutablePropertyCommand command, Boolean b)
    {
        command.applyResult(b);
    }

    private void applyResult(Boolean b)
    {
        statusHolder.setExecutable(b);
        if (!MessageDialogs.showDialog(statusHolder, repository)) {
            return;
        }
        // "*" when the box is checked, null otherwise, as the new property value.
        String s = null;
        if (statusHolder.isExecutable()) {
            s = "*";
        }
        ContentEncodingTask br = new ContentEncodingTask(paths, "svn:executable", s, ChoiceMode.EMPTY2, false);
        Operations.execute(context, br, CommandSpec.named("Change Executable-Property"));
    }
}
