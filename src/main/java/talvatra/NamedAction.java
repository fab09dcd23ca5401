/*
 * Immutable holder tying a display name and an action id to the task that runs it.
 */
package talvatra;

final class NamedAction {
  private final String name;
  private final ActionId id;
  private final ActionTask action;

  public NamedAction(String name, ActionId id, ActionTask action) {
    this.name = name;
    this.id = id;
    this.action = action;
  }


  public String getName() {
    return name;
  }

  public ActionTask getAction() {
    return action;
  }

  public ActionId getId() {
    return id;
  }
}
