package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * On a tree selection change the projects are updated first, then the selection state.
 */
class TreeSelectionHandler3
  implements TreeSelectionListener
{
  final ProjectList container;

  TreeSelectionHandler3(ProjectList projectList)
  {
    container = projectList;
  }

  public void valueChanged(TreeSelectionEvent treeselectionevent)
  {
    ProjectList.updateProjects(container);
    ProjectList.getSelectionState(container).updateSelection();
  }
}
