/*
 * Holds the default key strokes, names and descriptions of actions, each keyed by ActionId, plus
 * which actions belong to which context objects. Every registration form ends in registerAction,
 * which checks the id and key stroke before filling the maps. format and process read the stored
 * names back, so an id must be registered before either is called for it. createKeyBinding wraps
 * this keymap in a FilteredListener over a new MenuStructure.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;

public class DefaultKeymap implements MenuContext, ItemAction {

    /**
     * Holds null for actions without a default key, yet the id still counts as registered.
     */
    private final Map defaultKeyStrokes = new HashMap();
    private final Map actionNames = new HashMap();
    private final Map actionDescriptions = new HashMap();
    private final Set contextualActions = new HashSet();
    /**
     * Context objects are compared by equals and hashCode; each maps to the set of ActionIds
     * registered for it.
     */
    private final Map actionsByContext = new HashMap();

    public final String format(ActionId actionId) {
        Guard.requireNonNull(actionId);

        final String name = (String) actionNames.get(actionId);
        // Fails for an id never registered, since no name was stored for it.
        Guard.requireNonNull(name, "name expected for " + actionId);

        return name;
    }

    public String format(String actionId) {
       // No String ids are kept here, so every call throws.
       throw new UnexpectedStateException("No custom id known");
    }

    /**
     * Copies the stored name and description onto the action and hands it the id for its menu
     * item. The containsKey check rejects an unregistered id.
     */
    public final void process(ConfirmableAction action, ActionId actionId) {
        Guard.requireNonNull(action);
        Guard.requireNonNull(actionId);
        Guard.checkCondition(actionNames.containsKey(actionId));

        action.setName((String) actionNames.get(actionId));
        action.setShortDescription((String) actionDescriptions.get(actionId));
        action.setMenuItemBuilder(actionId);
    }

    /**
     * Returns the live map, not a copy.
     */
    public final Map getDefaultKeyStrokes() {
        return defaultKeyStrokes;
    }

    public ViewController createKeyBinding(String name) {
        final MenuStructure menuStructure = new MenuStructure(name);
        return new FilteredListener(this, menuStructure);
    }

    public final void register(ActionId actionId, KeyStroke keyStroke, String name, String description, boolean appliesToContext) {
        // Passes no contexts, so an action registered here with appliesToContext true joins
        // contextualActions but no context set.
        registerAction(actionId, keyStroke, name, description, appliesToContext, new Object[0]);
    }

    public final void add(ActionId actionId, KeyStroke keyStroke, String name, String description, boolean appliesToContext) {
        register(actionId, keyStroke, name, description, appliesToContext);
    }

    // The form CompareWindowActions calls.
    public final void bind(ActionId actionId, KeyStroke keyStroke, String name, String description, boolean appliesToContext) {
        register(actionId, keyStroke, name, description, appliesToContext);
    }

    public final void register(ActionId actionId, KeyStroke keyStroke, String name, String description, boolean appliesToContext, Object[] actionContexts) {
        registerAction(actionId, keyStroke, name, description, appliesToContext, actionContexts);
    }

    // The form KeyBindings calls.
    public final void addAction(ActionId actionId, KeyStroke keyStroke, String name, String description, boolean appliesToContext, Object[] actionContexts) {
        registerAction(actionId, keyStroke, name, description, appliesToContext, actionContexts);
    }

    public final void registerAction(ActionId actionId, KeyStroke keyStroke, String name, String description, boolean appliesToContext, Object[] actionContexts) {
        Guard.requireNonNull(actionId);
        Guard.requireNonNull(name);
        // Each id may be registered once. The map can hold null values, so a second registration
        // of the same id fails even when neither call had a key stroke.
        Guard.checkCondition(!defaultKeyStrokes.containsKey(actionId));

        // Only a non-null stroke is validated, and isAllowedKey looks at the key code alone,
        // ignoring modifiers.
        if (keyStroke != null) {
            final int keyCode = keyStroke.getKeyCode();
            Guard.checkCondition(isAllowedKey(keyCode), keyCode + " should not be used by default (action id: " + actionId.toString() + ")");

            // On macOS these exact strokes are refused: Cmd+Comma, Cmd+H and Cmd+Alt+H. The
            // comparison is on the whole KeyStroke, so H with other modifiers still passes.
            if (Platform.isMacRuntime()) {
                Guard.checkCondition(keyCode != KeyEvent.VK_INSERT);
                Guard.checkCondition(!CompareUtils.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, KeyEvent.META_MASK)));
                Guard.checkCondition(!CompareUtils.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.META_MASK)));
                Guard.checkCondition(!CompareUtils.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.META_MASK | KeyEvent.ALT_MASK)));
            }
        }

        // The maps are filled only after every check passes, so a failed check leaves no partial
        // entry.
        defaultKeyStrokes.put(actionId, keyStroke);
        actionNames.put(actionId, name);
        actionDescriptions.put(actionId, description);

        if (!appliesToContext) {
            return;
        }

        contextualActions.add(actionId);

        for (int i = 0; i < actionContexts.length; i++) {
            Object context = actionContexts[i];
            Set actions = (Set) actionsByContext.get(context);
            if (actions == null) {
                actions = new HashSet();
                actionsByContext.put(context, actions);
            }
            actions.add(actionId);
        }
    }

    /**
     * Accepts letters, digits, F1 to F12, the arrow keys and the listed editing and keypad keys.
     * Help is accepted only on macOS and Insert only elsewhere. For example VK_F13 lies outside
     * every range and is not in the switch, so it returns false.
     */
    private boolean isAllowedKey(int keyCode) {
        if (RangeUtil.isBetween(KeyEvent.VK_F1, keyCode, KeyEvent.VK_F12)) {
            return true;
        }

        if (RangeUtil.isBetween(KeyEvent.VK_A, keyCode, KeyEvent.VK_Z)) {
            return true;
        }

        if (RangeUtil.isBetween(KeyEvent.VK_0, keyCode, KeyEvent.VK_9)) {
            return true;
        }
        if (RangeUtil.isBetween(KeyEvent.VK_LEFT, keyCode, KeyEvent.VK_DOWN)) {
            return true;
        }

        if (Platform.isMacRuntime()) {
            if (keyCode == KeyEvent.VK_HELP) {
                return true;
            }
        } else {
            if (keyCode == KeyEvent.VK_INSERT) {
                return true;
            }
        }

        switch (keyCode) {
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_COMMA:
            case KeyEvent.VK_PERIOD:
            case KeyEvent.VK_MINUS:
            case KeyEvent.VK_SPACE:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_END:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_DIVIDE:
            case KeyEvent.VK_MULTIPLY:
            case KeyEvent.VK_SUBTRACT:
            case KeyEvent.VK_ADD:
                return true;
        }

        return false;
    }

    protected final Set getActionsForContext(Object context) {
        final Set actions = (Set) actionsByContext.get(context);
        // Returns null, not an empty set, when nothing was registered for the context; otherwise
        // it returns a read-only view.
        return (actions != null) ? Collections.unmodifiableSet(actions) : null;
    }

    static Set getContextualActions(DefaultKeymap x) {
        return x.contextualActions;
    }



    public final Map getMap() {
        return getDefaultKeyStrokes();
    }
}
