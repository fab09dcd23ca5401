/*
 * Adds backgrounds for modified, added and removed lines to the inherited text colors, and saves
 * and loads them through the keymap visitor methods. Each getter returns a built-in default while
 * its field is null. visitFile writes the raw fields, which may still be null. visitDirectory
 * passes null as the fallback for all three keys, so after a load the getters fall back to the
 * defaults whenever the store yields null.
 */
package talvatra;

import java.awt.Color;

public class ChangeColorSettings extends TextColors implements ColorScheme {
	private Color modifiedBackground;
	private Color addedBackground;
	private Color removedBackground;

	public static final Color DEFAULT_MODIFIED = new Color(255, 200, 200);
	public static final Color DEFAULT_ADDED = new Color(190, 240, 190);
	public static final Color DEFAULT_REMOVED = new Color(200, 200, 255);

	public Color getModifiedBackground() {
		// On the first call with a null field the default is stored in the field, so later calls
		// return that same Color. Calling the setter with null makes the next get restore the
		// default.
		if (this.modifiedBackground == null)
			this.modifiedBackground = DEFAULT_MODIFIED;

		return this.modifiedBackground;
	}

	public Color getAddedBackground() {
		if (this.addedBackground == null)
			this.addedBackground = DEFAULT_ADDED;

		return this.addedBackground;
	}

	public Color getRemovedBackground() {
		if (this.removedBackground == null)
			this.removedBackground = DEFAULT_REMOVED;

		return this.removedBackground;
	}

	public void setModifiedBackground(Color modifiedBackground) {
		this.modifiedBackground = modifiedBackground;
	}

	public void setAddedBackground(Color addedBackground) {
		this.addedBackground = addedBackground;
	}

	public void setRemovedBackground(Color removedBackground) {
		this.removedBackground = removedBackground;
	}

	public void visitFile(KeymapWriter data) {
		// The superclass writes the inherited text colors first, and the three background keys
		// follow in the same store.
		super.visitFile(data);
		PropertyIO.putColor(data, "backgroundModified", this.modifiedBackground);
		PropertyIO.putColor(data, "backgroundAdded", this.addedBackground);
		PropertyIO.putColor(data, "backgroundRemoved", this.removedBackground);
	}

	public void visitDirectory(KeymapStore data) throws KeywordSubstitutionException {
		super.visitDirectory(data);
		// Each value loaded here overwrites the field, replacing any color set earlier through the
		// setters.
		this.modifiedBackground = PropertyIO.getColor(data, "backgroundModified", (Color) null);
		this.addedBackground = PropertyIO.getColor(data, "backgroundAdded", (Color) null);
		this.removedBackground = PropertyIO.getColor(data, "backgroundRemoved", (Color) null);
	}
}
