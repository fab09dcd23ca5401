package talvatra;

/**
 * An action that works either on the selected items or on the selected tree node of a view.
 */
public interface ActionDefinition {
  boolean isEnabled(SelectionState2 selection, Event event);

  void perform(ViewContext context, Event event, ActionSource source);

  void perform(ViewContext context, SelectionState2 selection, ActionSource source);
}
