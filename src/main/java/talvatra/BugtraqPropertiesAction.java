package talvatra;

/**
 * Loads the properties of the selected working-copy directory into the bug-tracker (bugtraq:*)
 * properties dialog.
 */
public final class BugtraqPropertiesAction extends ContextActionHandler {
  private final ActionSource source;

  public BugtraqPropertiesAction(ViewContext viewContext, ActionSource source) {
    super(viewContext);
    this.source = Guard.requireNonNull(source);
    viewContext.runCommand(this);
  }

  protected boolean isApplicable(SelectionState2 selection, Event event, CommandContext command) {
    return event.canEdit(true) || command.canEdit(true);
  }

  protected void applyEntry(ViewContext viewContext, Event event) {
    loadProperties(viewContext, event.getSingleSelection());
  }

  protected void applyNode(ViewContext viewContext, SelectionState2 selection) {
    throw new UnexpectedStateException();
  }

  protected void applyFilter(ViewContext viewContext, CommandContext command) {
    loadProperties(viewContext, command.getItem());
  }

  private void loadProperties(ViewContext viewContext, Fetcher node) {
    BugtraqPropertiesListener listener = new BugtraqPropertiesListener(new TemplateSettingsPanel(new ModelWrapper(source)), viewContext, source);
    PropertyFetcher fetcher = PropertyFetcher.forWorking(node.getSource2(), null, listener);
    Operations.execute(viewContext.getWorkspace(), fetcher, CommandSpec.named("Get Property"));
  }
}
