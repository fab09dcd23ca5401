/*
 * Keeps up to two selection handlers pointed at the focused BlockSlider of a PaneGroup. The binder
 * registers itself on every slider, on each slider's editor (focus, caret and general listeners)
 * and on the group. Every one of those callbacks, as well as refresh and reload, runs refresh6,
 * which reads the focused slider and passes it to whichever handlers exist. Each handler is
 * created once, through createFirstHandler or createSecondHandler, and receives this binder for
 * both of its constructor arguments.
 */
package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ComponentBinder implements FocusListener, CaretListener, ChangeListener,
    Reloadable, Refreshable6
{
    private final PaneGroup components;
    private final DiffFactory model;

    private TextSelectionAction firstHandler;
    private TextSelectionAction secondHandler;

    public static ComponentBinder bind(DiffFactory model, PaneGroup components)
    {
        return new ComponentBinder(model, components);
    }

    private ComponentBinder(DiffFactory model, PaneGroup components)
    {
        this.model = model;
        this.components = components;

        for (Iterator it = this.components.iterator(); it.hasNext();)
        {
            // Each element of the group is cast to BlockSlider; an element of any other type
            // throws ClassCastException.
            final BlockSlider blockSlider = (BlockSlider) it.next();
            blockSlider.addChangeListener(this);

            final EditorContainer editor = blockSlider.getEditor();
            editor.addFocusListener(this);
            editor.addCaretListener(this);
            editor.addListener(this);
        }

        this.components.addListener(this);
    }

    public void stateChanged(ChangeEvent e)
    {
        refresh6();
    }

    public void caretUpdate(CaretEvent e)
    {
        refresh6();
    }

    public void focusGained(FocusEvent e)
    {
        refresh6();
    }

    public void focusLost(FocusEvent e)
    {
        refresh6();
    }

    public void refresh()
    {
        refresh6();
    }

    public void reload()
    {
        refresh6();
    }

    public void refresh6()
    {
        final BlockSlider selectedDiff = components.getFocused();

        // A handler that has not been created yet is skipped. Both handlers receive the same
        // focused slider.
        if (firstHandler != null)
        {
            firstHandler.setSelection(selectedDiff);
        }

        if (secondHandler != null)
        {
            secondHandler.setSelection(selectedDiff);
        }
    }

    public ConfirmableAction createSecondHandler()
    {
        // Each handler may be created only once; a second call fails this guard.
        Guard.checkCondition(secondHandler == null);

        secondHandler = new ForwardingSelectHandler(this, this);

        return secondHandler;
    }

    public ConfirmableAction createFirstHandler()
    {
        Guard.checkCondition(firstHandler == null);

        firstHandler = new ForwardingCommandHandler(this, this);

        return firstHandler;
    }

    /**
     * Static accessor that lets other classes in the package read the model without a public
     * getter.
     */
    static DiffFactory getModel(ComponentBinder binder)
    {
        return binder.model;
    }
}
