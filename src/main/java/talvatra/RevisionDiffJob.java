/*
 * Compares two revisions of repository paths by writing each to a temporary file through
 * FileCompareCommand. schedule builds the job and passes it to the task list's onItemSelected.
 * Pane titles show each path's name with its revision in parentheses, plus a parent label when the
 * two parents differ, and createNullContent supplies no worker.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.io.IOException;

public final class RevisionDiffJob extends FileCompareCommand {
    private final RevisionItem first;
    private final RevisionItem second;


    public static void schedule(RevisionItem first, RevisionItem second, TaskList taskList, RepositoryPoolFactory poolFactory, ActionSource actionSource, ContextProvider listener, NodeLabelProvider labelProvider, MergeInfo source, Options options) {
        taskList.onItemSelected(new RevisionDiffJob(first, second, poolFactory, actionSource, listener, labelProvider, source.getSession(), options));
    }

    private RevisionDiffJob(RevisionItem r1, RevisionItem r2, RepositoryPoolFactory poolFactory, ActionSource actionSource, ContextProvider listener, NodeLabelProvider labelProvider, Resolver resolver, Options options) {
        // buildDiffSides receives r2 before r1, so inside it the parameter r1 is the second item
        // and r2 the first.
        super(buildDiffSides(labelProvider, r2, r1), listener, poolFactory, actionSource, resolver, options);

        this.first = r1;
        this.second = r2;
    }

    protected CacheSettings2 createFirstDiff(ClientHolder clients, DoubleValueListener error) {
        return createDiff(clients, error, first);
    }

    protected CacheSettings2 createSecondDiff(ClientHolder clients, DoubleValueListener error) {
        return createDiff(clients, error, second);
    }

    protected DiffWorker createNullContent(LogSink errors) {
        return null;
    }

    @SneakyThrows
    private CacheSettings2 createDiff(ClientHolder clients, DoubleValueListener error, RevisionItem revisionFile) {
        final File file;
        try {
            // Each temp file is keyed by "compare", "r" plus the revision, such as r42, and the
            // path's name.
            file = TempDirectory.createTempFile("compare", "r" + revisionFile.getRevision(), revisionFile.getPath().getName());
        } catch (IOException e) {
            // The checked IOException is wrapped here; @SneakyThrows lets any other checked
            // exception from the inner createDiff pass without a throws clause.
            throw new SvnWrapperException(e);
        }
        return createDiff(revisionFile, file, true, clients, error);
    }

    private static CompareDescriptor buildDiffSides(NodeLabelProvider states, RevisionItem r1, RevisionItem r2) {
        // The overall status label comes from the constructor's second item.
        final String status = states.labelOf(r1.getPath());
        final String r2Name = r2.getPath().getName();
        final String r1Name = r1.getPath().getName();
        final StringBuffer r2Title = new StringBuffer();
        final StringBuffer r1Title = new StringBuffer();

        r2Title.append(r2.getPath().getName());
        r1Title.append(r1.getPath().getName());

        r2Title.append(describeRevision(r2));
        r1Title.append(describeRevision(r1));

        final Handler3 mergeUrl2 = r2.getPath().parent();
        final Handler3 mergeUrl1 = r1.getPath().parent();

        // Parent labels are appended only when the parents differ, e.g. two revisions of one file
        // give just "a.txt (10)" and "a.txt (12)"; a null parent adds nothing.
        if (!CompareUtils.equalsNullSafe(mergeUrl2, mergeUrl1)) {
            if (mergeUrl2 != null) {
                r2Title.append(" - ");
                r2Title.append(states.labelOf(mergeUrl2));
            }
            if (mergeUrl1 != null) {
                r1Title.append(" - ");
                r1Title.append(states.labelOf(mergeUrl1));
            }
        }

        // r2 values come before r1 values here, which restores the constructor's order with the
        // first item first.
        return new CompareDescriptor(status, r2Name, r1Name, r2Title.toString(), r1Title.toString());
    }

    private static String describeRevision(RevisionItem revision) {
        // Yields the revision with a leading space, e.g. " (12)".
        return new StringBuffer().append(" (").append(String.valueOf(revision.getRevision())).append(")").toString();
    }

}
