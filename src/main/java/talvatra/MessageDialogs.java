/*
 * Shows modal messages. The factory methods build DialogPanels by handing a factory object to
 * EdtCheck.callOnEdt, and the show methods pass a panel to ActionSource.show. Where a boolean is
 * needed, they turn its int result into one. Static state holds the dialog image and the warning
 * and error icons, which stay null until their setters run. Every boolean helper reduces to
 * showDialog, so the result code 2 is the single definition of a positive answer.
 */
package talvatra;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JFileChooser;

public class MessageDialogs
{
  /**
   * Unlike the two icons, the image has no set-once check, so setDialogImage may replace it any
   * number of times.
   */
  private static Image dialogImage;

  private static Icon warningIcon;
  private static Icon errorIcon;

  public static Icon getWarningIcon()
  {
    return warningIcon;
  }

  public static void setDialogImage(Image image)
  {
    dialogImage = Guard.requireNonNull(image);
  }

  public static Image getDialogImage()
  {
    return dialogImage;
  }

  /**
   * A warning icon can be set only once, and it must be 64 by 64 pixels.
   */
  public static void setWarningIcon(Icon icon)
  {
    Guard.checkCondition(warningIcon == null);
    Guard.checkCondition(icon != null);
    // The size checks come after the null check, so getIconWidth and getIconHeight are never
    // called on null.
    Guard.checkCondition(icon.getIconWidth() == 64);
    Guard.checkCondition(icon.getIconHeight() == 64);
    warningIcon = icon;
  }

  public static Icon getErrorIcon()
  {
    return errorIcon;
  }

  /**
   * An error icon can be set only once, and it must be 32 by 32 pixels.
   */
  public static void setErrorIcon(Icon icon)
  {
    Guard.checkCondition(errorIcon == null);
    Guard.checkCondition(icon != null);
    Guard.checkCondition(icon.getIconWidth() == 32);
    Guard.checkCondition(icon.getIconHeight() == 32);
    errorIcon = icon;
  }

  public static DialogPanel stringDialog(String label, String description, String buttonLabel)
  {
    // The factory object carries the arguments so that the panel can be built inside
    // EdtCheck.callOnEdt; its result is cast to DialogPanel.
    return (DialogPanel) EdtCheck.callOnEdt(
      new StringDialogFactory(label, description, buttonLabel)
    );
  }

  public static DialogPanel promptDialog(String label, String description, String buttonLabel)
  {
    return (DialogPanel) EdtCheck.callOnEdt(
      new PromptDialogFactory(label, description, buttonLabel)
    );
  }

  public static DialogPanel messageDialog(String label, String description, String buttonLabel)
  {
    return (DialogPanel) EdtCheck.callOnEdt(
      new MessageDialogFactory(label, description, buttonLabel)
    );
  }

  /**
   * When yes is not the default, the dialog uses the warning icon and makes "no" the default
   * button; a cancel button is always added.
   */
  public static DialogPanel yesNoDialog(String label, String description, String yesLabel, String noLabel, boolean defaultYes)
  {
    return iconDialog(
      defaultYes ? AbstractMessagePanel.question : AbstractMessagePanel.warning,
      label,
      description,
      yesLabel,
      noLabel,
      Messages.getCancel(),
      !defaultYes
    );
  }

  public static DialogPanel iconDialog(MessageIcon messageIcon, String label, String description, String yesLabel,
    String noLabel, String cancelLabel, boolean defaultNo)
  {
    // FileDialogFactory takes the icon fourth, after yesLabel, not first as iconDialog does; keep
    // this order when editing either signature.
    return  (DialogPanel) EdtCheck.callOnEdt(
      new FileDialogFactory(label, description, yesLabel, messageIcon, noLabel, cancelLabel, defaultNo)
    );
  }

  public static DialogPanel choiceDialog(String label, String description, String yesLabel, String noLabel, String leftLabel, boolean defaultLeft)
  {
    return (DialogPanel) EdtCheck.callOnEdt(
      new ChoiceDialogFactory(label, description, yesLabel, noLabel, leftLabel, defaultLeft)
    );
  }

  /**
   * The dialog counts as confirmed only when show returns 2.
   */
  public static boolean confirm(DialogPanel dialogPanel, ActionSource actionSource)
  {
    return showDialog(dialogPanel, actionSource);
  }

  public static boolean showDialog(DialogPanel dialogPanel, ActionSource actionSource)
  {
    // Any other result yields false, so the other codes of a choice dialog cannot be told apart
    // here; showChoice returns the raw code instead.
    return actionSource.show(dialogPanel) == 2;
  }

  // The form ConflictResolveAction calls.
  public static boolean showConfirmDialog(DialogPanel dialogPanel, ActionSource actionSource)
  {
    return showDialog(dialogPanel, actionSource);
  }

  public static boolean showUnlockDialog(DialogPanel dialogPanel, ActionSource actionSource) {
    return showDialog(dialogPanel, actionSource);
  }

  public static boolean confirm(String label, String description, String yesLabel, String noLabel, boolean defaultYes, ActionSource actionSource)
  {
    DialogPanel panel = yesNoDialog(label, description, yesLabel, noLabel, defaultYes);
    return showDialog(panel, actionSource);
  }

  public static boolean showQuestionDialog(String label, String description, String yesLabel, String noLabel, boolean defaultYes, ActionSource actionSource)
  {
    return confirm(label, description, yesLabel, noLabel, defaultYes, actionSource);
  }

  public static void attach(DialogPanel dialogPanel, ActionSource actionSource)
  {
    // The boolean from showDialog is dropped, so attach only displays the panel.
    showDialog(dialogPanel, actionSource);
  }

  public static boolean show(DialogPanel dialogPanel, ActionSource actionSource)
  {
    return showDialog(dialogPanel, actionSource);
  }

  public static void showInfo(String label, String description, String buttonLabel, ActionSource actionSource)
  {
    showMessage(label, description, buttonLabel, actionSource);
  }

  public static void showMessage(String label, String description, String buttonLabel, ActionSource actionSource)
  {
    // The int from show is ignored, so message, error and warning displays give nothing back to
    // the caller.
    actionSource.show(messageDialog(label, description, buttonLabel));
  }

  public static void showError(String label, String description, String buttonLabel, ActionSource actionSource)
  {
    // showError builds its panel with stringDialog, and showWarningDialog builds its panel with
    // promptDialog, not with factories of similar names.
    actionSource.show(stringDialog(label, description, buttonLabel));
  }

  public static void showWarningDialog(String label, String description, String buttonLabel, ActionSource actionSource)
  {
    actionSource.show(promptDialog(label, description, buttonLabel));
  }

  public static int showChoice(String label, String description, String yesLabel, String noLabel, String leftLabel, boolean defaultLeft, ActionSource actionSource)
  {
    // Returns the raw code from show and leaves it to the caller to map the three labels to codes.
    return actionSource.show(choiceDialog(label, description, yesLabel, noLabel, leftLabel, defaultLeft));
  }

  /**
   * The directory is rescanned first so that the chooser lists current files.
   */
  public static boolean confirmChooser(JFileChooser fileChooser, String label, ActionSource actionSource)
  {
    fileChooser.rescanCurrentDirectory();
    // Wrapping the chooser in a DialogPanel sends it through the same show path and the same
    // code-2 rule as the other dialogs.
    DialogPanel dialogPanel = new FileChooserDialogPanel(fileChooser);
    dialogPanel.setTitle(label);
    return showDialog(dialogPanel, actionSource);
  }
}
