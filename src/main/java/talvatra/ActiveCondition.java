package talvatra;

import java.util.List;

final class ActiveCondition extends Binder {
    final CheckBox source;

    ActiveCondition(List controls, Toggle2[] links, CheckBox source) {
        super(controls, links);
        this.source = source;
        // Applies the initial state so dependents match before any event arrives (once the
        // fields the condition reads are set).
        refresh(false);
    }

    protected boolean computeEnabled() {
        // Enabled only while the source check box is enabled and selected.
        return source.isEnabled() && source.isSelected4();
    }
}
