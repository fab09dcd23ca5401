/*
 * Action that seeds a FilePatternPanel with the focused editor's selected text and shows it as a
 * dialog. If the user confirms, it enables the next and previous actions, repaints every slider
 * and queues a TaskRunner on the event thread. applyChange searches the focused editor in the
 * given scope and direction with the TextFinder installed through setSelectionHandler. This object
 * is registered as a listener on the pane group, and reload recomputes the enabled state from
 * whether an editor has focus.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.SwingUtilities;

public final class DiffSelectionController extends ConfirmableAction implements Reloadable {

  private final FilePatternPanel selectionModel;


  private final ConfirmableAction nextAction;

  private final ConfirmableAction previousAction;

  private final PaneGroup editorList;

  private final ActionSource parentWindow;

  private TextFinder selectionHandler;

  /**
   * Set while applyChange runs; a call made while it is set returns at once, and the finally block
   * clears it even if find throws.
   */
  private boolean busy;

  public DiffSelectionController(final ViewFactory2 editorFactory, final ChangeAcceptor mayEnable, final ActionSource parentWindow) {
    Guard.requireNonNull(editorFactory);
    this.parentWindow = Guard.requireNonNull(parentWindow);

    selectionModel = new FilePatternPanel(mayEnable);
    editorList = editorFactory.getPaneGroup();

    nextAction = new RecursiveToggleAction(this, true);
    previousAction = new RecursiveToggleAction(this, false);

    editorList.addListener(this);
    updateEnabledState();
  }

  public void run() {
    final EditorContainer editor = editorList.getFocusedComponent();
    if (editor == null) return;

    selectionModel.setPatterns(editor.getSelectedText());
    // A cancelled dialog leaves both navigation actions and the editors untouched.
    if (!MessageDialogs.showDialog(selectionModel, parentWindow)) return;

    nextAction.setEnabled(true);
    previousAction.setEnabled(true);

    // Every component of the pane group must be a BlockSlider here, or the cast fails.
    for (final Iterator sliders = editorList.iterator(); sliders.hasNext();) {
      final BlockSlider slider = (BlockSlider) sliders.next();
      slider.repaint();
    }
    SwingUtilities.invokeLater(new TaskRunner(this));
  }

  public void reload() {
    updateEnabledState();
  }

  public ConfirmableAction getNextAction() {
    return nextAction;
  }

  public ConfirmableAction getPreviousAction() {
    return previousAction;
  }

  public void applyChange(final boolean entireScope, final boolean inDialogDirection) {
    if (busy) return;
    busy = true;
    try {
      // Nothing is searched until a finder has been set through setSelectionHandler.
      if (selectionHandler == null) return;
      final EditorContainer editor = editorList.getFocusedComponent();
      if (editor == null) return;

      if (!selectionHandler.find(editor, entireScope, inDialogDirection)) {
        MessageDialogs.showMessage(TextActionStrings.getFindTextTitle(),
                         TextActionStrings.getNoMoreOccurrencesMessage(),
                         null,
                         parentWindow);
      }
    } finally {
      busy = false;
    }
  }

  private void updateEnabledState() {
    final boolean enabled = editorList.getFocusedComponent() != null;
    setEnabled(enabled);
    // These two actions can only be switched off here, because they are switched on only after run
    // is confirmed. Losing focus disables them, and regaining focus alone does not restore them.
    nextAction.setEnabled(nextAction.isEnabled() && enabled);
    previousAction.setEnabled(previousAction.isEnabled() && enabled);
  }

  static TextFinder setSelectionHandler(final DiffSelectionController controller, final TextFinder selectionHandler) {
    controller.selectionHandler = selectionHandler;
    return selectionHandler;
  }

  static FilePatternPanel getSelectionModel(final DiffSelectionController controller) {
    return controller.selectionModel;
  }

}
