/*
 * Refreshes its SelectionPanel4 owner whenever a set change arrives; the set is cast from
 * handleObject's argument but never inspected.
 */
package talvatra;

import java.util.Set;

class SetChangeHandler implements Command {

  final SelectionPanel4 owner;

  SetChangeHandler(SelectionPanel4 panel) {
    owner = panel;
  }

  public void onSetChanged(Set currentSelection) {
    SelectionPanel4.refresh(owner);
  }

  public void handleObject(Object incomingModel) {
    onSetChanged(((Set) incomingModel));
  }

}
