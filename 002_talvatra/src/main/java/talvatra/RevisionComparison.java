package talvatra;

import java.io.File;
import java.io.IOException;

/**
 * Compares a file at one revision with its HEAD state, checking the revision out to a temp file
 * first.
 */
final class RevisionComparison extends FileCompareCommand {
    private final RevisionItem revision;
    private final File outputFile;
    private final FilePath target;
    private final Location project;
    private final Cache viewSettings;
    private final EncodingSettings eventSink;

    public static void start(RevisionItem revisionItem, FilePath filePath, TaskList tasks, ActionSource source,
            AnnotateService service) throws IOException {
        // The temp name carries the revision, for example "r42" plus the entry name, so that
        // several revisions of one file do not collide.
        File file = TempDirectory.createTempFile("compare",
                new StringBuffer().append("r").append(revisionItem.getRevisionNumber()).toString(),
                revisionItem.getEntry().getName());

        tasks.add(new RevisionComparison(source, revisionItem, file, filePath, service.getProject(),
                service.getViewSettings(), service));
    }

    private RevisionComparison(ActionSource source, RevisionItem revision, File outputFile, FilePath target,
            Location project, Cache viewSettings, AnnotateService service) {
        super(createDescriptor(target, revision, service), service.getServices(), service.getSession().getClient(),
                source, service.getWorkspace().getPreferences(), service.getEventBus());
        this.revision = revision;
        this.outputFile = outputFile;
        this.target = target;
        this.project = project;
        this.viewSettings = viewSettings;
        // The event sink comes from the service's services rather than from a constructor
        // parameter.
        eventSink = service.getServices().getUpdateChecker();
    }

    protected MimeTypeInfo createLocalPane(ClientHolder client, DoubleValueListener monitor) {
        return checkoutFile(revision, outputFile, true, client, monitor);
    }

    protected MimeTypeInfo createRepositoryPane(ClientHolder client, DoubleValueListener monitor) {
        Context context = project.getContext();
        File file = context.resolveFile(target);
        DiffModel diffModel = DiffModel.create(target, context, getLog());
        Boolean detected = MimeTypeInfo.isBinaryFile(context, target, client);

        return new MimeTypeInfo(diffModel, file, detected, diffModel);
    }

    protected DiffWorker createWorker(LogSink logSink) {
        return new DiffWorker(target, project, viewSettings, logSink, null);
    }

    private static CompareDescriptor createDescriptor(FilePath filePath, RevisionItem revisionItem,
            AnnotateService service) {
        String url = EntryUtil.getUrl(filePath);
        String entryName = revisionItem.getEntry().getName();
        String path = filePath.getPath();
        // Titles read "<entry> (42)" for the revision side and "<path> (HEAD)" for the other.
        String revisionTitle = new StringBuffer().append(service.getRepositoryInfo().format(revisionItem.getEntry()))
                .append(" (").append(String.valueOf(revisionItem.getRevisionNumber())).append(")").toString();
        String headTitle = new StringBuffer().append(filePath.getPath()).append(" (").append("HEAD").append(")")
                .toString();

        return new CompareDescriptor(url, entryName, path, revisionTitle, headTitle);
    }
}
