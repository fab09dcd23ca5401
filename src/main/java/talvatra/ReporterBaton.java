/*
 * Tells SVNKit the working copy is entirely at one revision, then reports each non-empty listed
 * path as deleted. SneakyThrows lets checked reporter exceptions escape report without being
 * declared.
 */
package talvatra;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.io.ISVNReporter;
import org.tmatesoft.svn.core.io.ISVNReporterBaton;

class ReporterBaton implements ISVNReporterBaton
{

    final long revision;
    final String[] paths;
    final WorkingCopyEditor owner;

    ReporterBaton(final WorkingCopyEditor owner, final long revision, final String[] paths)
    {
        this.owner = owner;
        this.revision = revision;
        this.paths = paths;
    }

    @SneakyThrows
    public void report(final ISVNReporter reporter)
    {
        reporter.setPath("", null, revision, false);

        for (int i = 0; i < paths.length; i++)
        {
            // Skipping the empty path keeps the root, which was set above, from being reported as
            // deleted.
            if (!"".equals(paths[i]))
            {
                reporter.deletePath(paths[i]);
            }
        }

        reporter.finishReport();
    }
}
