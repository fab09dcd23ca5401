/*
 * Runnable that sets the working copy root and the current item on the repository creator's
 * context, then calls checkCurrent once both are set.
 */
package talvatra;

class RefreshTask
  implements Runnable
{
  final SvnLocation logList;
  final RepositoryCreator creator;

  RefreshTask(RepositoryCreator repositoryCreator, SvnLocation loglist)
  {
    creator = repositoryCreator;
    logList = loglist;
  }

  public void run()
  {
    RepositoryCreator.getContext(creator).setWorkingCopyRoot(RepositoryCreator.getRootDir(creator));
    RepositoryCreator.getContext(creator).setCurrentItem(logList);
    RepositoryCreator.getContext(creator).checkCurrent();
  }
}
