package talvatra;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Detect Moves: pairs the missing and unversioned files below the selection the way a commit's
 * SmartMove does (CommittablesCollector) and hands the pairs to ChangeListProcessor, whose dialog
 * records the moves the user keeps. Like the commit's own move detection, it needs a valid license.
 */
public final class DetectMovesAction extends ConditionalAction {
    private final ActionSource actionSource;
    private final ReaderFactory readers;

    /**
     * Returns null without a valid license, so callers must handle null.
     */
    public static DetectMovesAction create(ViewContext context, ActionSource actionSource, ReaderFactory readers) {
        if (!License.getCurrent().isValid())
            return null;

        return new DetectMovesAction(context, actionSource, readers);
    }

    private DetectMovesAction(ViewContext context, ActionSource actionSource, ReaderFactory readers) {
        super(context);
        this.actionSource = actionSource;
        this.readers = readers;
        context.register(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        return state.size() > 0 || event.canMerge(true);
    }

    protected void processWithChange(ViewContext context, SelectionState2 state) {
        detect(context, EntryUtil.collectPaths(state.getItems()));
    }

    protected void processWithProperty(ViewContext context, Event event) {
        detect(context, Collections.singletonList(event.getSingleSelection().getSource2()));
    }

    private void detect(ViewContext context, List paths) {
        final ChangeListProcessor processor = new ChangeListProcessor(new DetectMovesDialog(actionSource), context, actionSource);
        ActionTask.schedule(context.getWorkspace(), new CommittablesCollector(paths, Collections.EMPTY_SET, false, new MergeExecutor() {
            public void execute(RepositoryPath root, KeyedEntrySet entries, Set moves, Set paths, RevisionId base, ClientHolder clients) {
                processor.process(moves);
            }
        }, ChoiceMode.INFINITY, false, false, false, true, false, false, false, readers, null));
    }
}
