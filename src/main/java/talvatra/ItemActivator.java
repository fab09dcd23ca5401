/*
 * Prepares a group of block sliders on activation. Every call schedules an editor update for each
 * slider, and only the first call also moves focus to the default slider and its first matching
 * text position.
 */
package talvatra;

import java.util.Iterator;

public final class ItemActivator {
    private final PaneGroup group;
    private boolean firstRun = true;

    public ItemActivator(PaneGroup sliders) {
        super();
        Guard.requireNonNull(sliders);
        this.group = sliders;
    }

    public void activate() {
        // Must run on the Swing event thread.
        EdtCheck.assertEdt();
        for (Iterator iterator = group.iterator(); iterator.hasNext();) {
            BlockSlider slider = (BlockSlider) iterator.next();
            slider.getEditor().scheduleUpdate();
        }
        if (!firstRun)
            return;
        // Cleared before focusing, so a failed focus attempt is not repeated.
        firstRun = false;
        focusFirst();
    }

    private void focusFirst() {
        group.focusDefault();
        BlockSlider currentSlider = group.getFocused();
        if (currentSlider == null)
            return;
        EditorContainer editor = currentSlider.getEditor();
        editor.requestFocusInWindow();
        TextBlockRoot root = editor.getEditorDocument().getRoot();
        // The slider's text settings must be a RevisionSelector, or the cast throws.
        RevisionSelector selector = (RevisionSelector) currentSlider.getTextSettings();
        PairProvider provider = TreeNodeSearch.findFirstMatch(root, selector);
        if (provider == null)
            return;
        TextPositions.focusWith(currentSlider, selector.select(provider));
    }
}
