/*
 * Resolves Subversion conflicts during a status walk. For a RepositoryPath whose contents are
 * conflicted, handleStatus calls doResolve with the chosen SVNConflictChoice. For any other
 * changed path it records the status in a PrefixGrouper keyed by the parent path, and resolves the
 * entry at once if its status is a conflict. resolveAll later groups each parent's recorded files
 * by prefix into conflict file sets. For each set it copies the base, local or repository file
 * over the merged file according to the choice, deletes those three files, and reports the merged
 * file's parent to the callbacks. resolveAll therefore acts only on what handleStatus has recorded
 * before it is called.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class ConflictResolvingStatusHandler implements ISVNStatusHandler
{
    private final Context pathResolver;
    private final SVNWCClient client;
    private final SVNConflictChoice choice;
    private final Callbacks resultSink;
    private final Map conflictsByEntry;

    public static void resolveEntry(ChangeEntry2 entry, SVNConflictChoice choice, SVNWCClient client, Context pathResolver) throws SVNException
    {
        final File f = pathResolver.toFile(entry);

        // SVNDepth.EMPTY restricts the resolve to this entry itself, without its children.
        client.doResolve(f, SVNDepth.EMPTY, choice);
    }

    public static void resolveConflict(ConflictFileSet conflict, SVNConflictChoice choice, Context pathResolver,
        Callbacks resultSink)
    {
        final File base = pathResolver.toSlashPath(conflict.getBaseFile());
        final File local = pathResolver.toSlashPath(conflict.getLocalFile());
        final File repository = pathResolver.toSlashPath(conflict.getRepositoryFile());
        final File working = pathResolver.toSlashPath(conflict.getMergedFile());

        // For any choice other than these three, the working file is left as it is, but the three
        // side files are still deleted below.
        if (choice == SVNConflictChoice.BASE)
        {
            copyFile(base, working);
        }
        else if (choice == SVNConflictChoice.MINE_FULL)
        {
            copyFile(local, working);
        }
        else if (choice == SVNConflictChoice.THEIRS_FULL)
        {
            copyFile(repository, working);
        }

        // Each failed delete throws UnexpectedStateException, so the remaining deletes and the
        // exclude call are skipped.
        deleteFile(base);
        deleteFile(local);
        deleteFile(repository);

        resultSink.exclude(conflict.getMergedFile().getParent());
    }

    public ConflictResolvingStatusHandler(Context pathResolver, SVNWCClient client, SVNConflictChoice choice, Callbacks resultSink)
    {
        this.pathResolver = pathResolver;
        this.client = client;
        this.choice = choice;
        this.resultSink = resultSink;
        this.conflictsByEntry = new HashMap();
    }

    public void handleStatus(SVNStatus svnStatus) throws SVNException
    {
        final ChangeEntry2 path = this.pathResolver.toLogicalPath(svnStatus.getFile(), svnStatus.getKind());
        if (path instanceof RepositoryPath)
        {
            if (svnStatus.getContentsStatus() == SVNStatusType.STATUS_CONFLICTED)
            {
                resolveEntry(path, this.choice, this.client, this.pathResolver);
            }
        }
        else
        {
            final RepositoryPath parent = path.getParent();
            // The working-copy status is computed before the parent's grouper is looked up, so
            // unchanged files return early without creating a grouper.
            final WorkingCopyStatus2 status = WorkingCopyStatus2.fromStatus(svnStatus);

            if (status == WorkingCopyStatus2.UNCHANGED)
            {
                return;
            }

            // Entries with equal parents share one grouper, so this map relies on RepositoryPath's
            // equals and hashCode.
            PrefixGrouper conflicts = (PrefixGrouper) this.conflictsByEntry.get(parent);
            if (conflicts == null)
            {
                conflicts = new PrefixGrouper();
                this.conflictsByEntry.put(parent, conflicts);
            }

            // Any path that is not a RepositoryPath is cast to FilePath here; a path of any other
            // type throws ClassCastException.
            conflicts.put((FilePath) path, status);

            // A conflicted file is resolved through the client immediately. It also stays
            // recorded, so resolveAll still processes its file set.
            if (status == WorkingCopyStatus2.CONFLICT)
            {
                resolveEntry(path, this.choice, this.client, this.pathResolver);
            }
        }
    }

    public void resolveAll()
    {
        for (Iterator iterator = this.conflictsByEntry.keySet().iterator(); iterator.hasNext();)
        {
            final RepositoryPath xParent = (RepositoryPath) iterator.next();

            resolveGroup(choice, (PrefixGrouper) conflictsByEntry.get(xParent), pathResolver, resultSink);
        }
    }

    private static void resolveGroup(SVNConflictChoice choice, PrefixGrouper conflicts, Context pathResolver,
        Callbacks resultSink)
    {
        // A missing grouper is ignored rather than treated as an error.
        if (conflicts == null)
        {
            return;
        }

        final Set conflictSets = conflicts.groupByPrefix();
        for (Iterator iterator1 = conflictSets.iterator(); iterator1.hasNext();)
        {
            final ConflictFileSet condSet = (ConflictFileSet) iterator1.next();

            resolveConflict(condSet, choice, pathResolver, resultSink);
        }
    }

    private static void copyFile(File source, File destination)
    {
        try
        {
            FileUtils.copyFile(source, destination);
        }
        catch (IOException e)
        {
            // Wraps the checked IOException so that copy failures propagate as unchecked
            // exceptions.
            throw new UnexpectedStateException(e);
        }
    }

    private static void deleteFile(File target)
    {
        // File.delete reports failure by returning false rather than throwing, which is why the
        // result is checked.
        final boolean success = target.delete();
        if (!success)
        {
            throw new UnexpectedStateException("Could not delete '" + target + "'.");
        }
    }
}
