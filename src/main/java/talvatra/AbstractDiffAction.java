/*
 * Enables and performs a two-sided block swap for the node at a caret or selected line in a
 * three-way merge view. Subclasses supply, for each side, a slider to write into and a transform
 * that maps the located node to that side's element. Selections go to applyDiff and caret moves go
 * to updateEnabled; both first locate the node through TextPositions, then run both transforms.
 */
package talvatra;

abstract class AbstractDiffAction extends CaretSyncListener {

  private final ThreeWayMergeView diffContext;

  protected abstract BlockSlider createLeft(ThreeWayMergeView dialog, EditorContainer bottom);

  protected abstract ModelElement transformLeft(ModelElement node, EditorContainer bottom, ThreeWayMergeView dialog);

  protected abstract BlockSlider createRight(ThreeWayMergeView threeWayDialog, EditorContainer base);

  protected abstract ModelElement transformRight(ModelElement node, EditorContainer base, ThreeWayMergeView threeWayDialog);

  protected AbstractDiffAction(ThreeWayMergeView diffContext) {
    // The superclass is built on the view's linker, so caret and selection events arrive through
    // it.
    super(diffContext.getLinker());
    this.diffContext = diffContext;
  }

  protected final void applyDiff(EditorContainer editor, FlaggedDocumentNode block) {
    // A null node means no candidate at that position, and the action then does nothing.
    ModelElement node = (ModelElement)TextPositions.findCandidateNode(editor, block);
    if (node == null) {
      return;
    }

    ModelElement left = transformLeft(node, editor, diffContext);
    ModelElement right = transformRight(node, editor, diffContext);
    // Both sides must map to an element, or no swap happens.
    if (left == null || right == null) {
      return;
    }

    // The event bus's dirty flag is passed along with the two element and slider pairs.
    BlockFactory.swapBlocks(left, createLeft(diffContext, editor), right, createRight(diffContext, editor),
        diffContext.getEventBus().isDirty());
  }

  protected final void updateEnabled(EditorContainer source, FlaggedDocumentNode block) {
    ModelElement node = (ModelElement)TextPositions.findCandidateNode(source, block);
    if (node == null) {
      setEnabled(false);
      return;
    }

    // Only the right-hand slider's document is checked for mutability; a read-only target disables
    // the action before any transform runs.
    BlockSlider output = createRight(diffContext, source);
    if (!output.getDocument().isMutable()) {
      setEnabled(false);
      return;
    }

    ModelElement left = transformLeft(node, source, diffContext);
    ModelElement right = transformRight(node, source, diffContext);
    // The action is enabled only when both sides map and the left element is not marked EQUAL.
    setEnabled(left != null && left.getDescriptor() != ItemStatus.EQUAL && right != null);
  }

  protected void applySelection(EditorContainer list, TextBlockLine lineId) {
    // The line must be a FlaggedDocumentNode for the cast to succeed.
    applyDiff(list, (FlaggedDocumentNode)lineId);
  }

  protected void applyCaret(EditorContainer editorAgent, TextBlockLine newLine) {
    updateEnabled(editorAgent, (FlaggedDocumentNode)newLine);
  }
}
