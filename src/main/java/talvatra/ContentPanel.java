/*
 * Button panel whose content is a view mode switch placed beside a flat item list, titled with the
 * revert title. The switch gets its mnemonics before the form is built. Each time the panel is
 * shown the mode is reset to INFINITY, and getViewMode reports the switch's current mode.
 */
package talvatra;

import javax.swing.JComponent;

final class ContentPanel extends ButtonPanelBase {
  private final ViewModeSwitch view;


  public ContentPanel(PanelProvider panels, ActionSource source) {
    view = new ViewModeSwitch(panels, source);

    setTitle(RevertLabels.getRevertTitle());
  }


  public ChoiceMode getViewMode() {
    return view.getMode();
  }


  protected void onShow() {
    super.onShow();

    view.setMode(ChoiceMode.INFINITY);
  }


  protected JComponent createPanel() {
    MnemonicAssigner mnemonics = MnemonicAssigner.create();

    view.registerWith(mnemonics);

    mnemonics.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();

    FlatItemList list = new FlatItemList();

    builder.columnAt(0, list);
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();

    builder.add(view.buildComponent(list), 0, 0, 1, 3);

    return builder.getContainer();
  }
}
