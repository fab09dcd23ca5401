package talvatra;

import javax.swing.KeyStroke;

/**
 * Stored form of key strokes: the text KeyStroke.getKeyStroke(String) reads back, null for none.
 */
final class KeyStrokes {
    private KeyStrokes() {
    }

    public static String toText(KeyStroke keyStroke) {
        return keyStroke != null ? keyStroke.toString() : null;
    }
}
