package talvatra;

import java.util.List;

final class OwnerMatchCondition extends Binder {
    final ActionButton owner;
    final Object expected;

    OwnerMatchCondition(List controls, Toggle2[] links, ActionButton owner, Object expected) {
        super(controls, links);
        this.owner = owner;
        this.expected = expected;
        // Applies the initial state so dependents match before any event arrives (once the
        // fields the condition reads are set).
        refresh(false);
    }

    /**
     * A reference comparison: the owner's value must be the expected object itself.
     */
    protected boolean computeEnabled() {
        return owner.isEnabled() && owner.getValue() == expected;
    }
}
