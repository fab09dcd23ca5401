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
        // The owner's indicator is stopped first; the single component is shown only when one was given.
        owner.stopIndicator();
        if (component != null) {
            DeferredPanel.getCardPanel(owner).select(component);
        }
    }
}
