package talvatra;

import java.awt.event.KeyEvent;

public final class KeyModifiers {

    public static int acceleratorModifier;

    static {
        // Mac look and feel uses the Meta key unless the system property accelerators.enforceCtrl
        // is true.
        if (Platform.isMacLookAndFeel() && !Boolean.getBoolean("accelerators.enforceCtrl")) {
            acceleratorModifier = KeyEvent.META_MASK;
        } else {
            acceleratorModifier = KeyEvent.CTRL_MASK;
        }
    }

    public static final int SHORTCUT = acceleratorModifier;
    public static final int SHORTCUT_MASK = acceleratorModifier;

}
