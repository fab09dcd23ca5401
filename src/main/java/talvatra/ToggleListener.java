/*
 * On each change, passes the inverted flag to the flag listener and enables the owner panel's
 * controller only when the flag is true.
 */
package talvatra;

final class ToggleListener extends DeferredPanel {
  private final ButtonBarPanel owner;
  private final FlagListener flagSetting;


  ToggleListener(ModelListener modelListener, ButtonBarPanel owner, FlagListener flagSetting) {
    super(modelListener);

    this.owner = owner;
    this.flagSetting = flagSetting;
  }


  public void onChanged(boolean flag) {
    flagSetting.onFlagChanged(!flag);

    ButtonBarPanel.getController(owner).setEnabled(flag);
  }
}
