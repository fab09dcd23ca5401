package talvatra;

import javax.swing.JComponent;

class RefreshComponentTask implements Runnable
{
    final JComponent component;
    final ComponentHost owner;

    RefreshComponentTask(ComponentHost owner, JComponent component)
    {
        this.owner = owner;
        this.component = component;
    }

    public void run()
    {
        // The whole owner is refreshed first; the single component only when one was given.
        owner.refreshAll();
        if (component != null) {
            ComponentHost.getNotifier(owner).refresh(component);
        }
    }
}
