package talvatra;

import javax.swing.Icon;

/**
 * A layer of a CompositeIcon: its icon, visibility and offset. It is visible from construction,
 * while the icon stays null and the offset 0,0 until set. Reads go through the static package
 * accessors.
 */
public final class IconLayer {

  private Icon icon;
  private boolean visible;
  private int width;
  private int height;

  IconLayer() {
    this.visible = true;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setPosition(int x, int y) {
    setLocation(x, y);
  }

  public void setLocation(int x, int y) {
    this.width = x;
    this.height = y;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  static Icon iconOf(IconLayer instance) {
    return instance.icon;
  }

  static boolean isVisible(IconLayer instance) {
    return instance.visible;
  }

  static int xOf(IconLayer instance) {
    return instance.width;
  }

  static int yOf(IconLayer instance) {
    return instance.height;
  }

}
