package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Merge, tags and branches, rollback: the commands the actions and their dialogs build,
 * run with the sessions the program builds against a repository that svnserve serves through the
 * relay in stubs/ (a server of SVNKit 1.3.5's time): merges of the root, and trunk's working copies
 * reintegrated, tagged and branched into the existing tags and branches.
 */
public class MergeTagJobsTest {
    private static SVNURL root;
    private static SVNURL trunk;
    private static RepositoryPoolFactory pool;
    private static final List shown = new ArrayList();
    private static final SVNClientManager svn = SVNClientManager.newInstance();
    private static int count;
    private static long change;

    @BeforeClass
    public static void serveRepository() throws IOException, SVNException {
        File home = TestHome.ensure();
        License.loadLicense();
        root = ExportTest.relay(ExportTest.serve(ExportTest.createRepository(new File(home, "merge-repo"), "a.txt", "one\n")));
        pool = ExportTest.createPool(shown);
        File wc = checkout(SVNRevision.HEAD);
        write(new File(wc, "a.txt"), "one\ntwo\n");
        change = commit(wc, "two");
        trunk = root.appendPath("trunk", false);
        svn.getCommitClient().doMkDir(new SVNURL[] {trunk, root.appendPath("branches", false), root.appendPath("tags", false)}, "layout");
        svn.getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, root.appendPath("a.txt", false))},
                trunk.appendPath("a.txt", false), false, false, true, "a.txt", null);
    }

    /** The merge of a revision range, as the merge dialog builds it, brings the revision's change into a working copy without it. */
    @Test
    public void mergeRevisionsBringsTheChangeIn() throws Exception {
        File wc = checkout(SVNRevision.create(change - 1));

        run(wc, new RangeMergeCommand(RepositoryPath.ROOT, PegRevision.of(Handler3.fromSvnUrl(root), (Long) null),
                Collections.singletonList(new RevisionRange2(new Long(change), new Long(change))), ChoiceMode.INFINITY,
                false, new SVNDiffOptions(), false, false, false));

        assertEquals("one\ntwo\n", read(new File(wc, "a.txt")));
        SVNPropertyData mergeinfo = svn.getWCClient().doGetProperty(wc, "svn:mergeinfo", SVNRevision.WORKING, SVNRevision.WORKING);
        assertEquals("/:" + change, mergeinfo.getValue().getString());
    }

    /** The merge from two sources runs its dry run first, leaving the working copy alone, then the merge it returns. */
    @Test
    public void mergeTwoSourcesDryRunThenMerge() throws Exception {
        File wc = checkout(SVNRevision.create(change - 1));
        Handler3 url = Handler3.fromSvnUrl(root);
        MergeOperation dialogs = new MergeOperation(RepositoryPath.ROOT,
                new DiffRequest(url, new Long(change - 1), url, null, ChoiceMode.INFINITY, false, new SVNDiffOptions()), false, false);

        CommandHandler merge = dryRun(wc, dialogs, observer(wc));
        assertEquals("one\n", read(new File(wc, "a.txt")));
        run(wc, merge);

        assertEquals("one\ntwo\n", read(new File(wc, "a.txt")));
    }

    /** The merge preview's dry run collects the files the merge would change; perform merge then runs the command it returned. */
    @Test
    public void mergePreviewCollectsChangesThenMerges() throws Exception {
        File wc = checkout(SVNRevision.create(change - 1));
        PathTreeNode preview = PathTreeNode.createRoot();
        RangeMergeCommand job = new RangeMergeCommand(RepositoryPath.ROOT, PegRevision.of(Handler3.fromSvnUrl(root), (Long) null),
                RevisionRange2.parseRanges(String.valueOf(change), true), ChoiceMode.INFINITY, false, new SVNDiffOptions(), false, false, false);

        CommandHandler merge = dryRun(wc, job, new SvnEventHandler(preview, new Context(wc)));
        assertEquals("one\n", read(new File(wc, "a.txt")));
        assertEquals("[/a.txt]", entries(preview).toString());
        run(wc, merge);

        assertEquals("one\ntwo\n", read(new File(wc, "a.txt")));
    }

    /** Roll back a revision from the log: confirmed, the command reverse-merges it. */
    @Test
    public void rollbackRevertsTheRevision() throws Exception {
        final File wc = checkout(SVNRevision.HEAD);
        List confirmed = new ArrayList();
        final List commands = new ArrayList();
        RollbackCommand.confirmAndRollback(RepositoryPath.ROOT, new RevisionItem(Handler3.fromSvnUrl(root), change), new Project() {
            public Context getClient() {
                return new Context(wc);
            }
        }, new Callback() {
            public void invoke(CommandHandler command, ContextMenuProvider title) {
                commands.add(command);
            }
        }, ExportTest.source(confirmed));

        assertEquals(1, confirmed.size());
        run(wc, (CommandHandler) commands.get(0));
        assertEquals("one\n", read(new File(wc, "a.txt")));
    }

    /** Add tag from the repository revision, switching the working copy to it. */
    @Test
    public void addTagCopiesAndSwitches() throws Exception {
        File wc = checkout(trunk, SVNRevision.HEAD);
        Handler3 tag = Handler3.fromSvnUrl(root.appendPath("tags/v1", false));

        run(wc, new CopyCommand(tag, RepositoryPath.ROOT, null, "tag v1", false, true, false));

        assertEquals(SVNNodeKind.FILE, kind("tags/v1/a.txt"));
        assertEquals(tag.toSvnUrl(), svn.getWCClient().doInfo(wc, SVNRevision.WORKING).getURL());
    }

    /** Add branch from the working copy. */
    @Test
    public void addBranchCopiesTheWorkingCopy() throws Exception {
        File wc = checkout(trunk, SVNRevision.HEAD);
        write(new File(wc, "a.txt"), "one\ntwo\nlocal\n");
        Handler3 branch = Handler3.fromSvnUrl(root.appendPath("branches/b1", false));

        run(wc, new BranchOperation(branch, RepositoryPath.ROOT, "branch b1", false, false, true, false, null));

        assertEquals(SVNNodeKind.FILE, kind("branches/b1/a.txt"));
    }

    /** The reintegrate merge, as the merge dialog builds it, brings a branch's change into trunk's working copy. */
    @Test
    public void reintegrateBringsTheBranchIntoTrunk() throws Exception {
        SVNURL branch = root.appendPath("branches/rb", false);
        svn.getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, trunk)}, branch, false, false, true,
                "rb", null);
        File branchWc = checkout(branch, SVNRevision.HEAD);
        write(new File(branchWc, "a.txt"), "one\ntwo\nbranch\n");
        long made = commit(branchWc, "on the branch");
        File wc = checkout(trunk, SVNRevision.HEAD);

        run(wc, new ReintegrateMerge(RepositoryPath.ROOT, PegRevision.of(Handler3.fromSvnUrl(branch), (Long) null), new SVNDiffOptions()));
        commit(wc, "reintegrated");

        assertEquals("one\ntwo\nbranch\n", read(new File(checkout(trunk, SVNRevision.HEAD), "a.txt")));
        assertEquals("/branches/rb:" + (made - 1) + "-" + made,
                svn.getWCClient().doGetProperty(trunk, "svn:mergeinfo", SVNRevision.HEAD, SVNRevision.HEAD).getValue().getString());
    }

    /** The files of the preview's root folder. */
    private static List entries(PathTreeNode node) {
        List result = new ArrayList();
        for (java.util.Iterator i = node.getItems().iterator(); i.hasNext();) {
            result.add(((ContentNode) i.next()).getEntry().toString());
        }
        return result;
    }

    private static CommandHandler dryRun(File wc, TabFactory job, ChangeObserver observer) throws SVNException {
        ClientHolder clients = pool.createRepository();
        try {
            return job.createTab(new Context(wc), clients, observer, NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            clients.close();
        }
    }

    private static ChangeObserver observer(File wc) {
        return new SvnEventHandler(PathTreeNode.createRoot(), new Context(wc));
    }

    private static void run(File wc, CommandHandler command) throws SVNException {
        ClientHolder clients = pool.createRepository();
        try {
            command.execute(new Context(wc), clients, observer(wc), new Callbacks(), NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            clients.close();
        }
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** What the repository holds at the path now (a session at the root, as svnserve needs). */
    private static SVNNodeKind kind(String path) throws SVNException {
        return svn.createRepository(root, true).checkPath(path, -1);
    }

    private static File checkout(SVNRevision revision) throws IOException, SVNException {
        return checkout(root, revision);
    }

    private static File checkout(SVNURL url, SVNRevision revision) throws IOException, SVNException {
        File wc = new File(TestHome.ensure(), "wc" + (++count));
        svn.getUpdateClient().doCheckout(url, wc, revision, revision, SVNDepth.INFINITY, false);
        return wc;
    }

    private static long commit(File wc, String message) throws SVNException {
        return svn.getCommitClient().doCommit(new File[]{wc}, false, message, null, null, false, false, SVNDepth.INFINITY)
                .getNewRevision();
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
