/*
 * Compares the base and working versions of selected files, using either an external compare tool
 * or the built-in diff view. startCompare runs the selection check, wraps a new job in an
 * ActionTask and passes it to the task list. processItem opens both contents of a file, converts
 * them to text codecs and hands everything to compareEntry. compareEntry picks the tool from
 * per-file compare settings. writeBaseToTempFile gives the external tool a read-only copy of the
 * base content on disk.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import lombok.SneakyThrows;

public final class CompareJob extends AbstractItemProcessor {

    /**
     * Union of every versioned status with INCOMPLETE and UNVERSIONED, built once when the class
     * loads.
     */
    public static final Set FILE_STATES = WorkingCopyStatus2.withAll(
            WorkingCopyStatus2.VERSIONED_STATUSES,
            new WorkingCopyStatus2[]{WorkingCopyStatus2.INCOMPLETE, WorkingCopyStatus2.UNVERSIONED}
    );

    private final Options eventBus;
    private final Resolver cache;
    private final DataSourceProvider config;
    private final Cache listener;
    private final ContextProvider selection;
    private final Runnable callback;

    private final Project context;
    private final ActionSource repository;

    @SneakyThrows
    public static File writeBaseToTempFile(String comment, ContentSource content, String suffix) {
        try {
            File resultFile = TempDirectory.createTempFile("compare", suffix, comment);

            // With no content the new file is deleted and its path is still returned, so callers
            // always get a File back.
            if (content == null) {
                resultFile.delete();
                return resultFile;
            }

            InputStream input = new BufferedInputStream(content.openStream());
            try {
                OutputStream output = new BufferedOutputStream(new FileOutputStream(resultFile));
                try {
                    // Copies one byte at a time until read returns -1, with buffering so the disk
                    // is not hit for each byte. Output and input each close in their own finally,
                    // so both are released even when a write fails.
                    int c = input.read();
                    while (c != -1) {
                        output.write(c);
                        c = input.read();
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }

            resultFile.setReadOnly();

            return resultFile;
        } catch (IOException e) {
            throw new SvnWrapperException(e);
        }
    }

    public static void startCompare(List entries, Cache listener, ContextProvider selection, Runnable callback, TaskList taskList, Project context, DataSourceProvider config, ActionSource repository, Resolver cache, Options eventBus) {
        // If checkSelectionSize rejects the entries under the current selection settings, no job
        // is created or queued.
        if (!SelectionGuardedAction.checkSelectionSize(entries, selection.getSelectionSettings(), repository, CompareStrings.getShowChangesLabel(), CompareStrings.getCompareLabel())) {
            return;
        }

        CompareJob job = new CompareJob(entries, listener, selection, callback, context, repository, cache, config, eventBus);
        taskList.onItemSelected(ActionTask.newInstance(job, context.getClient(), config.getDataSource(), repository));
    }

    public static void compareEntry(FilePath file, TextCodec text, TextCodec fileContents, ContentSource contentSource, ContentSource oldFileContent, Project context, Resolver cache, Cache listener, Options eventBus, Runnable callback, ContextProvider selection, Context contextProvider, ClientHolder clients, ActionSource repository) {
        // Settings are looked up by file name, so the choice between external and built-in compare
        // can differ from file to file.
        FileCompareSettings settings = selection.getSimpleHandler().findComparator(file.getName());

        if (settings.isUseExternalCompare()) {
            File localFile = contextProvider.toFile(file);
            // The external path needs the base as a real file, so it is copied out under the
            // file's name with the suffix base.
            File baseFile = writeBaseToTempFile(file.getName(), contentSource, "base");

            WorkingFileProvider fileProvider = new WorkingFileProvider((ModelSource) context, listener, selection.getActionSettings().getRefresh());
            SettingsSaver compareRequest = FileCompareSettings.createCompareRequest(
                    settings, baseFile, text.getEncodingName(), localFile, fileContents.getEncodingName(), repository
            );
            fileProvider.refresh(file, compareRequest);
        } else {
            DiffWorker diffJob = new DiffWorker(file, context, listener, fileContents, callback);
            // Both sides share one binary flag. Only the right side gets the DiffWorker, which is
            // built from fileContents and callback.
            Boolean logEntries = MimeTypeInfo.isBinaryFile(contextProvider, file, clients);

            CacheSettings2 leftDataSource = new CacheSettings2("Pristine Copy", contentSource, text, null, logEntries);
            CacheSettings2 rightDataSource = new CacheSettings2("Working Copy", oldFileContent, fileContents, diffJob, logEntries);

            StateChangeAction.startAction(PathUtils.getDisplayPath(file), leftDataSource, rightDataSource, selection, cache, eventBus);
        }
    }

    /**
     * Private, so jobs exist only through startCompare after the selection check. The message
     * pattern carries one placeholder.
     */
    private CompareJob(List entries, Cache listener, ContextProvider selection, Runnable callback, Project context, ActionSource repository, Resolver cache, DataSourceProvider config, Options eventBus) {
        super(entries, "Comparing {0}");
        this.listener = listener;
        this.selection = selection;
        this.callback = callback;
        this.context = context;
        this.repository = repository;
        this.cache = cache;
        this.config = config;
        this.eventBus = eventBus;
    }

    protected void processItem(FilePath file, Context context, ClientHolder clients) {
        DiffModel oldFileContent = DiffModel.create(file, context, config.getDataSource());
        WorkingCopyFile fileContents = WorkingCopyFile.open(file, context, config.getDataSource());

        // The WorkingCopyFile opened above becomes the left-hand source with codec text. The
        // DiffModel becomes the right-hand source with codec fileContents2, in the argument order
        // compareEntry expects.
        RowConverter contentConverter = selection.getContentConverter();
        TextCodec text = contentConverter.convert(fileContents);
        TextCodec fileContents2 = contentConverter.convert(oldFileContent);

        compareEntry(file, text, fileContents2, fileContents, oldFileContent, this.context, this.cache, this.listener, this.eventBus, this.callback, this.selection, context, clients, this.repository);
    }
}
