/*
 * Tree selection listener that, on each selection change, first updates the project list's
 * projects and then tells its selection state to update.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ProjectTreeSelectionListener
  implements TreeSelectionListener
{
  final ProjectList container;

  ProjectTreeSelectionListener(ProjectList projectList)
  {
    container = projectList;
  }

  public void valueChanged(TreeSelectionEvent treeselectionevent)
  {
    ProjectList.updateProjects(container);
    ProjectList.getSelectionState(container).updateSelection();
  }
}
