package talvatra;

/**
 * Defers applying task to target through host until run is called.
 */
class ActionRunner5 implements Runnable
{
    final IgnoreFilter task;
    final ChangeEntry2 target;
    final BugtraqPropertiesListener host;

    ActionRunner5(BugtraqPropertiesListener host, IgnoreFilter task, ChangeEntry2 target)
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
