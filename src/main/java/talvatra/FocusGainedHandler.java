/*
 * Focus listener that, when its component gains focus, calls refresh2 on what
 * ProjectList.getFourthOption returns for the owning list.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedHandler
  extends FocusAdapter
{
  final ProjectList container;

  FocusGainedHandler(ProjectList projectList)
  {
    container = projectList;
  }

  public void focusGained(FocusEvent fevent)
  {
    ProjectList.getFourthOption(container).refresh2();
  }
}
