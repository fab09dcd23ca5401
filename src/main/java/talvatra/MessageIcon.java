/*
 * Named message icon with a plain form and an optional large form.
 */
package talvatra;

import javax.swing.Icon;

public final class MessageIcon extends NamedConstant {
  private final Icon plain;
  private final Icon large;

  MessageIcon(String name, Icon plain, Icon large) {
    super(name);
    this.plain = plain;
    this.large = large;
  }

  public Icon getIcon() {
    // The plain icon is used unless the platform asks for large icons or the system property
    // q.messageDialogs.largeIcon is "true".
    if (!Platform.usesLargeIcons() && !Boolean.getBoolean("q.messageDialogs.largeIcon")) {
      return plain;
    }

    if (large == null) {
      return plain;
    }
    else {
      // A new 64 by 64 composite is built on each call. The error icon, when available, is layered
      // over the large icon from offset 32, 32, the lower-right quarter.
      CompositeIcon icon = new CompositeIcon(64, 64);
      icon.addLayer().setIcon(large);

      Icon error = MessageDialogs.getErrorIcon();
      if (error != null) {
        IconLayer layer = icon.addLayer();
        layer.setIcon(error);
        layer.setLocation(32, 32);
      }

      return icon;
    }
  }
}
