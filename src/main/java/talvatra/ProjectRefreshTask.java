/*
 * Table action labelled with the show-passwords text, enabled while state is not yet in
 * only-available mode. When run, it persists through the FilePropertyStore, switches state to
 * only-available, fires a full data change on the table model and scrolls to state's limit column.
 * The constructor registers it as a selection listener on the tracker.
 */
package talvatra;

final class ProjectRefreshTask extends BaseComponent {

  private final ResizableTable  owner;
  private final ChangeAcceptor  source;  
  private final ActionSource    context;
  private final 
  EndpointLabeler state;
  private final FilePropertyStore operation;

  public ProjectRefreshTask(
        FilePropertyStore operation, EndpointLabeler state,
        ResizableTable owner, 
        ChangeAcceptor source, ActionSource context,
        TableSelectionTracker selectionTracker)
  {
    super(selectionTracker);
    this.operation = operation;
    this.state = state;
    this.owner = owner;
    this.source = source;
    this.context = context;
    setName(ProfileTexts.showPasswordsLabel());
    selectionTracker.addSelectionListener(this);
  }

  protected boolean isEnabled(TableSelectionTracker selectionTracker) {
    return !state.isOnlyAvailable();
  }

  protected void execute(TableSelectionTracker selectionTracker) {
    try {
      operation.persist(source, context);
    } catch (PasswordAccessCancelledException e) {
      // A cancelled password access returns here, leaving state and the table unchanged.
      return;
    }

    state.setOnlyAvailable(true);
    owner.getTableModel().fireTableDataChanged();
    Selections.scrollToColumn(owner, state.getLimit());
  }

  /**
   * perform and isEnabledFor cast the generic target to TableSelectionTracker and delegate to
   * execute and isEnabled.
   */
  protected void perform(ChangeBase target) {
    execute((TableSelectionTracker) target);
  }

  protected boolean isEnabledFor(ChangeBase target) {
    return isEnabled((TableSelectionTracker) target);
  }
}
