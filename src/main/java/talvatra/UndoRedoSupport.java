/*
 * Gives Swing text components undo and redo. Each factory creates one support instance, builds the
 * component and installs the support. The support records every undoable edit of the component's
 * document in its UndoManager. It binds an Undo action to accelerator+Z and a Redo action to
 * accelerator+Shift+Z. Both actions' enabled states follow canUndo and canRedo after each edit,
 * undo or redo. Listening to the "document" property moves the edit listener when the document is
 * replaced. The actions and component classes reach the private members through the static
 * accessors.
 */
package talvatra;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public final class UndoRedoSupport implements PropertyChangeListener, UndoableEditListener {

    public static JTextField createTextField() {
        UndoRedoSupport support = new UndoRedoSupport();
        // The component is given the support; install then wires its document and key bindings.
        TextFieldUndoComponent textField = new TextFieldUndoComponent(support);
        support.install(textField);
        return textField;
    }

    public static JComboBox createComboBox(ComboBoxModel comboBoxModel) {
        JComboBox comboBox = new JComboBox(comboBoxModel);
        // The cast below assumes the editable combo box's editor component is a JTextComponent.
        comboBox.setEditable(true);

        UndoRedoSupport support = new UndoRedoSupport();
        comboBox.addActionListener(new ComboBoxUndoListener(support));
        support.install((JTextComponent) comboBox.getEditor().getEditorComponent());

        return comboBox;
    }

    public static JTextArea createTextArea() {
        EdtCheck.check();
        UndoRedoSupport support = new UndoRedoSupport();
        TextAreaUndoComponent textArea = new TextAreaUndoComponent(support);
        try {
            // Looks up setFocusTraversalKeys(int, Set) by reflection; the array trick yields
            // Set.class. Passing null sets makes the area inherit traversal keys, so Tab can move
            // focus; any reflection failure keeps the defaults.
            Method method = textArea.getClass().getMethod("setFocusTraversalKeys", Integer.TYPE, new Set[0].getClass().getComponentType());
            method.invoke(textArea, new Integer(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS), null);
            method.invoke(textArea, new Integer(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS), null);
        } catch (NoSuchMethodException ex) {
            // keep the default focus traversal keys
        } catch (IllegalAccessException ex) {
            // keep the default focus traversal keys
        } catch (InvocationTargetException ex) {
            // keep the default focus traversal keys
        }
        support.install(textArea);
        return textArea;
    }

    public static JEditorPane createEditorPane() {
        UndoRedoSupport support = new UndoRedoSupport();
        EditorPaneUndoComponent textField = new EditorPaneUndoComponent(support);
        support.install(textField);
        return textField;
    }

    /**
     * One manager per component, shared by both actions.
     */
    private final UndoManager undoManager = new UndoManager();
    private final TextAction undoAction = new TextSelectAction(this, "Undo");
    private final TextAction redoAction;

    private UndoRedoSupport() {
        // Undo uses the platform accelerator with Z; redo adds Shift to the same key.
        ActionProperties.setAcceleratorKey(undoAction, KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyModifiers.acceleratorModifier));
        redoAction = new TextEditAction(this, "Redo");
        ActionProperties.setAcceleratorKey(redoAction, KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyModifiers.acceleratorModifier | KeyEvent.SHIFT_MASK));
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        // Each edit is recorded before the action states are refreshed, so Undo becomes enabled
        // after the first edit.
        undoManager.addEdit(e.getEdit());
        updateActions();
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Other property names are ignored. The instanceof checks skip a null old or new document.
        if ("document".equals(event.getPropertyName())) {
            Object oldValue = event.getOldValue();
            if (oldValue instanceof Document) {
                ((Document) oldValue).removeUndoableEditListener(this);
            }
            Object newValue = event.getNewValue();
            if (newValue instanceof Document) {
                ((Document) newValue).addUndoableEditListener(this);
            }
        }
    }

    private void undo() {
        try {
            // With nothing to undo, UndoManager throws CannotUndoException and the method returns
            // without touching the actions.
            undoManager.undo();
        } catch (CannotUndoException ex) {
            return;
        }
        updateActions();
    }

    /**
     * Redo failure is caught as CannotRedoException, so the method returns without updating the
     * actions.
     */
    private void redo() {
        try {
            undoManager.redo();
        } catch (CannotRedoException ex) {
            return;
        }
        updateActions();
    }

    private void updateActions() {
        undoAction.setEnabled(undoManager.canUndo());
        redoAction.setEnabled(undoManager.canRedo());
    }

    private void install(JTextComponent textComponent) {
        // Listens to the current document and to later replacements, then binds both actions on
        // the component.
        textComponent.getDocument().addUndoableEditListener(this);
        textComponent.addPropertyChangeListener("document", this);

        SwingUtils.bindActionDefault(textComponent, undoAction);
        SwingUtils.bindActionDefault(textComponent, redoAction);
    }

    static UndoManager getUndoManager(UndoRedoSupport undoRedoSupport) {
        return undoRedoSupport.undoManager;
    }

    static void invokeUndo(UndoRedoSupport undoRedoSupport) {
        undoRedoSupport.undo();
    }

    static void invokeRedo(UndoRedoSupport undoRedoSupport) {
        undoRedoSupport.redo();
    }

}
