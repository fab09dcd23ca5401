/*
 * Completion callback that refreshes the main frame's project context.
 */
package talvatra;

class ProjectContextRefresher implements Completable
{
  final MainFrame owner;

  ProjectContextRefresher(MainFrame frame)
  {
    this.owner = frame;
  }

  public void complete() {
    MainFrame.projectContextOf(this.owner).refresh();
  }
}
