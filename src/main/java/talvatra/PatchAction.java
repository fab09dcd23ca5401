/*
 * Menu action that collects patch settings in a PatchPage and then runs a patch task. A selection
 * of change items leads to a PatchCreator over the items' paths. A single selected item leads to a
 * LocalPatchTask with that item's path and the chosen target depth. One page instance is created
 * on first use and kept for later runs.
 */
package talvatra;

public final class PatchAction extends ConditionalAction {

    private PatchPage patchPage;

    private final PanelProvider owner;
    private final ActionSource context;

    public PatchAction(ViewContext cx, PanelProvider owner, ActionSource context) {
        super(cx);

        this.owner = owner;
        this.context = context;

        cx.runCommand(this);
    }

    /**
     * Enabled when the event has a single selectable item or when the selection state reports
     * group A.
     */
    protected boolean matches(SelectionState2 o, Event jl) {
        return jl.isSingleSelectable(true) || o.isGroupA();
    }

    protected void processWithChange(ViewContext cx, SelectionState2 o) {
        if (this.patchPage == null) {
            this.patchPage = new PatchPage(cx.getWorkspace(), this.owner, this.context);
        }

        // Turns off the page's depth switches, which only the single-item path enables.
        this.patchPage.setReverse(false);

        final ModelSource handler = cx.getWorkspace();
        // A cancelled dialog ends the action without running any task.
        if (!MessageDialogs.showDialog(this.patchPage, handler.getSettings())) {
            return;
        }

        Operations.execute(handler, new PatchCreator(EntryUtil.collectPaths(o.getItems()), this.patchPage.getPatchFile(),
                this.patchPage.getDiffOptions()), createTitle());
    }

    protected void processWithProperty(ViewContext cx, Event jl) {
        if (this.patchPage == null) {
            this.patchPage = new PatchPage(cx.getWorkspace(), this.owner, this.context);
        }

        this.patchPage.setReverse(true);

        final ModelSource handler = cx.getWorkspace();
        if (!MessageDialogs.showDialog(this.patchPage, handler.getSettings())) {
            return;
        }

        final Fetcher path = jl.getSingleSelection();
        Operations.execute(handler, new LocalPatchTask(path.getSource2(), this.patchPage.getTargetOptions(),
                this.patchPage.getPatchFile(), this.patchPage.getDiffOptions()), createTitle());
    }

    private static ContextMenuProvider createTitle() {
        return CommandSpec.create("Create Patch");
    }
}
