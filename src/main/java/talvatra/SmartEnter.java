/*
 * Takes over the text component's insert-break action. When an option is on, the new line carries
 * over the leading whitespace of the caret's line. The indent is computed before any selection
 * change, and whitespace around the caret may then be selected so the indent replaces it.
 */
package talvatra;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Inserts a new line. If an option is enabled, the indentation from the
 * previous line is inserted too.
 */
final class SmartEnter extends ComponentTextAction
{
    private static final SmartEnter INSTANCE = new SmartEnter();

    /*------------------------------------------------------------------------
    ** Registration
    */

    public static void register(ActionMap actionMap)
    {
        // "insert-break" is the action Swing text components bind Enter to, so this instance takes
        // over Enter.
        actionMap.put("insert-break", INSTANCE);
    }

    /*------------------------------------------------------------------------
    ** Construction
    */

    private SmartEnter()
    {
        super("smart-enter");
    }

    /*------------------------------------------------------------------------
    ** AbstractEditorAction
    */

    protected boolean performAction(JTextComponent component, ToggleOptions toggleOptions)
    {
        if (!component.isEditable() || !component.isEnabled()) {
            return false;
        }

        try {
            if (!toggleOptions.isOptionC()) {
                component.replaceSelection("\n");
                return true;
            }

            // The indent must be computed before selectIndentation moves the selection, because
            // computeIndent measures up to the selection start.
            String indent = computeIndent(component, toggleOptions);

            if (CaretUtils.isIndentEnabled(component)) {
                selectIndentation(component, toggleOptions);
            }
            // Whitespace selected around the caret is replaced, so it is neither left at the end
            // of the old line nor added after the new indent.
            component.replaceSelection(indent);
        } catch (BadLocationException e) {
            return false;
        }
        return true;
    }

    /**
     * Selects the whitespace around the caret, so that it gets replaced.
     */
    private void selectIndentation(JTextComponent component, ToggleOptions toggleOptions)
        throws BadLocationException
    {
        if (toggleOptions == null || !toggleOptions.isOptionD()) {
            return;
        }

        int position = component.getCaretPosition();

        int spacesScanStart = CaretUtils.offsetBy(position, -1, component);
        int spacesScanEnd = CaretUtils.offsetBy(position, 1, component);

        int selectionStart = spacesScanStart;
        int selectionEnd = position;

        int scanStartOffset = spacesScanStart;

        DocumentCharReader scanner = DocumentCharReader.createAt(component.getDocument(), scanStartOffset);
        while (scanner.hasNext()) {
            int scanOffset = scanner.offset();
            if (scanOffset >= spacesScanEnd) {
                break;
            }

            char scanChar = scanner.charAt();
            // Before the caret, each non-indent char moves selectionStart just past it. After the
            // caret, selectionEnd grows over spaces and tabs and stops at the first other char.
            // Example: scanning from 0 over foo, two spaces, the caret at 5, two spaces and bar
            // selects 3 to 7.
            if (scanOffset < position) {
                if (!isIndentChar(scanChar)) {
                    selectionStart = scanOffset + 1;
                }
            } else {
                if (isIndentChar(scanChar)) {
                    selectionEnd = scanOffset + 1;
                } else {
                    break;
                }
            }
        }

        component.select(selectionStart, selectionEnd);
    }

    private String computeIndent(JTextComponent component, ToggleOptions toggleOptions)
        throws BadLocationException
    {
        int position = component.getSelectionStart();

        int lineStart = CaretUtils.offsetBy(position, -1, component);

        if (toggleOptions.isOptionE()) {
            // With option E, a caret at the start of a line steps back over empty lines, so the
            // indent comes from the nearest earlier non-empty line. The lineStart > 0 test stops
            // at the document start.
            while (lineStart > 0 && lineStart == position) {
                position--;
                lineStart = CaretUtils.offsetBy(position, -1, component);
            }
        }

        StringBuffer indent = new StringBuffer(position - lineStart);

        // The result always starts with the newline. Example: on a line of a tab, two spaces and
        // foo, with the caret after foo, the result is a newline, a tab and two spaces.
        indent.append("\n");

        DocumentCharReader scanner = DocumentCharReader.createAt(component.getDocument(), lineStart);

        while (scanner.hasNext() && scanner.offset() < position) {
            char charAt = scanner.charAt();
            if (!isIndentChar(charAt)) {
                break;
            }
            indent.append(charAt);
        }
        return indent.toString();
    }

    private boolean isIndentChar(char ch)
    {
        return ch == '\t' || ch == ' ';
    }
}
