/*
 * Mouse listener for a check box cell editor: a release over the label's icon flips the editor's
 * value, and every release ends editing.
 */
package talvatra;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

final class IconToggleListener extends MouseAdapter {
  private final BaseCellEditor editor;
  private final JLabel iconLabel;

  public IconToggleListener(BaseCellEditor editor, JLabel iconLabel) {
    Guard.requireNonNull(editor);

    this.iconLabel = iconLabel;
    this.editor = editor;
  }

  public void mouseReleased(MouseEvent mouseEvent) {
    try {
      if (!isOverIcon(mouseEvent)) {
        return;
      }

      this.editor.setChecked(!this.editor.hasTrueValue());
    } finally {
      // Runs even when the release missed the icon or the value was not editable, so any release
      // ends the edit.
      this.editor.stopCellEditing();
    }
  }

  private boolean isOverIcon(MouseEvent mouseEvent) {
    if (!this.editor.isEditableValue()) {
      return false;
    }

    final Icon icon = this.iconLabel.getIcon();
    if (icon == null) {
      return false;
    }

    // The icon is taken to start at the label's top-left insets; e.g. a left inset of 2 and a 16
    // pixel wide icon test x against 2 and 18 through RangeUtil.isBetween.
    final int x0 = this.iconLabel.getInsets().left;
    final int y0 = this.iconLabel.getInsets().top;

    // check icon area
    final Point p = mouseEvent.getPoint();
    if (!RangeUtil.isBetween(x0, p.x, x0 + icon.getIconWidth())) {
      return false;
    }
    if (!RangeUtil.isBetween(y0, p.y, y0 + icon.getIconHeight())) {
      return false;
    }

    return true;
  }

}
