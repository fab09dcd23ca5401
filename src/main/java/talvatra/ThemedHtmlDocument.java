package talvatra;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Special <code>HTMLDocument</code> that always renders its text using the system font.
 */
class ThemedHtmlDocument extends HTMLDocument {

    // Data members
    // ------------

    final HtmlPanel owner;

    // Constructors
    // ------------

    ThemedHtmlDocument(HtmlPanel value, StyleSheet styleSheet) {
        super(styleSheet);
        this.owner = value;
    }

    // Methods
    // -------

    public Font getFont(AttributeSet attr) {
        // Ignores the attributes, so every run uses the system font regardless of the style sheet.
        return IconSet.getSystemFont();
    }

}
