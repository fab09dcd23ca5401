package talvatra;

import javax.swing.JComponent;

class RefreshComponentTask implements Runnable
{
    final JComponent component;
    final DeferredPanel owner;

    RefreshComponentTask(DeferredPanel owner, JComponent component)
    {
        this.owner = owner;
        this.component = component;
    }

    public void run()
    {
        // The whole owner is refreshed first; the single component only when one was given.
        owner.refreshAll();
        if (component != null) {
            DeferredPanel.getCardPanel(owner).select(component);
        }
    }
}
