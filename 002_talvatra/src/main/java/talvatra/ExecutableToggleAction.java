package talvatra;

/**
 * Always sets executable to true, whatever the confirmation.
 */
final class ExecutableToggleAction extends ConfirmableAction {
  private final TargetChooserPanel target;

  public ExecutableToggleAction(final TargetChooserPanel target) {
    this.target = target;
    setName(ExecutablePropertyTexts.getExecutableLabel());
  }

  public void run() {
    target.setExecutable(true);
  }

}
