package talvatra;

final class ToggleAction8 extends ConfirmableAction {

  private final Toggle toggled;

  public static ToggleAction8 create(Toggle toggle) {
    return new ToggleAction8(toggle);
  }

  private ToggleAction8(Toggle toggle) {
    this.toggled = toggle;

    setSelectable(true);
    // The selected state is read from the toggle once here. run flips the toggle's own flag.
    setSelectedState(toggled.isShowDeletedPaths());
  }

  public void run() {
    toggled.setShowDeletedPaths(!toggled.isShowDeletedPaths());
  }

}
