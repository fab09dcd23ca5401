/*
 * Maps action ids to accelerator KeyStrokes in its own HashMap. accept gives a command its bound
 * stroke, getKeyStroke and setKeyStroke read and change single bindings, and getActionFor searches
 * the map in reverse.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Holds the action id to accelerator key bindings.
 */
public final class MutableKeymap implements MenuItemConsumer {
    private final Map bindings;

    public MutableKeymap(final Map bindings) {
        // The caller's map is copied entry by entry, so later changes to either map are not seen
        // by the other.
        this.bindings = new HashMap();
        for (Iterator iterator = bindings.keySet().iterator(); iterator.hasNext();) {
            final ActionId id = (ActionId) iterator.next();
                if (this.bindings.containsKey(id)) {
                    continue;
                }

                this.bindings.put(id, bindings.get(id));
        }
    }

    public void accept(final ConfirmableAction command) {
        final ActionId id = command.getMenuItemBuilder();
        if (id == null) {
            throw new UnexpectedStateException("action-id expected: " + DebugDump.dump(command));
        }

        // A command whose id has no key keeps its current accelerator. An id stored with a null
        // stroke sets a null accelerator.
        if (!this.bindings.containsKey(id)) {
            return;
        }

        command.setAcceleratorKey((KeyStroke) this.bindings.get(id));
    }

    Map getBindings() {
        // Returns the live map, so callers that change it change this keymap.
        return this.bindings;
    }

    public Map getMap() {
        return getBindings();
    }

    public KeyStroke getKeyStroke(final ActionId id) {
        Guard.requireNonNull(id);
        return (KeyStroke) this.bindings.get(id);
    }

    /**
     * Binds the given stroke to the action id.
     * @param id        the id
     * @param newStroke the new stroke, may be <code>null</code>
     */
    public void setKeyStroke(final ActionId id, final KeyStroke newStroke) {
        Guard.requireNonNull(id);

        this.bindings.put(id, newStroke);
    }

    /**
     * Returns the first id whose stroke matches, in HashMap iteration order. When several ids
     * share a stroke, which one comes back is unspecified.
     */
    public ActionId getActionFor(final KeyStroke stroke) {
        for (Iterator i = this.bindings.keySet().iterator(); i.hasNext();) {
            final ActionId id = (ActionId) i.next();
            final KeyStroke curStroke = (KeyStroke) this.bindings.get(id);
            if (CompareUtils.equalsNullSafe(curStroke, stroke)) {
                return id;
            }
        }

        return null;
    }
}
