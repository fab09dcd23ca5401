/*
 * Action whose run opens a project, or switches to it when it is already open, by handing the
 * project, frame, flag, callback and options to ChangeApplierUtil.executeAction. The constructor
 * sets the visible name and description from the project's root path: an open project gets a "-> "
 * prefix and a switch description.
 */
package talvatra;

final class OpenProjectAction extends ConfirmableAction {
    private final Monitor project;
    private final MainFrame projectContext;

    private final MergeInfo callback;
    private final ProviderHolder options;
    private final Boolean flag;

    OpenProjectAction(Monitor project, MainFrame projectContext, boolean alreadyOpen, MergeInfo callback, ProviderHolder options, Boolean flag) {
        this.callback = callback;
        this.options = options;

        // Both guards run before any naming, because the name and description below dereference
        // project.
        Guard.requireNonNull(project);
        Guard.requireNonNull(projectContext);

        this.project = project;
        this.projectContext = projectContext;
        if (alreadyOpen) {
            this.setName("-> " + project.getRootPath());
            this.setShortDescription("Switch to the open project '" + project.getRootPath() + "'.");
        } else {
            this.setName(project.getRootPath());
            this.setShortDescription("Open the project '" + project.getRootPath() + "' (directory '" + project.getRoot().getAbsolutePath() + "').");
        }
        this.flag = flag;
    }

    public void run() {
        ChangeApplierUtil.executeAction(project, projectContext, flag, callback, options);
    }

}
