/*
 * Maps action ids to handlers, one handler per id, where each handler supplies its own id through
 * getMenuItemBuilder.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Repository storing keyed handler interfaces.
 */
public final class KeyedHandlerRegistry {
	private final Map handlersByKey;

	public KeyedHandlerRegistry() {
		this.handlersByKey = new HashMap();
	}

	/**
	 * Collects handlers into a new set, so a handler equal to one stored under another key appears
	 * only once.
	 */
	public Collection getHandlers() {
		Set values = new HashSet();
		for (Iterator it = this.handlersByKey.keySet().iterator(); it.hasNext();) {
			ActionId key = (ActionId) it.next();
			ConfirmableAction handler = (ConfirmableAction) this.handlersByKey.get(key);
			Guard.requireNonNull(handler);
			values.add(handler);
		}

		return values;
	}

	public ConfirmableAction getHandler(ActionId key) {
		Guard.requireNonNull(key);
		return (ConfirmableAction) this.handlersByKey.get(key);
	}

	public void register(ConfirmableAction handler) {
		Guard.requireNonNull(handler);

		ActionId key = handler.getMenuItemBuilder();
		Guard.requireNonNull(key);
		// Registering a second handler for an id that is already present fails the guard and
		// leaves the map unchanged.
		Guard.checkCondition(!this.handlersByKey.containsKey(key));

		this.handlersByKey.put(key, handler);
	}

	public void registerWith(ActionId key, ConfirmableAction handler, ItemAction binding) {
		Guard.requireNonNull(key);
		// A null handler is skipped silently, and the binding is not invoked.
		if (handler == null) {
			return;
		}
		// The binding runs before registration, so it has already processed the handler if the
		// duplicate check then fails.
		binding.process(handler, key);
		this.register(handler);
	}
}
