/*
 * Base for tag and branch actions on a single selected repository URL. processWithProperty
 * resolves the target's layout settings and checks that the layout resolves the URL to a match
 * whose root is a root. Only then does it call the subclass's performAction; otherwise it shows a
 * warning that points to Copy To Repository.
 */
package talvatra;

public abstract class AbstractTagBranchAction extends ConditionalAction {
    private final ViewContext2 target;
    private final ProjectContext source;

    protected abstract void performAction(ProjectContext source, Fetcher file, ViewContext2 target);

    protected AbstractTagBranchAction(ViewContext cx, ProjectContext source, ViewContext2 target) {
        super(cx);

        this.target = target;
        this.source = Guard.requireNonNull(source);
    }

    /**
     * Enabled only for a single selection that carries a URL, which processWithProperty relies on
     * when it reads file.getUrl().
     */
    protected final boolean matches(SelectionState2 items, Event fileHandler) {
        Fetcher file = fileHandler.getSingleSelection();
        return file != null && file.getUrl() != null;
    }

    /**
     * The multi-item path is not expected for this action; reaching it throws.
     */
    protected final void processWithChange(ViewContext cx, SelectionState2 items) {
        throw new UnexpectedStateException();
    }

    protected final void processWithProperty(ViewContext cx, Event fileHandler) {
        ModelSource context = cx.getWorkspace();
        Entry settings = ConflictResolver4.resolve(target.getSettings(), fileHandler.getSingleSelection(), true,
                context.getContext(), context.getSettings());
        // A null result from the resolver ends the action with no message.
        if (settings == null) {
            return;
        }

        Fetcher file = fileHandler.getSingleSelection();
        PathMapping layout = settings.getLayout();

        ActionSource owner = source.getSettings();
        Handler3 url = file.getUrl();
        PathMatch pathMatch = layout.resolveInfo(url);
        // A null match and a match whose root is not a root both lead to the warning.
        if (pathMatch != null && pathMatch.getRoot().isRoot()) {
            performAction(source, file, target);
        } else {
            MessageDialogs.showWarningDialog(getName(), buildErrorMessage(url), null, owner);
        }
    }

    /**
     * Builds the warning text from the URL label, then the menu label and the copy-to-repository
     * name joined by a vertical bar.
     */
    private static String buildErrorMessage(Handler3 url) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("You can't create a tag/branch for ");
        buffer.append(RevisionLabelFormatter.INSTANCE.labelOf(url));
        buffer.append(", because this URL does not match trunk, tags or branches directory from the corresponding Tag-Branch-Layout.");
        buffer.append("\nTo copy a part of your project to the repository, use ");
        buffer.append(MenuLabels.repository());
        buffer.append("|");
        buffer.append(CopyStrings.getCopyToRepositoryName());
        buffer.append(".");

        return buffer.toString();
    }
}
