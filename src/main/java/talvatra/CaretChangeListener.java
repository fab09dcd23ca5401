/*
 * Refreshes the given NavigatorContext on every caret update it receives.
 */
package talvatra;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretChangeListener implements CaretListener
{
  final NavigatorContext target;

  CaretChangeListener(NavigatorContext target)
  {
    this.target = target;
  }

  public void caretUpdate(CaretEvent event)
  {
    target.refresh();
  }
}
