/*
 * Bundles a base color, a darker shade of it and a selection background, built only through static
 * factories. fromColor derives the dark shade with Color.darker and uses either the base or a
 * fully transparent color for selection. transparentScheme makes all three transparent.
 */
package talvatra;

import java.awt.Color;

/**
 * A color together with its darker shade and a selection color.
 */
public class Bounds {
    public static Bounds fromColor(Color color) {
        return fromColor(color, false);
    }

	public static Bounds transparentScheme() {
		return new Bounds(TRANSPARENT, TRANSPARENT, TRANSPARENT);
	}
	
	public static Bounds fromColor(Color color, boolean transparent) {
        final Color selectionBackgroundColor;

        // With transparent true only the selection becomes transparent; the dark shade is still
        // derived from the opaque base.
        if (transparent) {
            selectionBackgroundColor = TRANSPARENT;
        } else {
            selectionBackgroundColor = color;
        }

        return new Bounds(color, color.darker(), selectionBackgroundColor);
    }


	private Bounds(Color c, Color cd, Color selection) {
		Guard.requireNonNull(c);
		Guard.requireNonNull(cd);
		Guard.requireNonNull(selection);
		
		this.color = c;
		this.darkColor = cd;
		this.highlight = selection;
	}
    
    
    // fixed colors used in the scheme 

	private final Color color;
	private final Color darkColor;
	private final Color highlight;

    private static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    public Color getColor() {
		return color;
	}

	public Color getDarkColor() {
		return darkColor;
	}
	
	public Color getHighlight() {
		return highlight;
	}

}
