package talvatra;

/**
 * Loads the working and the base properties of the selected file or directory into the property
 * editor; the edited list is then written back.
 */
public final class PropertiesEditAction extends ContextActionHandler {
  private final ActionSource source;

  public PropertiesEditAction(ViewContext viewContext, ActionSource source) {
    super(viewContext);
    this.source = Guard.requireNonNull(source);
    viewContext.register(this);
  }

  protected boolean isApplicable(SelectionState2 selection, Event entry, CommandContext context) {
    return selection.isSingle() && selection.isGroupA() || entry.canEdit(true) || context.canEdit(true);
  }

  protected void applyEntry(ViewContext viewContext, Event entry) {
    loadProperties(viewContext, entry.getSingleSelection());
  }

  protected void applyNode(ViewContext viewContext, SelectionState2 selection) {
    loadProperties(viewContext, selection.getSingleItem());
  }

  protected void applyFilter(ViewContext viewContext, CommandContext context) {
    loadProperties(viewContext, context.getItem());
  }

  // The working values come first; the base values follow and open the editor.
  private void loadProperties(ViewContext viewContext, Node node) {
    ModelSource workspace = viewContext.getWorkspace();
    PropertyChangeApplier applier = new PropertyChangeApplier(new SortedCollectionPanel(source), workspace, source);
    Operations.execute(workspace, PropertyFetcher.forWorking(node.getKind(), null, new DelegatingFilter(applier, false)), CommandSpec.named("Get Properties"));
    Operations.execute(workspace, PropertyFetcher.forBase(node.getKind(), new DelegatingFilter(applier, true)), CommandSpec.named("Get Properties"));
  }
}
