/*
 * Base for named views that give a color per log entry, build their Swing component and refresh
 * it; disposing a view runs the owner it was built with.
 */
package talvatra;

import java.awt.Color;

import javax.swing.JComponent;

public abstract class BaseView implements Named {

    private final ProgressTick owner;

    public abstract Color getColor(LogEntry entry);

    public abstract JComponent createComponent();

    public abstract void refresh();

    protected BaseView(final ProgressTick owner) {
        // The owner is required because dispose calls it without a null check.
        Guard.requireNonNull(owner);
        this.owner = owner;
    }

    public final void dispose() {
        this.owner.execute();
    }

}
