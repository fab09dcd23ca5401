/*
 * Metal theme preset titled "Windows XP", built from a fixed color table and the given fonts. The
 * private constructor makes create the only way to obtain one. create uses "Tahoma" when no
 * default font name is given and passes fontName through unchanged.
 */
package talvatra;

public class WindowsXpTheme extends CustomMetalTheme {
  /**
   * Eighteen values in six groups of three, passed unchanged to CustomMetalTheme.
   */
  private static final int[] XP_COLORS = new int[]{
    0x00, 0x00, 0x00,
    0x55, 0x73, 0xaa,
    0xac, 0xd2, 0xf8,

    0x80, 0x80, 0x80,
    0xa5, 0xa3, 0x97,
    0xec, 0xe9, 0xd8,
  };

  public static CustomMetalTheme create(String defaultFontName, String fontName) {
    if (defaultFontName == null) {
      defaultFontName = "Tahoma";
    }
    return new WindowsXpTheme(defaultFontName, fontName);
  }

  private WindowsXpTheme(String defaultFontName, String fontName) {
    super("Windows XP", XP_COLORS, defaultFontName, fontName);
  }
}
