package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;

/**
 * Places the buttons of a {@link ButtonGroupPanel} in one row, in the order its subclass gives. Buttons follow each
 * other with the button spacing; a section break puts the section spacing before the next button, a group break a
 * column that takes up the free width.
 */
abstract class ButtonLayout {
  private boolean first = true;
  private boolean section;
  private boolean group;

  protected ButtonLayout(ButtonGroupPanel panel) {
    Guard.requireNonNull(panel);
  }

  public abstract void layout(FormLayoutBuilder builder);

  /**
   * The free width goes before the buttons, so the row is aligned to the trailing edge.
   */
  public void addLeading(FormLayoutBuilder builder) {
    builder.nextResizeColumnIndex();
  }

  public void addTrailing(FormLayoutBuilder builder) {
    layout(builder);
  }

  protected void beginSection() {
    section = true;
  }

  protected void beginGroup() {
    group = true;
  }

  /**
   * A null list adds nothing, and a pending break waits for the next button.
   */
  protected void addButtons(List buttons, FormLayoutBuilder builder) {
    if (buttons == null) {
      return;
    }
    for (Iterator iterator = buttons.iterator(); iterator.hasNext();) {
      int column;
      if (group) {
        builder.nextResizeColumnIndex();
        column = builder.nextColumnIndex();
      } else if (first) {
        column = builder.nextColumnIndex();
      } else if (section) {
        builder.nextSectionColumnIndex();
        column = builder.nextColumnIndex();
      } else {
        builder.columnAt(DialogSpaces.getCurrent().getButtonSpacing());
        column = builder.nextColumnIndex();
      }
      group = false;
      section = false;
      first = false;
      builder.add((JButton) iterator.next(), 0, column);
    }
  }
}
