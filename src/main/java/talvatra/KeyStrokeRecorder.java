package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Records each pressed key, with its modifiers, as the key stroke of the editor.
 */
final class KeyStrokeRecorder extends KeyAdapter {
    private final KeyStrokeEditor editor;

    KeyStrokeRecorder(KeyStrokeEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent event) {
        editor.setKeyStroke(KeyStroke.getKeyStrokeForEvent(event));
        event.consume();
    }
}
