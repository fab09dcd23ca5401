/*
 * Renders a reference item's shortcut column, showing text only when the stroke stored in the
 * item's properties under its target differs from the item's current stroke.
 */
package talvatra;

import javax.swing.KeyStroke;

/**
 * Shows a shortcut only when it differs from the item's current key stroke.
 */
class ShortcutMenuItem extends ReferenceRenderer {
  final ReferenceOwner owner;

  ShortcutMenuItem(ReferenceOwner treeOwner, String title) {
    super(title);
    this.owner = treeOwner;
  }

  protected String getShortcutText(ReferenceItem item) {
    KeyStroke stroke = item.getKeyStroke();
    KeyStroke stroke1 = (KeyStroke) item.getProperties().get(item.getTarget());
    if (CompareUtils.equalsNullSafe(stroke, stroke1)) {
      return null;
    } else {
      return stroke1 == null ? "<none>" : KeyStrokeText.toMacText(stroke1);
    }
  }

  protected String renderText(Object o) {
    return this.getShortcutText((ReferenceItem) o);
  }

}
