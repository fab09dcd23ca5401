/*
 * Compares one past revision of a file with the file resolved for it through the project's client
 * context. start creates a temp file and hands a new comparison to the task list. createFirstDiff
 * passes the revision and that temp file to createDiff. createSecondDiff builds the other side
 * from the resolved file, its DiffModel and a binary flag from MimeTypeInfo. createDescriptor
 * supplies the display path and the titles of both sides.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

final class RevisionComparison extends FileCompareCommand {
    private final RevisionItem revision;
    private final File outputFile;
    private final FilePath target;
    private final Project project;
    private final Cache viewSettings;
    private final EncodingSettings eventSink;

    public static void start(RevisionItem revisionItem, FilePath filePath, TaskList tasks, ActionSource source,
            AnnotateService service) throws IOException {
        // The middle name part is "r" plus the revision number, so revision 42 of Foo.java gives
        // the parts "compare", "r42" and "Foo.java".
        File file = TempDirectory.createTempFile("compare",
                new StringBuffer().append("r").append(revisionItem.getRevisionNumber()).toString(),
                revisionItem.getEntry().getName());

        tasks.onItemSelected(new RevisionComparison(source, revisionItem, file, filePath, service.getRepositoryRef(),
                service.getListener(), service));
    }

    private RevisionComparison(ActionSource source, RevisionItem revision, File outputFile, FilePath target,
            Project project, Cache viewSettings, AnnotateService service) {
        // The descriptor comes from a static method because it must exist before the super call,
        // when instance fields are not yet set.
        super(createDescriptor(target, revision, service), service.getCallback(), service.getViewState(),
                source, service.getSession().getSession(), service.getOptions());
        this.revision = revision;
        this.outputFile = outputFile;
        this.target = target;
        this.project = project;
        this.viewSettings = viewSettings;
        eventSink = service.getCallback().getResultModel();
    }

    protected CacheSettings2 createFirstDiff(ClientHolder client, DoubleValueListener monitor) throws SVNException {
        return createDiff(revision, outputFile, true, client, monitor);
    }

    protected CacheSettings2 createSecondDiff(ClientHolder client, DoubleValueListener monitor) {
        Context context = project.getClient();
        File file = context.resolveFile(target);
        DiffModel diffModel = DiffModel.create(target, context, getSessionProvider());
        Boolean detected = MimeTypeInfo.isBinaryFile(context, target, client);

        return new CacheSettings2(file.getName(), diffModel, getContextProvider().getRowConverter().convert(diffModel), null, detected);
    }

    protected DiffWorker createNullContent(LogSink logSink) {
        return new DiffWorker(target, project, viewSettings, logSink, null);
    }

    private static CompareDescriptor createDescriptor(FilePath filePath, RevisionItem revisionItem,
            AnnotateService service) {
        String url = PathUtils.getDisplayPath(filePath);
        String entryName = revisionItem.getEntry().getName();
        String path = filePath.getPath();
        // If labelOf returns "trunk/Foo.java" for revision 42, the title is "trunk/Foo.java (42)",
        // and the other side reads as the target path followed by " (HEAD)".
        String revisionTitle = new StringBuffer().append(service.getResolver().labelOf(revisionItem.getPath()))
                .append(" (").append(String.valueOf(revisionItem.getRevisionNumber())).append(")").toString();
        String headTitle = new StringBuffer().append(filePath.getPath()).append(" (").append("HEAD").append(")")
                .toString();

        return new CompareDescriptor(url, entryName, path, revisionTitle, headTitle);
    }
}
