/*
 * Runs a command handler as a session task while its dialog is marked busy, then reports the
 * outcome to a resolution taken from the dialog. The handler gets a tag-copy callback built from
 * the dialog's context, and on success the callback's result text is reported. An SVN error
 * becomes a message and goes to the error handler. The finally block reports the state, clears
 * busy and re-enables the dialog's countdown.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

class GuardedTask extends SessionTask2 {
    final ContextMenuProvider label;
    final RepositoryPoolFactory repositoryPool;
    final CommandHandler operation;
    final Dialog dialog;

    /**
     * The pool argument goes to the superclass, while repositoryPool is the one handed to the
     * callback in execute.
     */
    GuardedTask(Dialog dialog, RepositoryPoolFactory pool, ActionSource listener, ContextMenuProvider label,
                RepositoryPoolFactory repositoryPool, CommandHandler operation) {
        super(pool, listener);

        this.dialog = dialog;
        this.label = label;
        this.repositoryPool = repositoryPool;
        this.operation = operation;
    }

    protected void execute(ClientHolder repositoryAccess, DoubleValueListener monitor,
                           CancelToken cancelToken)
        {
            // The result starts as "Interrupted" and success as false, so an unchecked exception
            // still reports as a failed run.
            Resolution resolution = Dialog.createResolution(dialog, this.label);
            dialog.setBusy(true);
            String result = "Interrupted";
            boolean successful = false;

            try {
                Callbacks context = new Callbacks();
                Context options = Dialog.getContext(dialog);
                TagCopyCallback executor = new TagCopyCallback(options, this.repositoryPool,
                                                               context, resolution, Collections.EMPTY_LIST,
                                                               new ObservableFlag(false));
                this.operation.execute(options, repositoryAccess, executor, context, monitor, cancelToken);

                result = executor.getResult();
                successful = true;

            } catch (SVNException e) {
                // Successful stays false here, so the error message is reported as a failed run.
                result = SvnErrorFormatter.getErrorMessage(e);
                handleError(e, getErrorHandler());

            } finally {
                // The result is reported before busy is cleared.
                resolution.onStateChanged(result, successful);
                dialog.setBusy(false);

                Dialog.getCountdown(dialog).setEnabledState(true);
            }
        }
}
