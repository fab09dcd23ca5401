/*
 * A Runnable that, when run, asks the stored component for focus within its window.
 */
package talvatra;

import java.awt.Component;

class FocusRequester implements Runnable
{
  public void run()
  {
    owner.requestFocusInWindow();
  }

  final Component owner;

  FocusRequester(Component owner)
  {
    this.owner = owner;
  }
}
