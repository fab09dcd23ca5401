package talvatra;

import java.awt.event.InputEvent;

/**
 * Modifier masks for default key strokes.
 */
public final class ModifierMasks {

    /**
     * The secondary modifier: Ctrl+Cmd on Mac, Alt on other platforms.
     */
    public static int getSecondaryMask() {
        return Platform.isMacRuntime() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK;
    }
}
