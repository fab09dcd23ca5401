/*
 * Supplies UI fonts, preferring the look and feel's system font keys and deriving from Label.font
 * when a key is missing. The hint and heading styles map onto the small and emphasized fonts.
 */
package talvatra;

import java.awt.Font;

import javax.swing.UIManager;

public final class IconSet {

  // The hint and heading styles the option panels call.
  public static Font getInfoStyle() {
    return getSmallSystemFont();
  }

  public static Font getTitleStyle() {
    return getEmphasizedSystemFont();
  }

  public static Font getEmphasizedSystemFont() {
    Font result = UIManager.getFont("EmphasizedSystemFont");
    if (result != null) {
      return result;
    }

    // Fallback: Label.font in bold.
    return UIManager.getFont("Label.font").deriveFont(Font.BOLD);
  }

  public static Font getSmallSystemFont() {
    Font result = UIManager.getFont("SmallSystemFont");
    if (result != null) {
      return result;
    }

    Font font = UIManager.getFont("Label.font");
    float size = font.getSize2D();
    // Fonts of 11 points or less drop one point, larger ones scale by 0.9: 11 becomes 10 and 13
    // becomes 11.7.
    return font.deriveFont(size <= 11 ? size - 1 : size * 0.9f);
  }

  public static Font getSystemFont() {
    Font result = UIManager.getFont("SystemFont");
    return result != null ? result : UIManager.getFont("Label.font");
  }

}
