/*
 * Builds a CustomMetalTheme with a fixed name, a fixed palette of eighteen ints laid out as six
 * rows of three, and the given fonts. create substitutes a default main font name when mainFont is
 * null; subFont is passed through unchanged.
 */
package talvatra;

public class ThemeLoader extends CustomMetalTheme
{
    private static final int[] palette = new int[]{
        0, 0, 0,
        85, 115, 170,
        172, 210, 248,
        128, 128, 128,
        148, 144, 140,
        212, 208, 200
    };

    public static CustomMetalTheme create(String mainFont, String subFont)
    {
        if (mainFont == null)
        {
            mainFont = "Tahoma";
        }

        return new ThemeLoader(mainFont, subFont);
    }

    private ThemeLoader(String mainFont, String subFont)
    {
        super("Windows 2000", palette, mainFont, subFont);
    }
}
