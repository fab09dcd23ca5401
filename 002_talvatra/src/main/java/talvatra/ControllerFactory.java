package talvatra;

/**
 * Makes a workspace controller for the given workspace, passing null as the third argument.
 */
final class ControllerFactory implements Options {
    final Workspace workspace;

    ControllerFactory(final Workspace workspace) {
        this.workspace = workspace;
    }

    public BaseFrame createController(final AbstractFrameContent source) {
        return new WorkspaceController(source, workspace, null);
    }
}
