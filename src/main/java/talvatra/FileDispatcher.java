/*
 * Sends files to a registered editor pattern, or else runs them in a background command. dispatch
 * refreshes each file whose name matches at once through a WorkingFileProvider. It then schedules
 * one FileDispatcher through ActionTask holding all the files that did not match. execute later
 * goes through those files, checks the cancel token before each, and runs a CommandTask per file
 * on the EDT, turning IOException results into SvnWrapperException.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class FileDispatcher implements CommandOperation {
    private final ProjectContext4 context;
    private final Cache workingCopyInfo;
    private final List files;
    private final ProjectContext projectInfo;

    /**
     * Each file name is looked up in the pattern settings. Matching files are processed
     * immediately, and the rest are collected into unmatched.
     */
    public static void dispatch(List files, ProjectContext projectInfo, ProjectContext4 context, Cache workingCopyInfo) {
        final ModelSource modelSource = projectInfo.getStatus();
        final Context ctx = modelSource.getContext();
        final List unmatched = new ArrayList();
        for (Iterator i = files.iterator(); i.hasNext();) {
            final FilePath path = (FilePath) i.next();
            File localFile = ctx.toFile(path);
            // check registry
            FilePatternSettings matcher = context.getEditorSettings().getEditor(localFile.getName());
            if (matcher != null) {
                final WorkingFileProvider p =
                        new WorkingFileProvider(
                                modelSource, workingCopyInfo, context.getActionSettings().getRefresh()
                        );
                // resolve name
                final DiffModel diffModel = DiffModel.create(path, ctx, projectInfo.getStatus().getDataSource());
                // The codec built from the file's DiffModel provides the encoding name that is
                // passed into the match context.
                final TextCodec selector = context.getRowConverter().convert(diffModel);
                p.refresh(
                        path,
                        matcher.createMatchContext(
                                localFile,
                                selector.getEncodingName(),
                                modelSource.getSettings()
                        )
                );
            }
            else {
                unmatched.add(path);
            }
        }
        // Matched files have already been refreshed above, so a task is scheduled only when at
        // least one file is left unmatched.
        if (unmatched.size() >= 1) {
            // schedule processing via ActionTask
            ActionTask.schedule(modelSource, new FileDispatcher(unmatched, projectInfo, context, workingCopyInfo));
        }
    }

    /**
     * Holds the list it is given as is; execute reads it later on the task's thread.
     */
    private FileDispatcher(List files, ProjectContext projectInfo, ProjectContext4 context, Cache workingCopyInfo) {
        Guard.requireNonNull(projectInfo);
        Guard.requireNonNull(workingCopyInfo);
        Guard.requireNonNull(context);
        this.files = files;
        this.projectInfo = projectInfo;
        this.context = context;
        this.workingCopyInfo = workingCopyInfo;
    }

    public void execute(Context ctx, ClientHolder holder, DoubleValueListener monitor, CancelToken token) throws SVNException {
        final FilteredIterable flt = new FilteredIterable(files, monitor);
        for (Iterator i = flt.iterator(); i.hasNext();) {
            FilePath path = (FilePath) i.next();
            // Cancellation is checked before each file, so a file that has already started still
            // finishes.
            ValidationException.validateOrThrow(token);
            processFile(path, ctx, workingCopyInfo, projectInfo);
        }
    }

    private void processFile(FilePath path, Context ctx, Cache info, ProjectContext projectInfo) throws SVNException {
        final DiffModel diffModel = DiffModel.create(path, ctx, projectInfo.getStatus().getDataSource());
        OutputStreamProvider oz = FileOutputSource.create(ctx, path);
        // Either missing piece means the path has no working copy; the exception names the path.
        if (diffModel == null || oz == null) {
            throw new SvnWrapperException("No working copy found for file '" + path + "'.");
        }
        final TextCodec selector = context.getRowConverter().convert(diffModel);
        // CommandTask runs on the EDT and hands back its IOException, or null when it succeeds; a
        // non-null result is wrapped and rethrown on this thread.
        final IOException ex = (IOException) EdtCheck.callOnEdt(new CommandTask(this, diffModel, oz, path, info, selector, projectInfo));
        if (ex != null) {
            throw new SvnWrapperException(ex);
        }
    }

    /**
     * Package accessor used by helper classes that need the dispatcher's context.
     */
    static ProjectContext4 getContextOf(FileDispatcher dispatcher) {
        return dispatcher.context;
    }
}
