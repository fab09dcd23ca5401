package talvatra;

import java.util.List;

final class AnyActiveCondition extends Binder {
    final List candidates;

    AnyActiveCondition(List controls, Toggle2[] links, List candidates) {
        super(controls, links);
        this.candidates = candidates;
        // Applies the initial state so dependents match before any event arrives (once the
        // fields the condition reads are set).
        refresh(false);
    }

    /**
     * True when at least one candidate is both enabled and selected; an empty list gives false.
     */
    protected boolean computeEnabled() {
        for (Object candidate1 : candidates) {
            RadioButtonOption candidate = (RadioButtonOption) candidate1;
            if (candidate.isEnabled() && candidate.isSelected2()) {
                return true;
            }
        }

        return false;
    }
}
