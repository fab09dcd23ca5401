/*
 * Static helpers read and write named entries in an Action's value store, so each getter returns
 * exactly what its matching setter stored under the same key string.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Typed access to Action values. "Name", "ShortDescription", "SmallIcon" and "AcceleratorKey" are
 * Swing's standard keys; the others are private to this code.
 */
public final class ActionProperties {

  public static KeyStroke getAcceleratorKey(Action action) {
    // The cast returns null when the key is absent and throws ClassCastException if some other
    // type was stored under it; the other typed getters behave the same way.
    return (KeyStroke) action.getValue("AcceleratorKey");
  }

  public static void setAcceleratorKey(Action action, KeyStroke stroke) {
    action.putValue("AcceleratorKey", stroke);
  }

  /**
   * Absent or non-Boolean values read as false.
   */
  public static boolean isSelectable(Action action) {
    return Boolean.TRUE.equals(action.getValue("Selectable"));
  }

  public static void setSelectable(Action action, boolean value) {
    // The boolean is autoboxed, and the matching reader compares it with Boolean.TRUE, so false
    // and an unset key read alike.
    action.putValue("Selectable", value);
  }

  public static boolean isRadioStyle(Action action) {
    return Boolean.TRUE.equals(action.getValue("RadioStyle"));
  }

  public static void setRadioStyle(Action action, boolean value) {
    action.putValue("RadioStyle", value);
  }

  public static boolean isSelected(Action action) {
    return Boolean.TRUE.equals(action.getValue("Selected"));
  }

  public static void setSelected(Action action, boolean value) {
    action.putValue("Selected", value);
  }

  public static Icon getSmallIcon(Action action) {
    return (Icon) action.getValue("SmallIcon");
  }

  public static Icon getIcon(Action action) {
    // Reads the same SmallIcon entry as getSmallIcon; no separate icon key is consulted.
    return getSmallIcon(action);
  }

  public static void setSmallIcon(Action action, Icon icon) {
    action.putValue("SmallIcon", icon);
  }

  public static String getName(Action action) {
    return (String) action.getValue("Name");
  }

  public static void setName(Action action, String s) {
    action.putValue("Name", s);
  }

  public static String getShortDescription(Action action) {
    return (String) action.getValue("ShortDescription");
  }

  public static void setShortDescription(Action action, String s) {
    action.putValue("ShortDescription", s);
  }

  /**
   * 4 is InputEvent.META_MASK (Command on Mac); 8 is InputEvent.ALT_MASK elsewhere.
   */
  public static int getModifierKey() {
    // The platform is checked on each call rather than cached.
    return Platform.isMacRuntime() ? 4 : 8;
  }

  public static ActionId getItemId(ConfirmableAction action) {
    return (ActionId) action.getValue("ID");
  }

  public static void setItemId(ConfirmableAction action, ActionId id) {
    // getItemId casts this entry back to ActionId, so any other type stored under ID makes that
    // read throw.
    action.putValue("ID", id);
  }

  private ActionProperties() {
  }

}
