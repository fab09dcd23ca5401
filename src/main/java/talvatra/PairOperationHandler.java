/*
 * Action that applies when exactly two items are selected and all of their statuses are within the
 * versioned statuses plus unversioned, and then queues a file comparison between them. create
 * returns null instead of an instance when the current license is not valid. The constructor
 * rejects null collaborators and then passes itself to the view context's runCommand.
 * processWithChange builds a FileCompareAction from the two items, with the workspace on both
 * sides, and adds it as a task to the workspace repository.
 */
package talvatra;

import java.util.List;
import java.util.Set;

public final class PairOperationHandler extends ConditionalAction {
    /**
     * The allowed statuses: every versioned status plus UNVERSIONED, as checked by matches.
     */
    private static final Set requiredCapabilities =
        WorkingCopyStatus2.withAll(WorkingCopyStatus2.VERSIONED_STATUSES,
                                    new WorkingCopyStatus2[] {WorkingCopyStatus2.UNVERSIONED});
    private final ProjectContext provider;
    private final ContextProvider resolver;
    private final Cache factory;

    public static PairOperationHandler create(ViewContext cx, ProjectContext projectContext,
                                              ContextProvider contextProvider, Cache cache) {
        if (!License.getCurrent().isValid())
            return null;
        return new PairOperationHandler(cx, projectContext, contextProvider, cache);
    }

    private PairOperationHandler(ViewContext cx, ProjectContext projectContext,
                                 ContextProvider contextProvider, Cache cache) {
        super(cx);
        // requireNonNull returns its argument unchanged or throws.
        provider = Guard.requireNonNull(projectContext);
        resolver = Guard.requireNonNull(contextProvider);
        factory = Guard.requireNonNull(cache);
        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 selection, Event event) {
        return selection.size() == 2 && selection.containsOnly(requiredCapabilities);
    }

    protected void processWithProperty(ViewContext cx, Event event) {
    }

    protected void processWithChange(ViewContext cx, SelectionState2 selection) {
        List items = selection.getItems();
        // Reports a bug through Guard and throws unless there are exactly two items, so both casts
        // below have an item to read.
        Guard.checkCondition(items.size() == 2);
        ChangeItem item1 = (ChangeItem) items.get(0);
        ChangeItem item2 = (ChangeItem) items.get(1);
        ModelSource workspace = cx.getWorkspace();
        FileCompareAction action =
            new FileCompareAction(item1, item2, factory, resolver, workspace, workspace,
                                  provider.getSelection().getSession(),
                                  workspace.getSettings(), ScreenFitDialog.create(provider.getSelection().getProject()));
        ActionTask task = ActionTask.create(workspace, action);
        workspace.getRepository2().addSimpleCommand(task);
    }
}
