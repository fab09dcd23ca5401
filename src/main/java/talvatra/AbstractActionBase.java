/*
 * Abstract base for actions that only passes its selection state on to the change handler
 * superclass.
 */
package talvatra;

public abstract class AbstractActionBase extends AbstractChangeHandler
{
  protected AbstractActionBase(SelectionState selectionState)
  {
    super(selectionState);
  }
}
