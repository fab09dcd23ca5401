/*
 * Runs itself through the view context as soon as it is built, but only when the current license
 * is valid. Whenever the selection holds at least one item, it passes a copy of the selected items
 * and the held change list to TreeNavigation.selectCommonAndSync for the workspace's query-group
 * node.
 */
package talvatra;

import java.util.HashSet;

public final class ChangeSetHandler extends ConditionalAction {

    public static ChangeSetHandler create(final ViewContext cx, final FlagChange changeList) {
        // With no valid license, no handler is built and the caller receives null.
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new ChangeSetHandler (cx, changeList);
    }

    private final FlagChange changeList;

    private ChangeSetHandler(final ViewContext cx, final FlagChange changeList) {
        super(cx);

        this.changeList = changeList;

        // Building the object also submits it, so calling create is the only step a caller needs.
        cx.runCommand(this);
    }

    protected boolean matches(final SelectionState2 selectionState, final Event changed) {
        return selectionState.getItems().size() >= 1;
    }

    protected void processWithChange(final ViewContext cx, final SelectionState2 selectionState) {
        TreeNavigation.selectCommonAndSync(cx.getWorkspace().getQueryGroup().getNode(), new HashSet(selectionState.getItems()),
                this.changeList, new ListExtractor(), new ListExtractor(), true);
    }

    protected void processWithProperty(final ViewContext cx, final Event changed) {
    }
}
