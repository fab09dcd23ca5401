/*
 * Offers an annotate command for one selected change item and runs it after a confirmation dialog.
 * matches() enables the action only when the selection is a single item whose statuses all fall in
 * AnnotateCommand.addedOrCopiedStatuses. processWithChange then shows an AnnotationPanel, and on
 * confirmation builds an AnnotateService and hands a new AnnotateCommand to Operations.execute.
 * The constructor passes the finished action to view.runCommand as its last step.
 */
package talvatra;

public final class AnnotateAction extends ConditionalAction {
    private final ProjectContext repositoryInfo;
    private final Cache2 cache;
    private final Cache settings;
    private final ViewContext2 history;
    /**
     * Created on first use and then kept, so every later run reuses the same panel instance with
     * only its URL replaced.
     */
    private AnnotationPanel annotation;

    public AnnotateAction(ViewContext view, ProjectContext info, Cache viewSettings, Cache2 cacheStore,
            ViewContext2 viewHistory) {
        super(view);
        repositoryInfo = info;
        cache = cacheStore;
        settings = viewSettings;
        history = viewHistory;
        setIcon(Filter.getAnnotateIcon());
        view.runCommand(this);
    }

    protected boolean matches(SelectionState2 selection, Event event) {
        return selection.containsOnly(AnnotateCommand.addedOrCopiedStatuses) && selection.isSingle();
    }

    protected void processWithProperty(ViewContext view, Event event) {
        // This action does not handle property events; any call here ends in
        // UnexpectedStateException.
        throw new UnexpectedStateException();
    }

    protected void processWithChange(ViewContext view, SelectionState2 selection) {
        view.showMessage("See all revisions at<br>once for Annotate!");
        ChangeItem item = selection.getSingleItem();
        Guard.requireNonNull(item);

        ModelSource workspace = view.getWorkspace();
        ActionSource source = workspace.getActionSource();

        if (annotation == null) {
            annotation = new AnnotationPanel(cache, history, workspace.getRepository2(), source);
        }
        annotation.setUrl(item.getSource());
        // A cancelled dialog ends the action before any service or command is created.
        if (!MessageDialogs.showDialog(annotation, source)) {
            return;
        }

        Annotations annotations = annotation.getAnnotations();
        boolean force = annotation.updateTracking();
        boolean trackAllRevisions = annotation.isPrimaryEnabled();
        // A new service is built on every run from the project context's current selection and
        // model object, so it never carries state over from an earlier run.
        AnnotateService service = AnnotateService.create(workspace, repositoryInfo.getSelection(), repositoryInfo
                .getModelObject(), settings, cache, history);

        Operations.execute(workspace, new AnnotateCommand(item.getSvnTarget(), annotations, force, trackAllRevisions, service, source),
                CommandSpec.of("Annotate"));
    }
}
