package talvatra;

import javax.swing.Icon;

/**
 * Plain holder for icon, visibility and size. It is visible from construction, while the icon
 * stays null and the size 0x0 until set. Reads go through the static package accessors.
 */
public final class IconLabel2 {

  private Icon icon;
  private boolean visible;
  private int width;
  private int height;

  private IconLabel2() {
    this.visible = true;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  static Icon getIcon(IconLabel2 instance) {
    return instance.icon;
  }

  static boolean isVisible(IconLabel2 instance) {
    return instance.visible;
  }

  static int getWidth(IconLabel2 instance) {
    return instance.width;
  }

  static int getHeight(IconLabel2 instance) {
    return instance.height;
  }

}
