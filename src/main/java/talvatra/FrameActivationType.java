package talvatra;

/**
 * When a project window refreshes itself on activation: never, only while no file monitor
 * watches the working copy, or always.
 */
public final class FrameActivationType extends NamedConstant implements Named {
    public static final FrameActivationType NEVER = new FrameActivationType("never", "Never");
    public static final FrameActivationType WITH_FILE_MONITOR = new FrameActivationType("with-file-monitor", "Without File Monitor");
    public static final FrameActivationType ALWAYS = new FrameActivationType("always", "Always");

    private final String label;

    private FrameActivationType(String name, String label) {
        super(name);
        this.label = label;
    }

    /**
     * Returns the display label, not the stored name.
     */
    public String getName() {
        return label;
    }
}
