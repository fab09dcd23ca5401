/*
 * Tests whether a confirmable action applies to a given action event.
 */
package talvatra;

import java.awt.event.ActionEvent;

public interface ActionPredicate {
  boolean matches(ConfirmableAction action, ActionEvent e);
}
