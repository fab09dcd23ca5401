package talvatra;

import java.util.Collections;

/**
 * The main window's Add: puts the selected unversioned or ignored items under version control.
 */
public final class AddAction extends ConditionalAction {
    public AddAction(ViewContext cx) {
        super(cx);

        setIcon(Filter.getAddIcon());

        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 items, Event fileHandler) {
        return items.containsOnly(AddTask.defaultStates) || fileHandler.canApplyToAll(AddTask.defaultKinds, false);
    }

    protected void processWithProperty(ViewContext cx, Event fileHandler) {
        Fetcher file = fileHandler.getSingleSelection();
        Operations.execute(cx.getWorkspace(), new AddTask(Collections.singletonList(file.getSource2()), ChoiceMode.INFINITY),
                CommandSpec.named("Add"));
    }

    protected void processWithChange(ViewContext cx, SelectionState2 items) {
        Operations.execute(cx.getWorkspace(), new AddTask(EntryUtil.collectPaths(items.getItems()), ChoiceMode.AS_IS),
                CommandSpec.named("Add"));
    }
}
