/*
 * Factory that builds a ScreenLimitedPanel for each given frame content, tied to the registry
 * given at construction, with a null third argument.
 */
package talvatra;

final class ScreenLimitedPanelFactory implements Options {
    final FrameChildrenRegistry owner;

    ScreenLimitedPanelFactory(FrameChildrenRegistry frameChildrenRegistry) {
        owner = frameChildrenRegistry;
    }

    public BaseFrame createResult(AbstractFrameContent mj) {
        return new ScreenLimitedPanel(owner, mj, null);
    }
}
