/*
 * Routes caret activity in a pane group to two abstract hooks. The constructor registers the
 * instance on every editor the group holds and on the group itself. Caret moves, refresh and
 * reload all lead to applyCaret, while running the action leads to applySelection. Both paths use
 * the focused pane's editor and caret element, and do nothing when either is null.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Reacts to caret changes in the editors of a pane group.
 */
public abstract class CaretSyncListener
        extends ConfirmableAction
        implements CaretListener, Reloadable, Refreshable6
{
    private final PaneGroup paneGroup;

    protected abstract void applyCaret(EditorContainer sourceEditor, TextBlockLine cursorElement);

    protected abstract void applySelection(EditorContainer sourceEditor, TextBlockLine cursorElement);

    protected CaretSyncListener(PaneGroup paneGroup)
    {
        Guard.requireNonNull(paneGroup);
        this.paneGroup = paneGroup;

        // Only panes the group returns at construction time get the caret and editor listeners
        // here.
        Iterator iterator = paneGroup.iterator();
        while (iterator.hasNext())
        {
            BlockSlider pane = (BlockSlider) iterator.next();

            EditorContainer e = pane.getEditor();
            e.addCaretListener(this);

            e.addListener(this);
        }
        paneGroup.addListener(this);

        // The action starts disabled; nothing in this class enables it.
        setEnabled(false);
    }

    public final void caretUpdate(CaretEvent e)
    {
        applyCurrent();
    }

    public final void refresh()
    {
        applyCurrent();
    }

    public final void reload()
    {
        applyCurrent();
    }

    public final void run()
    {
        BlockSlider focused = paneGroup.getFocused();
        if (focused == null)
        {
            return;
        }
        TextBlockLine selected = focused.getCaretElement();
        if (selected == null)
        {
            return;
        }
        applySelection(focused.getEditor(), selected);
    }

    private void applyCurrent()
    {
        BlockSlider focused = paneGroup.getFocused();
        if (focused == null)
        {
            return;
        }
        TextBlockLine selected = focused.getCaretElement();
        if (selected == null)
        {
            return;
        }
        applyCaret(focused.getEditor(), selected);
    }
}
