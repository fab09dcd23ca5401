package talvatra;

/**
 * Action that sets the svn:mime-type property of the selected items as its dialog chooses. It
 * applies only when the selection is in group C.
 */
public final class MimeTypeAction extends ConditionalAction {

  private MimeTypePanel mimeTypePanel;

  public MimeTypeAction(ViewContext cx) {
    super(cx);
    cx.runCommand(this);
  }

  protected boolean matches(SelectionState2 o, Event jl) {
    return o.isGroupC();
  }

  protected void processWithProperty(ViewContext cx, Event jl) {
  }

  protected void processWithChange(ViewContext cx, SelectionState2 o) {
    ActionSource r = cx.getWorkspace().getActionSource();

    if (mimeTypePanel == null) {
      mimeTypePanel = new MimeTypePanel(r);
    }
    if (!MessageDialogs.showDialog(mimeTypePanel, r)) {
      return;
    }

    ContentEncodingTask br = new ContentEncodingTask(EntryUtil.collectNames(o.getItems()), "svn:mime-type", mimeTypePanel.getSelection().getValue(),
        ChoiceMode.EMPTY2, mimeTypePanel.isExtraChecked());
    Operations.execute(cx.getWorkspace(), br, CommandSpec.named(MimeTypeStrings.getChangeMimeTypeTitle()));
  }
}
