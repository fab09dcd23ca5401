/*
 * Keeps a Swing button in step with an action. updateFromAction copies the enabled state,
 * selection, icon or name, and tooltip in one pass, while onPropertyChanged applies a single
 * changed property. Both routes share applyIcon, which chooses the disabled icon.
 */
package talvatra;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Simple button binder for <code>AbstractButton</code>s.
 */
public final class ActionButtonBinder extends ButtonActionBinding {
  private ActionButtonBinder(AbstractButton button) {
    super(button);
  }

  /**
   * The marker argument is ignored. This package-level constructor is how the class is built from
   * outside, since the one-argument form is private.
   */
  ActionButtonBinder(AbstractButton button, EmptyMarker2 marker) {
    this(button);
  }

  @Override
  public void updateFromAction(AbstractAction action) {
    AbstractButton button = getButton();

    button.setEnabled(action.isEnabled());

    if (ActionProperties.isSelectable(action)) {
      button.setSelected(ActionProperties.isSelected(action));
    }

    Icon icon = ActionProperties.getIcon(action);
    if (icon != null) {
      // When the action has an icon, the button's text is left untouched; the name is used only
      // for actions without an icon.
      this.applyIcon(icon, button);
    } else {
      button.setText(ActionProperties.getName(action));
    }

    button.setToolTipText(ActionProperties.getShortDescription(action));
  }

  private void applyIcon(Icon icon, AbstractButton button) {
    // An ImageIcon gets a grayed copy as its disabled icon, while any other Icon, or null, is
    // reused unchanged for both states.
    if (icon instanceof ImageIcon) {
      button.setDisabledIcon(ActionComponents.getGrayIcon((ImageIcon) icon));
      button.setIcon(icon);
    } else {
      button.setIcon(icon);
      button.setDisabledIcon(icon);
    }
  }

  protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
    AbstractButton button = this.getButton();

    if (propertyName.equals("enabled")) {
      // A missing or non-Boolean value counts as false, so the button is disabled.
      button.setEnabled(newValue instanceof Boolean && (Boolean) newValue);
    } else if (propertyName.equals(Action.SMALL_ICON)) {
      applyIcon((Icon) newValue, button);
    } else if (propertyName.equals(Action.SHORT_DESCRIPTION)) {
      button.setToolTipText(newValue instanceof String ? (String) newValue : null);
    } else if (propertyName.equals("Selected")) {
      button.setSelected(newValue instanceof Boolean && (Boolean) newValue);
    }
  }
}
