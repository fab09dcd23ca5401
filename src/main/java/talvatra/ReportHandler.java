/*
 * Change handler that, when performed, lazily builds one CommitController and shows it in a
 * confirmation dialog. If the user confirms, it runs the commit with the project's context. For a
 * ProjectContext2, isEnabledFor returns true, and the handler registers itself with the project
 * context on construction.
 */
package talvatra;

public final class ReportHandler extends AbstractChangeHandler {

  private final CheckoutDirectoriesProvider source;
  private final ProviderHolder target2;
  private final Workspace2 reportFactory;
  private final ServiceContext context;

  private CommitController wizard;


  public ReportHandler(ProjectContext2 info, CheckoutDirectoriesProvider source, ProviderHolder target, Workspace2 reportFactory, ServiceContext context) {
    super(info);

    this.reportFactory = reportFactory;
    this.context = context;
    // source and target pass through Guard.requireNonNull, while reportFactory and context are
    // stored as given.
    this.source = Guard.requireNonNull(source);
    this.target2 = Guard.requireNonNull(target);

    info.register(this);
  }

  protected boolean accepts(ProjectContext2 context) {
    return true;
  }

  protected void performReport(ProjectContext2 source) {
    ActionSource owner = source.getOptions();

    if (wizard == null) {
      // Here this.source is the CheckoutDirectoriesProvider field, while the bare name source is
      // the ProjectContext2 parameter.
      wizard = new CommitController(source.getWorkspace(), this.source, target2, reportFactory, context, owner);
    }

    if (!MessageDialogs.confirm(wizard, owner)) return;

    // Reached only after confirmation; the same wizard instance is reused on later calls.
    wizard.runCommit(source.getContext());
  }

  protected void perform(ChangeBase state) {
    performReport((ProjectContext2) state);
  }

  protected boolean isEnabledFor(ChangeBase state) {
    return accepts((ProjectContext2) state);
  }
}
