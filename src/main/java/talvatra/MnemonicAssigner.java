/*
 * Assigns unique keyboard mnemonics to the buttons, labels and editors of a panel, with child
 * assigners for sub-panels that must avoid the parent's choices. Items that already carry a
 * mnemonic reserve it; the rest wait in a pending list until finish. Off Mac, finish sorts each
 * pending item's options by how often each option text occurs, then lets every item take its first
 * free character in repeated passes. Children run afterwards with the parent's used set copied in,
 * so finish is called only on a top-level assigner. An auto-apply assigner runs finish after each
 * added item and cannot create children.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class MnemonicAssigner {
    public static MnemonicAssigner create() {
        return new MnemonicAssigner(false, false);
    }

    public static MnemonicAssigner createAutoApply() {
        return new MnemonicAssigner(true, false);
    }

    /**
     * Items still without a mnemonic; an item leaves this list once a character is picked for it.
     */
    private final List pending = new ArrayList();
    /**
     * Characters already taken, stored as Character objects; copied into each child before the
     * child runs.
     */
    private final Set usedMnemonics = new HashSet();
    private final List children = new ArrayList(2);
    /**
     * A nested assigner is run only through its parent's assignAll, and a direct finish call on it
     * throws.
     */
    private final boolean nested;

    private final boolean autoApply;

    private MnemonicAssigner(boolean autoApply, boolean nested) {
        this.autoApply = autoApply;
        this.nested = nested;
    }

    public void addButton(AbstractButton button) {
        Guard.requireNonNull(button);
        addItem(MnemonicButton.wrap(button));
    }

    public void addLabel(JLabel label) {
        Guard.requireNonNull(label);
        addItem(LabelCandidates.create(label));
    }

    public void addEditor(ChangeEvent2 editor) {
        Guard.requireNonNull(editor);

        // The label component takes priority: an editor with a JLabel is registered through that
        // label, otherwise a button field is wrapped, and anything else is rejected.
        JComponent labelComponent = editor.getLabelComponent();
        if (labelComponent instanceof JLabel) {
            addLabel((JLabel) labelComponent);
            return;
        }

        JComponent editorComponent = editor.getFieldComponent();
        if (editorComponent instanceof AbstractButton) {
            addItem(MnemonicButton.wrap((AbstractButton) editorComponent));
            return;
        }

        throw new IllegalArgumentException("Unsupported editor " + DebugDump.dump(editor));
    }

    public void addItem(ChangeEvent2 editor) {
        addEditor(editor);
    }

    public void add(ChangeEvent2 editor) {
        addEditor(editor);
    }

    public void addButton(ChangeEvent2 editor) {
        addEditor(editor);
    }

    public void addPanel(ChangeEvent2 editor) {
        addEditor(editor);
    }

    public MnemonicAssigner createChild() {
        // Children can only be created on assigners without auto-apply.
        Guard.checkCondition(!this.autoApply);
        MnemonicAssigner child = new MnemonicAssigner(false, true);
        this.children.add(child);
        return child;
    }

    public void finish() {
        if (nested) {
            throw new UnexpectedStateException("will be invoked by the parent");
        }

        // On Mac nothing is assigned, and children are skipped too, since they run only from
        // assignAll.
        if (Platform.isMac()) {
            return;
        }

        assignAll();
    }

    public void assign() {
        finish();
    }

    private void assignAll() {
        registerItems();

        // Each pass tries every pending item against the current used set, and the loop stops when
        // a pass leaves the pending count unchanged; for example, 3 pending items, then 2 assigned
        // in the first pass and none in the second, stop with 1 still pending.
        int pendingBefore;
        int pendingAfter = pending.size();

        do {
            pendingBefore = pendingAfter;
            Iterator iterator = pending.iterator();

            while (iterator.hasNext()) {
                QueryTokenizer item = (QueryTokenizer) iterator.next();
                Character mnemonic = pickMnemonic(item, usedMnemonics);

                if (mnemonic != null) {
                    usedMnemonics.add(mnemonic);
                    // Removing through the iterator lets the pass continue while the list shrinks.
                    iterator.remove();
                }
            }

            pendingAfter = pending.size();
        } while (pendingAfter != pendingBefore);

        Iterator childIter = this.children.iterator();

        while (childIter.hasNext()) {
            MnemonicAssigner child = (MnemonicAssigner) childIter.next();
            // Each child starts with the parent's final choices, but siblings do not see each
            // other's picks, since a child adds to its own set only.
            child.usedMnemonics.addAll(this.usedMnemonics);
            child.assignAll();
        }
    }

    private void addItem(QueryTokenizer item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }

        // The token count is taken as the item's existing mnemonic code: a positive value is
        // reserved as that char, and zero or less puts the item in the pending list.
        int mnemonic = item.getTokenCount();

        if (mnemonic > 0) {
            usedMnemonics.add(new Character((char) mnemonic));
        } else {
            pending.add(item);
        }

        // With auto-apply, each added item is assigned at once (off Mac) instead of waiting for an
        // explicit finish.
        if (autoApply) {
            finish();
        }
    }

    private void registerItems() {
        Map counters = countCharacters();
        MnemonicCounter characterCounter = new MnemonicCounter(this, counters);

        Iterator iterator = pending.iterator();
        while (iterator.hasNext()) {
            QueryTokenizer item = (QueryTokenizer) iterator.next();
            item.sortTokens(characterCounter);
        }
    }

    private Map countCharacters() {
        Map counters = MapFactory.newMap();

        Iterator pendingIter = pending.iterator();
        while (pendingIter.hasNext()) {
            QueryTokenizer item = (QueryTokenizer) pendingIter.next();
            Iterator optionsIter = item.getTokens().iterator();

            while (optionsIter.hasNext()) {
                MnemonicOption option = (MnemonicOption) optionsIter.next();
                String string = option.getText();
                // Counts are keyed by option text; for example, two pending items that both offer
                // "NAME" give that text a count of 2.
                Counter counter = (Counter) counters.get(string);

                if (counter != null) {
                    counter.increment();
                } else {
                    counters.put(string, new Counter(1));
                }
            }
        }
        return counters;
    }

    /**
     * Scans the option texts column by column: position 0 of each option in order, then position
     * 1, and so on, and returns the first character not yet used. For example, with options "OPEN"
     * at index 0 and "FILE" at index 5 and used {O, F}, position 0 fails for both, and position 1
     * yields P, reported at index 1. Only digits, A to Z and the three listed umlauts qualify, so
     * lowercase text ends a column early.
     */
    private Character pickMnemonic(QueryTokenizer item, Set usedMnemonics) {
        List candidates = new ArrayList(item.getTokens());
        int candidatePosition = 0;

        while (candidates.size() > 0) {
            Iterator altIter = candidates.iterator();

            while (altIter.hasNext()) {
                MnemonicOption option = (MnemonicOption) altIter.next();
                String string = option.getText();

                if (candidatePosition >= string.length()) {
                    // Options shorter than the current position are dropped; the outer loop ends
                    // when none remain.
                    altIter.remove();
                    continue;
                }

                char c = string.charAt(candidatePosition);
                if (!isMnemonicChar(c)) {
                    // A non-mnemonic character skips only the remaining options at this position;
                    // the next position is still tried for all remaining options.
                    break;
                }

                Character mnemonic = new Character(c);

                if (!usedMnemonics.contains(mnemonic)) {
                    // The reported index is the option's start index plus the position, which is
                    // the character's place in the item's full text.
                    item.onToken(c, option.getIndex() + candidatePosition);
                    return mnemonic;
                }
            }

            candidatePosition++;
        }
        // Null means no option offered a free character, so the item stays pending.
        return null;
    }

    private static boolean isMnemonicChar(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        }
        if (c >= 'A' && c <= 'Z') {
            return true;
        }
        return (c == 'Ä' || c == 'Ö' || c == 'Ü');
    }
}
