package talvatra;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * The CheckBoxIconFactory provides icons that look like check boxes, checked or not, enabled or not.
 */
public class CheckBoxIconFactory implements TreeStateIconProvider {
  /**
   * The icons are built once when the class loads, from the look-and-feel check box icon at that
   * moment.
   */
  private static final Icon checkedEnabledIcon = createIcon(true, true);
  private static final Icon uncheckedEnabledIcon = createIcon(false, true);
  private static final Icon checkedDisabledIcon = createIcon(true, false);
  private static final Icon uncheckedDisabledIcon = createIcon(false, false);

  private static final CheckBoxIconFactory instance = new CheckBoxIconFactory();

  /**
   * Gets a check box icon for the given state.
   *
   * @param fileObject the object the icon is requested for; not used.
   * @param editable true if the Icon should represent an enabled check box.
   * @param checked true if the Icon should represent a checked check box.
   */
  public Icon getIcon(Object fileObject, boolean editable, boolean checked) {
    Icon requestedIcon;

    if (editable) {
      requestedIcon = checked ? checkedEnabledIcon : uncheckedEnabledIcon;
    } else {
      requestedIcon = checked ? checkedDisabledIcon : uncheckedDisabledIcon;
    }

    return requestedIcon;
  }

  public static CheckBoxIconFactory getInstance() {
    return instance;
  }

  /**
   * Paints the look-and-feel check box icon, as drawn for a flat-bordered check box in the given
   * state, into an image the same size.
   */
  private static Icon createIcon(boolean checked, boolean enabled) {
    Icon prototypeIcon = UIManager.getIcon("CheckBox.icon");
    BufferedImage image = new BufferedImage(prototypeIcon.getIconWidth(), prototypeIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

    JCheckBox box = new JCheckBox();
    box.setBorderPaintedFlat(true);
    box.setSelected(checked);
    box.setEnabled(enabled);

    Graphics2D g = image.createGraphics();

    try {
      prototypeIcon.paintIcon(box, g, 0, 0);
    } finally {
      // Releases the graphics even when painting fails.
      g.dispose();
    }

    return new ImageIcon(image);
  }
}
