/*
 * Feeds working-copy status results into a RevisionCallbacks scanner while reporting progress
 * text. onStatus drops items outside the root, hands directories to addPath and files to addEntry,
 * then updates the scanning message; execute later asks the scanner to refresh.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Receives the status entries found while scanning a working copy, passes them
 * to the scanner and reports the folder currently being scanned.
 */
final class ScannerMapListener extends AbstractCache
        implements ProgressTick {

    private final static Logger2 LOG = LoggerFactory2.getLogger("talvatra.file.scannermap");

    private final RepositoryPath root;
    private final boolean recursive;
    private final MessageSink messageSink;
    private final RevisionCallbacks scanner;
    /**
     * Last folder reported, used to avoid repeating the same progress message.
     */
    private RepositoryPath lastScanned;

    public ScannerMapListener ( RepositoryPath root,
                                 boolean recursive,
                                 MessageSink messageSink,
                                 Context context,
                                 RevisionCallbacks scanner) {
        super (context);

        Guard.requireNonNull (root);
        Guard.requireNonNull (messageSink);
        Guard.requireNonNull (scanner);

        this.root = root;
        this.recursive = recursive;
        this.messageSink = messageSink;
        this.scanner = scanner;
    }

    public void onStatus (ChangeEntry2 item, ExternalStatus status) throws SVNException {
        if (item.isDirectory()) {
            RepositoryPath repositoryItem = (RepositoryPath)item;
            // A null relativeTo result means the item lies outside the scan root, so it never
            // reaches the scanner.
            if (repositoryItem.relativeTo (this.root) == null) {
                LOG.debug ("Ignoring " + item);
                return;
            }
        }
        else {
            FilePath fileItem = (FilePath)item;
            if (fileItem.relativeTo (this.root) == null) {
                LOG.debug ("Ignoring " + item);
                return;
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug (item + " " + status.getRevision() + " " + status.getContentsStatus() + " " + status.getKind() + " " + status.isSwitched());
        }

        if (item instanceof RepositoryPath) {
            RepositoryPath repPath = (RepositoryPath)item;

            // The root itself is always forced; directories below it only in recursive scans.
            boolean forced = repPath.equals (this.root) || this.recursive;

            this.scanner.addPath (repPath, status, forced);
            setCurrentFolder (repPath);
        }
        else {
            FilePath filePath = (FilePath)item;

            this.scanner.addEntry (filePath, status);
            // A file's progress message names its parent folder, so consecutive files in one
            // folder report once when getParent returns the same object.
            setCurrentFolder (filePath.getParent ());
        }
    }

    public void execute () {
        this.scanner.refresh ();
    }

    private void setCurrentFolder (RepositoryPath path) {
        Guard.requireNonNull (path);

        // Identity, not equals: an equal but distinct path object triggers another report.
        if (path == this.lastScanned) {
            return;
        }

        this.lastScanned = path;

        String displayName = PathSlashUtils.relativePathOf (path);
        this.messageSink.report (Messages.withSpacedEllipsis ("Scanning " + displayName));
    }
}
