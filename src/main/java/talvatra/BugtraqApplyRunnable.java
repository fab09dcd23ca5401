/*
 * Defers a call to BugtraqPropertiesListener.delegateApply with the stored host, properties and
 * target, so the apply can be passed to anything that runs a Runnable.
 */
package talvatra;

class BugtraqApplyRunnable implements Runnable
{
    final BugtraqProperties task;
    final ChangeEntry2 target;
    final BugtraqPropertiesListener host;

    BugtraqApplyRunnable(BugtraqPropertiesListener host, BugtraqProperties task, ChangeEntry2 target)
    {
        this.host = host;
        this.task = task;
        this.target = target;
    }

    public void run()
    {
        BugtraqPropertiesListener.delegateApply(host, task, target);
    }
}
