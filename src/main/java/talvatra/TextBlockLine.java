/*
 * Swing leaf Element for one line of a TextBlockRoot. It holds its characters in a span allocated
 * from the root's position tracker, together with a style that can be replaced. Offsets come from
 * the positioned base, and the start is -1 while the line is detached. The line never has
 * children, and its attribute set is always the same empty one.
 */
package talvatra;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

public class TextBlockLine extends PositionedElement implements Element {

  private static final AttributeSet EMPTY_ATTRIBUTES = new SimpleAttributeSet();

  private final TextBlockRoot parentBlock;

  private final TextSpan text;

  private Sortable style;

  public TextBlockLine(final TextBlockRoot parentBlock, final String text, final Sortable style) {
    Guard.requireNonNull(parentBlock);
    Guard.requireNonNull((Object) text);
    Guard.requireNonNull(style);
    this.parentBlock = parentBlock;
    // Stores the text with a newline appended, so "abc" is allocated as a, b, c and a newline;
    // toLineChars rejects a line that already ends in a newline.
    this.text = parentBlock.getPositionTracker().allocate(toLineChars(text));

    this.style = style;
  }

  public Document getDocument() {
    return parentBlock.getDocument();
  }

  public Element getParentElement() {
    return parentBlock;
  }

  public String getName() {
    return "line";
  }

  public AttributeSet getAttributes() {
    return EMPTY_ATTRIBUTES;
  }

  public int getStartOffset() {
    return isAttached() ? getOffset() : -1;
  }

  /**
   * Start plus span length: attached at offset 10, the span of "abc" plus its newline ends at 14.
   * Detached, the result is -1 plus the span length.
   */
  public int getEndOffset() {
    return getStartOffset() + text.getLength();
  }

  public int getElementIndex(final int offset) {
    return 0;
  }

  public int getElementCount() {
    return 0;
  }

  public Element getElement(final int i) {
    return null;
  }

  public boolean isLeaf() {
    return true;
  }

  public Sortable getStyle() {
    return style;
  }

  public int getLength() {
    return text.getLength();
  }

  public String toString() {
    return "TextBlockLine" + DebugDump.identityTag(this) + " (" + getStartOffset() + ", " + getEndOffset() + ") " + getText();
  }

  public String getText() {
    return text.asString();
  }

  public void setStyle(final Sortable newStyle) {
    Guard.requireNonNull(newStyle);
    this.style = newStyle;
  }

  public boolean belongsTo(final TextBlockRoot block) {
    return parentBlock == block;
  }

  private static char[] toLineChars(final CharSequence text) {
    // Throws UnexpectedStateException for text ending in a newline, since one is always added
    // below; empty text becomes a single newline.
    if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') throw new UnexpectedStateException();
    final char[] result = new char[text.length() + 1];
    for (int i = 0; i < text.length(); i++) result[i] = text.charAt(i);
    result[text.length()] = '\n';
    return result;
  }

  public void setVisible(final boolean visible) {
    super.setVisible(visible);
  }


  public void setSelection(final Sortable newStyle) {
    setStyle(newStyle);
  }
}
