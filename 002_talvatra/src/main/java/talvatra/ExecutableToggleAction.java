package talvatra;

/**
 * Always sets executable to true, whatever the confirmation.
 */
final class ExecutableToggleAction extends ConfirmableAction {
  private final ExecutableTarget target;

  public ExecutableToggleAction(final ExecutableTarget target) {
    this.target = target;
    setName(ExecutableActionTexts.getExecutableLabel());
  }

  public void run() {
    target.setExecutable(true);
  }

}
