package talvatra;

/**
 * Base for actions which operate on the current selection.
 */
abstract class TextSelectionAction extends ConfirmableAction {
  /**
   * The action is enabled exactly when the current selection yields a non-null action from
   * createAction; run uses that stored action.
   */
  private final ComponentBinder context;

  private BlockSlider selection;
  private RatioSpec currentAction;

  /**
   * Creates an action for current selection and location.
   * Return null if the action is not applicable (and the action is disabled)
   *
   * @param location the position in the line.
   * @param document the text pane.
   * @param settings the text selection
   * @param scrollViewport the scroll border which holds the text panel.
   * @return a regular text action
   */
  protected abstract RatioSpec createAction(TextBlockLine location,
                                               TextBlockRoot document,
                                               RevisionSelector settings,
                                               EditorContainer scrollViewport);

  protected TextSelectionAction(ComponentBinder context) {
    this.context = context;
  }

  /**
   * Only valid while enabled: setSelection must have stored a selection that produced an action.
   */
  @SuppressWarnings({"ConstantConditions"})
  public void run() {
    Guard.requireNonNull(selection);
    Guard.requireNonNull(currentAction);

    TextPositions.focusWith(selection, currentAction);

    // let the view update its content for the selection
    context.refresh6();
  }

  @SuppressWarnings({"ConstantConditions"})
  public void setSelection(BlockSlider selection) {
    this.selection = selection;

    // Recomputed on every selection change, including null, so enablement always follows the last
    // selection.
    currentAction = createActionFor(selection);
    setEnabled(currentAction != null);
  }

  private RatioSpec createActionFor(BlockSlider selection) {
    // No selection, a disabled editor or no caret element each yield null and disable the action.
    if (selection == null) {
      return null;
    }

    EditorContainer container = selection.getEditor();
    if (!container.isEnabled()) {
      return null;
    }

    TextBlockLine caretElement = selection.getCaretElement();
    if (caretElement == null) {
      return null;
    }

    // The selection's text settings are expected to implement RevisionSelector.
    return createAction(caretElement, container.getEditorDocument().getRoot(), (RevisionSelector) selection.getTextSettings(), container);
  }
}
