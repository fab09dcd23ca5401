/*
 * Right-aligned table renderer base that gives null items no text and hands the others to
 * renderText.
 */
package talvatra;

public abstract class ValueRenderer extends AbstractTableRenderer {
  protected ValueRenderer(String label) {
    super(TextAlignment.RIGHT, label);
  }

  protected final String getText2(Object item, int lag) {
    if (item == null) {
      return null;
    }
    return renderText(item);
  }

}
