package talvatra;

/**
 * Provides the default status text.
 */
public class StatusText {
  /**
   * Text shown when no other status is set.
   */
  public static String getText() {
    return "Ready";
  }

}
