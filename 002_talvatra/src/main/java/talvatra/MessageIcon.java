package talvatra;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Named message icon with an optional large variant used on platforms or settings that ask for
 * large dialog icons.
 */
public final class MessageIcon extends NamedConstant {
  public static final MessageIcon INFORMATION = new MessageIcon("information", UIManager.getIcon("OptionPane.informationIcon"), null);
  public static final MessageIcon QUESTION = new MessageIcon("question", UIManager.getIcon("OptionPane.questionIcon"), null);
  public static final MessageIcon WARNING = new MessageIcon("warning", UIManager.getIcon("OptionPane.warningIcon"), null);
  public static final MessageIcon ERROR = new MessageIcon("error", UIManager.getIcon("OptionPane.errorIcon"), null);

  private final Icon plain;
  private final Icon large;

  private MessageIcon(String name, Icon plain, Icon large) {
    super(name);
    this.plain = plain;
    this.large = large;
  }

  public Icon getIcon() {
    // The system property q.messageDialogs.largeIcon forces the large path even where the platform
    // uses plain icons.
    if (!Platform.isMacLookAndFeel() && !Boolean.getBoolean("q.messageDialogs.largeIcon")) {
      return plain;
    }

    if (large == null) {
      Icon icon = MessageDialogs.getWarningIcon();
      return icon != null ? icon : plain;
    }
    else {
      // 64x64 canvas; the error badge at 32,32 fills the lower-right quarter.
      CompositeIcon icon = new CompositeIcon(64, 64);
      icon.addLayer().setIcon(large);

      Icon error = MessageDialogs.getErrorIcon();
      if (error != null) {
        IconLabel2 layer = icon.addLayer();
        layer.setIcon(error);
        layer.setLocation(32, 32);
      }

      return icon;
    }
  }
}
