package talvatra;

/**
 * Titles of actions.
 */
public final class ActionTitles {
  public static String getReloadTitle() {
    return "Reload";
  }
}
