package talvatra;

/**
 * An action determining the EOL style of the selected entries.
 */
public final class EolStyleAction extends ConditionalAction {
  private final ProjectContext source;
  private ChangeTypePanel eolModel;

  /**
   * Creates a new instance
   * @param view the current context
   * @param projectContext the project context
   */
  public EolStyleAction(ViewContext view, ProjectContext projectContext) {
    // The command is started from the constructor, so source must be assigned before it runs.
    super(view);

    source = Guard.requireNonNull(projectContext);

    view.runCommand(this);
  }

  protected boolean matches(SelectionState2 group, Event event) {
    return group.isGroupC();
  }

  /**
   * Property events are ignored; only change selections are handled.
   */
  protected void processWithProperty(ViewContext view, Event event) {
  }

  protected void processWithChange(ViewContext view, SelectionState2 group) {
    ActionSource actionSource = source.getSettings();

    // the model is created lazily and reused
    if (eolModel == null) {
      eolModel = new ChangeTypePanel(actionSource);
    }

    ModelSource workspace = view.getWorkspace();
    // Uses the current EOL settings' line ending, read fresh on every run.
    LineEnding lineEnding = source.getStatusModel().getSettings().getActionSettings().getWorkingCopySettings().getEolStyle();
    EolStyleChanger operation = new EolStyleChanger(actionSource, eolModel, EntryUtil.collectPaths(group.getItems()), workspace, lineEnding);

    Operations.execute(workspace, operation, CommandSpec.named("Get EOL-Style"));
  }
}
