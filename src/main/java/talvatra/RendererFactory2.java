package talvatra;

final class RendererFactory2 implements Options {
    final FrameChildrenRegistry owner;

    RendererFactory2(FrameChildrenRegistry frameChildrenRegistry) {
        owner = frameChildrenRegistry;
    }

    /**
     * Each call makes a new ScreenLimitedPanel for the given controller, with null as its third
     * argument.
     */
    public BaseFrame createResult(AbstractFrameContent mj) {
        return new ScreenLimitedPanel(owner, mj, null);
    }
}
