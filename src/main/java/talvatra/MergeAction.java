package talvatra;

/**
 * Copies a block between the two panes of a merge view: from the given source pane into the
 * other one. The two-pane counterpart of AbstractDiffAction.
 */
abstract class MergeAction extends CaretSyncListener {

  private final MergeView view;
  private final BlockSlider source;

  protected MergeAction(MergeView view, BlockSlider source) {
    super(view.getLinker());
    this.view = view;
    this.source = source;
  }

  private BlockSlider getTarget() {
    return source == view.getLeftPane() ? view.getRightPane() : view.getLeftPane();
  }

  /**
   * The fragment under the line and its peer in the other pane, source side first; null when
   * either is missing.
   */
  private Fragment[] findPair(EditorContainer editor, TextBlockLine line) {
    Fragment fragment = (Fragment) TextPositions.findCandidateEntry(editor, line);
    if (fragment == null || fragment.getPeer() == null) {
      return null;
    }

    if (editor == source.getEditor()) {
      return new Fragment[] {fragment, fragment.getPeer()};
    }
    return new Fragment[] {fragment.getPeer(), fragment};
  }

  /**
   * Selecting a line copies its block. Moving the caret only updates the enabled state.
   */
  protected void applySelection(EditorContainer editor, TextBlockLine line) {
    Fragment[] pair = findPair(editor, line);
    if (pair == null) {
      return;
    }

    BlockFactory.swapBlocks(pair[0], source, pair[1], getTarget(), view.getPrefs().isDirty());
  }

  /**
   * Enabled only when the block has a peer and the target document can be changed.
   */
  protected void applyCaret(EditorContainer editor, TextBlockLine line) {
    setEnabled(findPair(editor, line) != null && getTarget().getDocument().isMutable());
  }
}
