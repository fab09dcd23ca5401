/*
 * Runnable that, when run, passes its file to the opener obtained from its owning lookup task.
 */
package talvatra;

class OpenFileTask implements Runnable
{
    final Handler3 file;
    final RepositoryLookupTask owner;

    OpenFileTask(RepositoryLookupTask owner, Handler3 file)
    {
        this.owner = owner;
        this.file = file;
    }

    public void run()
    {
        RepositoryLookupTask.getOpener(owner).accept(file);
    }
}
