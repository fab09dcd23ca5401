package talvatra;

class ActivateAction extends ConfirmableAction {
  private final FileNode model;
  private final TreeItem item;
  private final HighlightedEditor listener2;

  public ActivateAction(FileNode model, TreeItem item, HighlightedEditor listener2) {
    this.model = (FileNode)Guard.requireNonNull(model);
    this.item = (TreeItem)Guard.requireNonNull(item);
    this.listener2 = (HighlightedEditor)Guard.requireNonNull(listener2);

    setName(item.getName());
    setSelectable(true);

    // Starts selected only if this item is the model's current selection, checked by identity.
    setSelectedState(model.getSelectedItem() == item);
  }

  public void run() {
    model.select(item);

    // Highlighting is refreshed after selecting, so it reflects the new item.
    listener2.refreshHighlighting();
  }
}
