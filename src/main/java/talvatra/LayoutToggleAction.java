/*
 * A selectable action for one named layout: running it selects that layout in the layout panel and
 * refreshes the tree view. onLayoutChanged sets its selected state to whether the reported layout
 * is this one. The action is enabled only when the context has changes.
 */
package talvatra;

final class LayoutToggleAction extends AbstractChangeHandler {
  private final NamedLocation layout;
  private final RevisionTreeView checkBox;
  private final RevisionLayouts layoutPanel;

  public LayoutToggleAction(ActionContext context, RevisionTreeView checkBox, RevisionLayouts layoutPanel,
      ActionId actionId, NamedLocation layout) {
    super(context);
    this.checkBox = checkBox;
    this.layoutPanel = layoutPanel;
    this.layout = layout;
    setMenuItemBuilder(actionId);
    setSelectable(true);
    // Starts selected until onLayoutChanged reports a different layout.
    setSelected(true);

    setName(layout.getName());
    setShortDescription("Set '" + layout.getName() + "' layout.");

    context.register(this);
  }

  protected boolean isApplicable(ActionContext context) {
    return context.hasChanges();
  }

  protected void applyLayout(ActionContext context) {
    this.layoutPanel.selectLayout(
        this.layout.getLocation().getValue());
    this.checkBox.refresh(true);
  }

  public void onLayoutChanged(NamedLocation newLayout) {
    // Compares by identity, so only the same NamedLocation instance selects this action; an equal
    // copy does not.
    setSelectedState(this.layout == newLayout);
  }

  protected void perform(ChangeBase item) {
    applyLayout((ActionContext) item);
  }

  protected boolean isEnabledFor(ChangeBase item) {
    return isApplicable((ActionContext) item);
  }
}
