/*
 * Registers a "compare" command, decides how strongly it is offered for a working-copy selection,
 * and then launches a CompareJob over the selected files. createComponent checks every target's
 * entry against CompareJob.FILE_STATES. configure collects the FilePath entries, obtains a job
 * handle named "compare" from the context and hands both to CompareJob.startCompare.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Text document comparison.
 * 
 */
public final class CompareAction implements ServerCommand {

    private final Resolver diffService;

    public static void register(final CommandServer factory) {
        factory.addCommand("compare", new CompareAction(factory.getSettings().getSession()), "Compare", "Query");
    }

    private CompareAction(final Resolver diffService) {
        this.diffService = diffService;
    }

    /**
     * Selections that are not file-only are skipped outright. An empty target list keeps both
     * flags true and yields QUICK.
     */
    public Enablement createComponent(final WorkingCopyStatus pStatuses) {
    			if (!pStatuses.isFileOnly())
        			return Enablement.SKIP;

        boolean allowDiff = true;
        boolean modified = true;
        File current;
        ResourceMatcher entry;
        for (Iterator iter = pStatuses.getTargets().iterator(); iter.hasNext();) {
        			current = (File)iter.next();
            entry = pStatuses.getEntry(current);
            // One target outside the comparable states makes the whole selection NO, so the loop
            // stops there and the modified flag no longer matters.
            if (!entry.matches(Collections.EMPTY_SET, CompareJob.FILE_STATES)) {
                allowDiff = false;
                break;
            }
            // Stays true only while every target so far is MODIFIED; one unmodified file turns the
            // result from QUICK into DEFAULT.
            modified &= entry.matches(Collections.EMPTY_SET, Collections.
                singleton(WorkingCopyStatus2.MODIFIED));
        }

        if (!allowDiff) {
            return Enablement.NO;
        } else if (modified) {
            return Enablement.QUICK;
        } else {
            return Enablement.DEFAULT;
        }
    }

    public void configure(final WorkingCopyStatus statuses, final ClientAdapterContext context, final ChangeOptions options, final Monitor position, final Logger2 listener) {
        List paths = new ArrayList();
        ChangeEntry2 entry;
        for (Iterator iter = statuses.getEntries(context.createFileAccess()).iterator(); iter.
            hasNext();) {
        			entry = (ChangeEntry2)iter.next();
            // Only FilePath entries are compared, and other entry kinds from the status are
            // dropped.
            if (entry instanceof FilePath) {
                paths.add(entry);
            }
        }

        JobHandle job = context.resolveEntry("compare", true);

        CompareJob.startCompare(paths, new NullListener(), context.getClientAdapterView(), null,
            context.getResourceLookup(), context, job, job.getProgress(), diffService,
            context.getRepositoryAuthentication());

    }
}
