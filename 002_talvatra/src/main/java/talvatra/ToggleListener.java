package talvatra;

/**
 * Sets the owner's flag and stores the opposite in the flag setting.
 */
final class ToggleListener extends DeferredPanel {
  private final Owner owner;
  private final ObservableFlag flagSetting;


  private ToggleListener(ModelListener modelListener, Owner owner, ObservableFlag flagSetting) {
    super(modelListener);

    this.owner = owner;
    this.flagSetting = flagSetting;
  }


  public void onChanged(boolean flag) {
    flagSetting.setValue(!flag);

    Owner.resolve(owner).set(flag);
  }
}
