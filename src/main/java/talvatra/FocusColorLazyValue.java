package talvatra;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The focus color of a Metal based look and feel, read from its current theme when the defaults
 * first ask for it.
 */
final class FocusColorLazyValue implements UIDefaults.LazyValue {

    FocusColorLazyValue(MetalLookAndFeel lookAndFeel) {
        Guard.requireNonNull(lookAndFeel);
    }

    public Object createValue(UIDefaults table) {
        return MetalLookAndFeel.getFocusColor();
    }
}
