/*
 * Fetches many files at many revisions under one repository root into local files. addRevision
 * records URL/revision pairs grouped by revision. checkoutRevisions then opens one repository
 * session at the root and runs one file checkout per distinct revision in ascending order, with a
 * progress tracker sized to every pair. It returns a FileMap pairing each URL/revision with its
 * local file and its property changes.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class RevisionCheckout {
    private final Handler3 repositoryUrl;
    /**
     * Revision numbers as Long keys, each mapped to the set of URLs wanted at that revision.
     */
    private final MultiValueMap revisionMap;

    public RevisionCheckout(Handler3 urlBuilder) {
        repositoryUrl = urlBuilder;
        revisionMap = new MultiValueMap();
    }

    public void addRevision(RevisionItem revisionItem) {
        // Each URL must lie under the root URL given to the constructor.
        Guard.checkCondition(repositoryUrl.contains(revisionItem.getUrl()));
        revisionMap.addValue(new Long(revisionItem.getRevision()), revisionItem.getUrl());
    }

    /**
     * Lets checked exceptions from the repository calls propagate without a throws clause.
     */
    @SneakyThrows
    public FileMap checkoutRevisions(
        final RepositoryProvider sessionProvider, File targetDir, String subDir,
        DoubleValueListener progressListener, CancelToken cancelToken) {

        // Ascending order, e.g. 12, 40, 97, fixes the order in which the checkouts run.
        List<Long> fromRevisions = new ArrayList<Long>(revisionMap.keys());
        Collections.sort(fromRevisions);

        SVNRepository repository = sessionProvider.openRepository(repositoryUrl.toSvnUrl(), true);

        Set<RevisionItem> revisionItems = new HashSet<RevisionItem>();
        for (Long revisionNumber : fromRevisions) {
            Set<Handler3> urls = revisionMap.getValues(revisionNumber);
            for (Handler3 url : urls) {
                revisionItems.add(new RevisionItem(url, revisionNumber));
            }
        }

        // The tracker gets every URL/revision pair up front, gathered across all revisions by the
        // loop above.
        ProgressTracker monitor = new ProgressTracker(revisionItems, progressListener);

        Map<RevisionItem, File> resultMap = new HashMap<RevisionItem, File>();
        Map<RevisionItem, Set> finalRevisions = new HashMap<RevisionItem, Set>();
        for (Long fromRevision : fromRevisions) {
            List<Handler3> urls = new ArrayList<Handler3>(revisionMap.getValues(fromRevision));

            List<String> filePaths = new ArrayList<String>();
            for (Handler3 absoluteRepositoryUrl : urls) {
                RepositoryPath urlPathMappings = absoluteRepositoryUrl.relativeTo(repositoryUrl);
                // Paths are relative to the root, e.g. /trunk/a.txt becomes trunk/a.txt for
                // checkoutFiles.
                filePaths.add(urlPathMappings.getPath().substring(1));     // skip leading "/"
            }
            Collections.sort(filePaths);

            final RevisionItem revisionItem = new RevisionItem(repositoryUrl, fromRevision);
            // Each revision gets its own subdirectory name, e.g. subDir "co" and revision 40 give
            // "co.40".
            ChangeReportCheckoutTarget checkoutHandler = new ChangeReportCheckoutTarget(
                targetDir, subDir + "." + fromRevision, revisionItem, monitor, cancelToken);

            try {
                repository.checkoutFiles(fromRevision.longValue(),
                    filePaths.toArray(new String[filePaths.size()]),
                    checkoutHandler);

                for (Handler3 absoluteRepositoryUrl : urls) {
                    File localFile = checkoutHandler.getTempFile(absoluteRepositoryUrl);

                    RevisionItem entry = new RevisionItem(absoluteRepositoryUrl, fromRevision);
                    // A URL/revision pair may be stored only once, and a repeat fails the guard.
                    Guard.checkCondition(resultMap.get(entry) == null);
                    resultMap.put(entry, localFile);
                    finalRevisions.put(entry, checkoutHandler.getPropertyChanges(absoluteRepositoryUrl));
                }
            } finally {
                // Streams are closed even when a checkout fails, before the exception leaves the
                // method.
                checkoutHandler.closeStreams();
            }
        }

        return new FileMap(resultMap, finalRevisions);

    }

}
