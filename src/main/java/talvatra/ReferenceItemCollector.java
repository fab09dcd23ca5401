/*
 * A PrefixedWriter whose emit callback appends one ReferenceItem per action to a list the caller
 * supplies, along with the key stroke the keymap holds for that action id.
 */
package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Collects a {@link ReferenceItem} for each emitted action.
 */
 class ReferenceItemCollector extends PrefixedWriter {
    final List results;
    final MutableKeymap factory;
    final MenuContainer context;
    final Map options;
    final ReferenceOwner outer;

    ReferenceItemCollector(ReferenceOwner outer, MenuContext formatter,
                           List results,
                           MutableKeymap factory,
                           MenuContainer context, Map options) {
        super(formatter);
        this.outer = outer;
        this.results = results;
        this.factory = factory;
        this.context = context;
        this.options = options;
    }

    protected void emit(String name, ActionId id) {
        // Items are appended in emit order; the same results list passed to the constructor is
        // filled directly.
        results.add(new ReferenceItem(factory, context, id,
                        factory.getKeyStroke(id),
                        name, options));
    }
}
