/*
 * Change-set listener that refreshes the owning project list's state whenever its target changes.
 */
package talvatra;

class EventHandler
  implements ChangeSetListener
{
  final ProjectList container;

  EventHandler(ProjectList projectList)
  {
    container = projectList;
  }

  public void onTargetChanged(ChangeEvent2 changeEvent)
  {
    ProjectList.refreshState(container);
  }
}
