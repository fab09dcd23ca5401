/*
 * Opens an editor for the working-copy svn:externals property of the selected item. Constructing
 * the handler runs it at once through the view context. Entries and command items both lead to
 * loadExternals, while node selections are rejected with UnexpectedStateException.
 */
package talvatra;

public final class ExternalsPropertyHandler extends ContextActionHandler {
  private final ActionSource context;
  private final ServiceContext externalsFactory;
  private final ViewContext2 settings;

  public ExternalsPropertyHandler(ViewContext viewContext, ServiceContext externalsFactory, ViewContext2 settings, ActionSource actionSource) {
    super(viewContext);
    this.externalsFactory = externalsFactory;
    this.settings = settings;
    this.context = Guard.requireNonNull(actionSource);
    viewContext.runCommand(this);
  }

  /**
   * Applicable when either the event or the command reports that it can edit; both are asked
   * before the results are combined.
   */
  protected boolean isApplicable(SelectionState2 selection, Event event, CommandContext command) {
    boolean canEditEvent = event.canEdit(true);
    boolean canEditCommand = command.canEdit(true);
    return canEditEvent || canEditCommand;
  }

  protected void applyEntry(ViewContext viewContext, Event event) {
    loadExternals(viewContext, event.getSingleSelection());
  }

  protected void applyNode(ViewContext viewContext, SelectionState2 node) {
    throw new UnexpectedStateException();
  }

  protected void applyFilter(ViewContext viewContext, CommandContext command) {
    loadExternals(viewContext, command.getItem());
  }

  private void loadExternals(ViewContext viewContext, Fetcher node) {
    // The editor gets a ChangesTask over the workspace repository and is handed to a
    // PropertyFetcher for the node's source. That fetcher runs on the workspace as a "Get
    // Property" operation.
    ExternalsPropertyEditor editor = new ExternalsPropertyEditor(new ChangesTask(viewContext.getWorkspace().getRepository2(), viewContext.getWorkspace(), externalsFactory, settings, context), viewContext, context);
    PropertyFetcher fetcher = PropertyFetcher.forWorking(node.getSource2(), "svn:externals", editor);
    Operations.execute(viewContext.getWorkspace(), fetcher, CommandSpec.named("Get Property"));
  }
}
