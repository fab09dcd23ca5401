/*
 * Creates frames for the given content as ScreenFitDialog instances bound to the stored window
 * registry, passing null as the third argument.
 */
package talvatra;

final class ControllerFactory implements Options {
    final WindowRegistry workspace;

    ControllerFactory(final WindowRegistry workspace) {
        this.workspace = workspace;
    }

    public BaseFrame createResult(final AbstractFrameContent source) {
        return new ScreenFitDialog(source, workspace, null);
    }
}
