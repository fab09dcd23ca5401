/*
 * Read-only access to three options: ignoring whitespace, the word-break mode selection and
 * trimming inner lines.
 */
package talvatra;

public interface State {
    boolean isIgnoreWhitespaces();

    WordBreakMode getSelection();

    boolean isTrimInnerLines();
}
