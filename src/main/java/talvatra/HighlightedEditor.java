/*
 * Marks ranges of an editor's styled text with a boolean attribute stored under HIGHLIGHT_KEY.
 * refreshHighlighting clears the mark over the whole document and from the kit's input attributes,
 * then, when the revision source yields a NamedListSource, asks its spell checker to load
 * dictionaries with a refresh task and marks every range listFor returns for the current text.
 * isHighlighted reads the mark back at one position.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class HighlightedEditor {
    public final static Object HIGHLIGHT_KEY = new Object();

    private final ActionSource context;
    private final RevisionSource syntaxProvider;
    private final JEditorPane editor;

    public static boolean isHighlighted(StyledDocument doc, int pos) {
        Element elem = doc.getCharacterElement(pos);
        if (elem == null) {
            return false;
        }
        Boolean obj = (Boolean) elem.getAttributes().getAttribute(HIGHLIGHT_KEY);
        return obj != null && obj.booleanValue();
    }

    public HighlightedEditor(RevisionSource provider, JEditorPane editor, ActionSource context) {
        this.syntaxProvider = Guard.requireNonNull(provider);
        this.editor = Guard.requireNonNull(editor);
        this.context = Guard.requireNonNull(context);
        this.editor.setDocument(new NonUndoableDocument(null));
    }

    public JEditorPane getEditor() {
        return this.editor;
    }

    public void refreshHighlighting() {
        StyledDocument doc = (StyledDocument) this.editor.getDocument();
        int caretPos = this.editor.getCaretPosition();
        String text = null;
        try {
            text = doc.getText(0, doc.getLength());
        } catch (BadLocationException ex) {
            throw new UnexpectedStateException(ex);
        }

        // Read before clearing, at the character left of the caret (0 at the start); when it was
        // unmarked, a range holding the caret stays unmarked, e.g. caret 7 in range 3..7, but not
        // caret 3.
        boolean doHighlight = isHighlighted(doc, Math.max(0, caretPos - 1));

        MutableAttributeSet set = new SimpleAttributeSet();
        StyledEditorKit kit = (StyledEditorKit) this.editor.getEditorKit();
        MutableAttributeSet inputAttributes = kit.getInputAttributes();
        // Resetting the input attributes keeps text typed next from inheriting the mark.
        inputAttributes.addAttribute(HIGHLIGHT_KEY, Boolean.FALSE);
        set.addAttribute(HIGHLIGHT_KEY, Boolean.FALSE);
        // The replace flag is false, so other character attributes stay and only HIGHLIGHT_KEY is
        // set to FALSE.
        doc.setCharacterAttributes(0, doc.getLength(), set, false);

        NamedListSource provider = this.syntaxProvider.getRevisions();
        if (provider == null) {
            return;
        } else {
            // Dictionaries are requested with a VisibleRefreshTask for this editor before any
            // range is listed.
            provider.getSpellChecker().loadDictionaries(context, new VisibleRefreshTask(this));
        }

        MutableAttributeSet highLight = new SimpleAttributeSet();
        highLight.addAttribute(HIGHLIGHT_KEY, Boolean.TRUE);

        Collection highLightRanges = provider.listFor(text);
        for (Iterator i = highLightRanges.iterator(); i.hasNext();) {
            WordRange range = (WordRange) i.next();
            if (!doHighlight && range.getStart() < caretPos && caretPos <= range.getEnd()) {
                continue;
            }
            // Length is end minus start, so range 3..7 marks four characters from offset 3.
            doc.setCharacterAttributes(range.getStart(), range.getEnd() - range.getStart(), highLight, false);
        }
    }

    static JEditorPane editorOf(HighlightedEditor owner) {
        return owner.editor;
    }
}
