package talvatra;

/**
 * Shows dialogs on behalf of a window: the dialog gets that window as its parent.
 */
public interface ActionSource {

  /**
   * Shows the dialog modally and returns its result code.
   */
  int show(DialogPanel panel);

  /**
   * Brings the window that shows the dialogs to the front.
   */
  void toFront();
}
