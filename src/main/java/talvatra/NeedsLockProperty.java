package talvatra;

/**
 * Sets or clears svn:needs-lock on the selected items. It applies only when the selection is in
 * group C; it then shows a NeedsLockDialog and, if confirmed, runs a ContentEncodingTask with "*"
 * or null depending on the dialog's second choice.
 */
public final class NeedsLockProperty extends ConditionalAction {

  private NeedsLockDialog lockCheck;

  public NeedsLockProperty(ViewContext cx) {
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

    // The dialog is created on first use and reused, so later runs show the same instance.
    if (lockCheck == null) {
      lockCheck = new NeedsLockDialog(r);
    }
    if (!MessageDialogs.showDialog(lockCheck, r)) {
      return;
    }

    String s = lockCheck.isSecondSelected() ? "*" : null;
    ContentEncodingTask br = new ContentEncodingTask(EntryUtil.collectNames(o.getItems()), "svn:needs-lock", s,
        ChoiceMode.EMPTY2, false);
    Operations.execute(cx.getWorkspace(), br, CommandSpec.named(LockTexts.getNeedsLockChangeTitle()));
  }
}
