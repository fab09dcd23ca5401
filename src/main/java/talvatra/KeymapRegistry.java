package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The accelerator keymaps of all window kinds, in registration order; each keymap keeps its
 * window's menu bar, the context that names its actions, and its default key strokes.
 */
public final class KeymapRegistry {
  private final List keys = new ArrayList();
  private final Map menus = new HashMap();
  private final Map contexts = new HashMap();
  private final Map defaults = new HashMap();

  public void register(MutableKeymap key, MenuContainer menu, MenuContext context, Map defaultStrokes) {
    Guard.requireNonNull(key);
    Guard.checkCondition(!keys.contains(key));
    keys.add(key);
    menus.put(key, menu);
    contexts.put(key, context);
    defaults.put(key, defaultStrokes);
  }

  public List keys() {
    return new ArrayList(keys);
  }

  public MenuContainer valueOf(MutableKeymap key) {
    return (MenuContainer) menus.get(key);
  }

  public MenuContext typeOf(MutableKeymap key) {
    return (MenuContext) contexts.get(key);
  }

  public Map mapOf(MutableKeymap key) {
    return (Map) defaults.get(key);
  }
}
