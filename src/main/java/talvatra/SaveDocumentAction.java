/*
 * Saves the repository view's document by writing it through the bound encoder into a stream from
 * the bound provider, and keeps the action enabled only while there are unsaved changes. Until
 * bind supplies a provider, run does nothing and the action stays disabled. Document edits and
 * refresh re-evaluate the enabled state, and confirmDiscard asks the user to save or discard
 * before changes are lost.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Writer;

import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SaveDocumentAction extends ConfirmableAction implements DocumentListener, Refreshable6 {
  /**
   * The same object goes to remember after a save and to every hasChanged query, which pairs the
   * two calls.
   */
  private final Object lock = new Object();

  private final RepositoryView settings;
  private final ActionSource confirmer;
  private OutputStreamProvider document;
  private LogSink encoder;


  public SaveDocumentAction(RepositoryView settings, ActionSource confirmer) {
    this.settings = Guard.requireNonNull(settings);
    this.confirmer = Guard.requireNonNull(confirmer);
    setName(CommonLabels.saveAction());
    setAcceleratorKey(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyModifiers.acceleratorModifier));
    setShortDescription(CommonLabels.saveToolTip());
  }

  public void run() {
    if (document == null) {
      return;
    }

    save();
  }

  public void changedUpdate(DocumentEvent documentEvent) {
    updateEnabled();
  }

  public void insertUpdate(DocumentEvent documentEvent) {
    updateEnabled();
  }

  public void removeUpdate(DocumentEvent documentEvent) {
    updateEnabled();
  }

  public void refresh() {
    updateEnabled();
  }

  public void bind(OutputStreamProvider file, LogSink encoder) {
    Guard.requireNonNull(encoder);

    this.document = file;
    this.encoder = encoder;
    setEnabled(file != null);
    updateEnabled();
    DocumentUndoTracker l = settings.getRepositoryModel();
    // Registering with both the text component and its document makes each edit re-run
    // updateEnabled.
    l.getTextComponent().addListener(this);
    l.getTextComponent().getDocument().addDocumentListener(this);
  }

  public boolean confirmDiscard() {
    // With no document or no changes there is nothing to lose, so discarding is allowed without
    // asking.
    if (document == null || !settings.getRepositoryModel().hasChanged(lock)) {
      return true;
    }

    final int option = MessageDialogs.showChoice(getName(), CommonLabels.saveConfirmTitle(), CommonLabels.saveConfirmMessage(), CommonLabels.saveButton(), CommonLabels.discardButton(), true, confirmer);

    // 8: save chosen, 4: discard chosen
    if (option == 8) {
      save();
      // If the save failed, the model still reports changes, so this returns false.
      return !settings.getRepositoryModel().hasChanged(lock);
    }

    // Any other option returns false.
    return option == 4;
  }

  private void save() {
    try {
      Writer writer = encoder.createWriter(document.openStream());
      DocumentWriter.writeAll(settings.getPanel().getController().getDocument(), writer, encoder);
      writer.close();
      settings.getContext().onCompleted();
      // Reached only after writing and closing succeed; an IOException skips remember, so the
      // change state stays as it was.
      settings.getRepositoryModel().remember(lock);
      updateEnabled();
    } catch (IOException ex) {
      settings.getContext().onError(ex);
    }
  }


  private void updateEnabled() {
    if (document == null) {
      setEnabled(false);
      return;
    }

    final boolean hasChanged = settings.getRepositoryModel().hasChanged(lock);
    setEnabled(hasChanged);
    // The context is given the same flag that the action's enabled state now shows.
    settings.getContext().onResult(hasChanged);
  }
}
