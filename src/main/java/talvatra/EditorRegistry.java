/*
 * Holds up to three editor panels in fixed slots, filled in the order first, second, third. The
 * static helpers let other classes add panels through the private methods.
 */
package talvatra;

public final class EditorRegistry {
    private ComponentPanel first;
    private ComponentPanel second;
    private ComponentPanel third;

    public ComponentPanel getFirst() {
        return first;
    }

    public ComponentPanel getSecond() {
        return second;
    }

    public ComponentPanel getThird() {
        return third;
    }

    /**
     * Compares by reference, so an equal but distinct panel counts as absent.
     */
    private boolean contains(ComponentPanel editor) {
        return first == editor || second == editor || third == editor;
    }

    /**
     * Fills the first empty slot, and a fourth add throws UnexpectedStateException. Duplicates are
     * not checked here.
     */
    private void addEditor(ComponentPanel editor) {
        if (first == null) {
            first = editor;
        } else if (second == null) {
            second = editor;
        } else if (third == null) {
            third = editor;
        } else {
            throw new UnexpectedStateException("too much editors added");
        }
    }

    /**
     * A null panel is also skipped while any slot is empty, because contains then matches that
     * empty slot.
     */
    private void addIfAbsent(ComponentPanel editor) {
        if (contains(editor)) {
            return;
        }
        addEditor(editor);
    }

    static void addIfAbsentTo(EditorRegistry registry, ComponentPanel editor) {
        registry.addIfAbsent(editor);
    }

    static void addEditorTo(EditorRegistry registry, ComponentPanel editor) {
        registry.addEditor(editor);
    }
}
