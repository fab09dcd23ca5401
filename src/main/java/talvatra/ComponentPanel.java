/*
 * Base for a form entry that pairs an optional label with a field, each built on first request.
 * The field comes from the subclass's createComponent. The label is either the one given to the
 * constructor or one made from the title by createDefaultComponent. setEnabledState,
 * refreshEnabled and applyEnabled carry the enabled flag to both parts. Change listeners are kept
 * in a list that the package reads through getListeners.
 */
package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Panel with a lazily built label and field; this must be created on the event dispatch thread.
 */
public abstract class ComponentPanel implements ChangeEvent2 {

    private final String title;
    private final Updater updater;

    private boolean enabled = true;

    private JComponent component;
    private JComponent fieldComponent;

    private Collection listeners;

    protected abstract JComponent createComponent();

    /**
     * A null component makes getLabelComponent build a default label from the title later; a null
     * title then leaves no label at all.
     */
    protected ComponentPanel(String title, JComponent component) {
        this.updater = new ComponentUpdater(this);
        EdtCheck.assertEdt();

        this.title = title;
        this.component = component;
    }

    public final JComponent getLabelComponent() {
        // A null from createDefaultComponent is not remembered, so each call with no title asks
        // for it again.
        if (component == null) {
            component = createDefaultComponent();
        }

        return component;
    }

    /**
     * The field is built once; a JLabel label is linked to its focus target.
     */
    public final JComponent getFieldComponent() {
        if (fieldComponent == null) {
            fieldComponent = createComponent();

            // Fetching the field also builds the label here if needed, and only a JLabel can point
            // at the field's focus target.
            if (getLabelComponent() instanceof JLabel)
                ((JLabel) getLabelComponent()).setLabelFor(SwingUtils.findFocusTarget(fieldComponent));
        }

        return fieldComponent;
    }

    public final JComponent getLayoutComponent() {
        return getFieldComponent();
    }

    /**
     * Builds the label and the field at once.
     */
    public final void initialize() {
        getFieldComponent();
    }

    public boolean isCollapsible() {
        return false;
    }

    public boolean isExpandable() {
        return false;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the flag and pushes it to the components at once, and refreshEnabled can reapply the
     * stored flag later; calling this before initialize builds both the field and the label, since
     * applyEnabled fetches both.
     */
    public final void setEnabledState(boolean enabled) {
        this.enabled = enabled;

        refreshEnabled();
    }

    /**
     * The label may be null when there is no title.
     */
    protected void applyEnabled(boolean enabled) {
        getFieldComponent().setEnabled(enabled);

        JComponent component = getLabelComponent();
        if (component != null)
            component.setEnabled(enabled);
    }

    public Updater getUpdater() {
        return updater;
    }

    /**
     * Null listeners are ignored and the list is created on first use.
     */
    public final void addListener(ChangeSetListener listener) {
        if (listener == null)
            return;

        if (listeners == null)
            listeners = new ArrayList();

        listeners.add(listener);
    }

    public final void addChangeListener(ChangeSetListener listener) {
        addListener(listener);
    }

    /**
     * Builds the field if needed, optionally brings it to the front, then asks for focus on it.
     */
    public void show(boolean scrollTo) {
        JComponent component = getFieldComponent();
        if (scrollTo)
            SwingUtils.bringToFront((Component) component);
        SwingUtils.requestFocus(component);
    }

    protected void refreshEnabled() {
        applyEnabled(enabled);
    }

    protected void refresh() {
        updater.reset();
    }

    protected JComponent createDefaultComponent() {
        if (title == null)
            return null;
        return FormLabel.create(title, this);
    }

    static Collection getListeners(ComponentPanel panel) {
        return panel.listeners;
    }
}
