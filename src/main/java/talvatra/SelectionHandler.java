/*
 * A change listener that, on each target-change event, refreshes the owning AlphaColorButton's
 * display with the button's current color.
 */
package talvatra;

class SelectionHandler implements ChangeSetListener
{
  public void onTargetChanged(ChangeEvent2 event)
  {
    AlphaColorButton.updateDisplay(owner, owner.getColor());
  }

  final AlphaColorButton owner;

  SelectionHandler(AlphaColorButton owner)
  {
    this.owner = owner;
  }
}
