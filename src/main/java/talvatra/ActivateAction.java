/*
 * A selectable action that makes one language the spell checker's current one and then refreshes
 * the editor's highlighting.
 */
package talvatra;

class ActivateAction extends ConfirmableAction {
  private final SpellChecker model;
  private final FileSourceSettings item;
  private final HighlightedEditor listener2;

  public ActivateAction(SpellChecker model, FileSourceSettings item, HighlightedEditor listener2) {
    this.model = Guard.requireNonNull(model);
    this.item = Guard.requireNonNull(item);
    this.listener2 = Guard.requireNonNull(listener2);

    setName(item.getName());
    setSelectable(true);

    // Starts selected only when this item is the very object the checker holds, compared by
    // identity.
    setSelectedState(model.getCurrentLanguage() == item);
  }

  public void run() {
    model.setCurrentLanguage(item);

    listener2.refreshHighlighting();
  }
}
