package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

import lombok.SneakyThrows;

final class MergedRevisionList implements IconProvider {
    private static final Icon mergedIcon = StatusNodeRenderer.getEmptyIcon();
    private static final Icon unmergedIcon = new SizedIcon(mergedIcon.getIconHeight(), mergedIcon.getIconWidth());

    private final DataSourceProvider context;
    private final Project resolver;

    private final List mergedRevisions;

    private ChangeEntry2 targetPath;

    public MergedRevisionList(DataSourceProvider context, Project resolver) {
        this.context = context;
        this.resolver = resolver;

        this.mergedRevisions = new ArrayList();
    }

    /**
     * Returns without touching the list when the server rejects the merge-info capability check.
     * The cache is closed in every case. Collected revisions replace the list on the event
     * dispatch thread.
     */
    @SneakyThrows
    public void setSource(final Handler3 url) {
        final List revisions = new ArrayList();

        ClientHolder cache = context.getDataSource().createRepository();
        try {
            SVNRepository repository = cache.openRepository(url, false);
            try {
                repository.assertServerIsMergeInfoCapable(null);
            } catch (SVNException e) {
                return;
            }
            cache.createDiffClient(null).getLogEligibleMergeInfo(resolver.getClient().toFile(targetPath), SVNRevision.WORKING,
                    url.toSvnUrl(), SVNRevision.HEAD, true, null, new RevisionCollector(this, revisions));
        } finally {
            cache.close();
        }
        EdtCheck.runOnEdt(new ListReplacer(this, revisions));

    }

    public Icon getIcon(long revision) {
        // Boxed to Long so contains() compares by value against the stored Long objects.
        return mergedRevisions.contains(new Long(revision)) ? mergedIcon : unmergedIcon;
    }

    public void setTargetPath(ChangeEntry2 targetPath) {
        this.targetPath = targetPath;
    }

    static List getMergedRevisions(MergedRevisionList target) {
        return target.mergedRevisions;
    }
}
