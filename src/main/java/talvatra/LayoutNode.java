package talvatra;

/**
 * The action that selects one layout of the transactions view: a toggle, checked while its layout
 * is the selected one; choosing it regroups the view.
 */
final class LayoutNode extends AbstractChangeHandler {
  private final RevisionTreeView host;
  private final RevisionLayouts layouts;
  private final NamedLocation layout;

  LayoutNode(ActionContext context, RevisionTreeView host, RevisionLayouts layouts, ActionId id, NamedLocation layout) {
    super(context);
    this.host = Guard.requireNonNull(host);
    this.layouts = Guard.requireNonNull(layouts);
    this.layout = Guard.requireNonNull(layout);
    setMenuItemBuilder(id);
    setName(layout.getName());
    setSelectable(true);
    context.runCommand(this);
  }

  public void setSelected(NamedLocation selected) {
    setSelectedState(selected == layout);
  }

  protected boolean isEnabledFor(ChangeBase context) {
    return ((ActionContext) context).hasChanges();
  }

  protected void perform(ChangeBase context) {
    layouts.selectLayout(layout.getLocation().getValue());
    host.refresh(false);
  }
}
