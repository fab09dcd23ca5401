/*
 * Holds five colors that can be set, read through the ColorScheme getters, and saved or loaded as
 * named properties. Each getter fills a null field with its default on first read. visitFile
 * writes the fields as they currently stand. visitDirectory loads null for missing keys, so the
 * defaults apply again on the next read.
 */
package talvatra;

import java.awt.Color;

public class TextColors implements Handler2, ColorScheme {
    private Color foregroundText;
    private Color foregroundWhitespace;
    private Color backgroundEditable;
    private Color backgroundReadOnly;
    private Color backgroundGutter;

    //
    // ColorScheme methods
    //

    public Color getBorderColor() {
        // Backed by foregroundText, with black as the default. The default is stored in the field,
        // so a later visitFile writes it rather than null.
        if (this.foregroundText == null) {
            this.foregroundText = Color.BLACK;
        }

        return this.foregroundText;
    }

    public Color getTextColor() {
        // Backed by foregroundWhitespace, with gray as the default.
        if (this.foregroundWhitespace == null) {
            this.foregroundWhitespace = Color.GRAY;
        }

        return this.foregroundWhitespace;
    }

    public Color getSelectedColor() {
        // Backed by backgroundEditable, with ColorPalette.yellowTip as the default.
        if (this.backgroundEditable == null) {
            this.backgroundEditable = ColorPalette.yellowTip;
        }

        return this.backgroundEditable;
    }

    public Color getHighlightColor() {
        // Backed by backgroundReadOnly, with ColorPalette.lightGray as the default.
        if (this.backgroundReadOnly == null) {
            this.backgroundReadOnly = ColorPalette.lightGray;
        }

        return this.backgroundReadOnly;
    }

    public Color getShadowColor() {
        // Backed by backgroundGutter, with ColorPalette.background as the default.
        if (this.backgroundGutter == null) {
            this.backgroundGutter = ColorPalette.background;
        }

        return this.backgroundGutter;
    }

    //
    // External methods
    //

    public void setForegroundText(Color foregroundText) {
        // Passing null brings the default back on the next getBorderColor call.
        this.foregroundText = foregroundText;
    }

    public void setForegroundWhitespace(Color foregroundWhitespace) {
        this.foregroundWhitespace = foregroundWhitespace;
    }

    public void setBackgroundEditable(Color backgroundEditable) {
        this.backgroundEditable = backgroundEditable;
    }

    public void setBackgroundReadOnly(Color backgroundReadOnly) {
        this.backgroundReadOnly = backgroundReadOnly;
    }

    public void setBackgroundGutter(Color backgroundGutter) {
        this.backgroundGutter = backgroundGutter;
    }

    //
    // SettingsSerializable methods
    //

    public void visitFile(KeymapWriter writer) {
        PropertyIO.putColor(writer, "foregroundText", this.foregroundText);
        PropertyIO.putColor(writer, "foregroundWhitespace", this.foregroundWhitespace);
        PropertyIO.putColor(writer, "backgroundEditable", this.backgroundEditable);
        PropertyIO.putColor(writer, "backgroundReadOnly", this.backgroundReadOnly);
        PropertyIO.putColor(writer, "backgroundGutter", this.backgroundGutter);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // A missing key gives null, which also clears any color set before loading.
        this.foregroundText = PropertyIO.getColor(reader, "foregroundText", (Color) null);
        this.foregroundWhitespace = PropertyIO.getColor(reader, "foregroundWhitespace", (Color) null);
        this.backgroundEditable = PropertyIO.getColor(reader, "backgroundEditable", (Color) null);
        this.backgroundReadOnly = PropertyIO.getColor(reader, "backgroundReadOnly", (Color) null);
        this.backgroundGutter = PropertyIO.getColor(reader, "backgroundGutter", (Color) null);
    }
}
