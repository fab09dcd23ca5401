package talvatra;

/**
 * Context information during collecting menu-actions.
 */
public interface MenuContext {

  /**
   * Both overloads turn their argument into text for the menu being collected.
   */
  String format(ActionId action);

  String format(String path);

}
