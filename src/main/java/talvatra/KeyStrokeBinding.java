/*
 * Pairs an ActionId with an optional KeyStroke and persists the pair. visitFile writes them under
 * the keys "id" and "keystroke". visitDirectory reads them back and replaces both fields.
 */
package talvatra;

import javax.swing.KeyStroke;

public final class KeyStrokeBinding implements Handler2 {

    private ActionId identifier;
    private KeyStroke keyStroke;

    /**
     * Leaves identifier null, so visitDirectory must run before getIdentifier or visitFile is
     * used.
     */
    public KeyStrokeBinding() {
    }

    public KeyStrokeBinding(ActionId identifier, KeyStroke keyStroke) {
        Guard.requireNonNull(identifier);
        this.identifier = identifier;
        this.keyStroke = keyStroke;
    }

    public ActionId getIdentifier() {
        Guard.requireNonNull(identifier);
        return identifier;
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    public void visitFile(KeymapWriter keymapWriter) {
        identifier.writeTo("id", keymapWriter);
        keymapWriter.setString("keystroke", KeyStrokes.toText(keyStroke));
    }

    public void visitDirectory(KeymapStore keymapReader) throws KeywordSubstitutionException {
        identifier = ActionId.parseRequired("id", keymapReader);
        String keyStrokeText = keymapReader.readString("keystroke", (String) null);
        // A missing keystroke entry gives a null KeyStroke; Swing's KeyStroke.getKeyStroke also
        // returns null for text it cannot parse.
        keyStroke = keyStrokeText != null ? KeyStroke.getKeyStroke(keyStrokeText) : null;
    }
}
