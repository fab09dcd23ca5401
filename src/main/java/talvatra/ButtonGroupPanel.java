/*
 * Sorts buttons into four lists by confirmation kind and lays them out in one form row, with an
 * arrangement that depends on the platform. createButton and addButton file each button under its
 * kind and create that list on first use. createLeftPanel and createRightPanel choose a group
 * strategy for Mac or for other platforms, and the strategy adds leading and trailing parts to a
 * new layout row. The static getters let those strategies read the lists, which stay null for any
 * kind that never got a button.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Can be used to create a panel for a group of buttons. Each button is placed according to its
 * {@link ConfirmationKind}, with a platform dependent layout.
 */
public final class ButtonGroupPanel {
  /**
   * Holds buttons of any kind other than affirmation, dangerous affirmation or cancel.
   */
  private List fallbackItems;
  private List leftItems;
  private List centerItems;
  private List rightItems;


  /**
   * Creates the button from the action and files it the same way addButton does, then returns it
   * so the caller can keep it.
   */
  public JButton createButton(ConfirmableAction action, ConfirmationKind type) {
    Guard.requireNonNull(action);
    Guard.requireNonNull(type);
    JButton button = ActionComponentFactory2.createButton(action);
    addButton(button, type);
    return button;
  }

  public void addButton(JButton button, ConfirmationKind type) {
    Guard.requireNonNull(button);
    Guard.requireNonNull(type);
    listFor(type, true).add(button);
  }

  public JComponent createLeftPanel() {
    if (Platform.isMac())
      return buildPanel(new FullMenuGroup(this));

    return buildPanel(new CompactMenuGroup(this));
  }

  /**
   * Only valid while no dangerous affirmation button has been added; otherwise the condition check
   * fails.
   */
  public JComponent createRightPanel() {
    Guard.checkCondition(centerItems == null);

    if (Platform.isMac())
      return buildPanel(new BasicMenuGroup(this));

    return buildPanel(new DescendingMenuGroup(this));
  }

  /**
   * Maps each kind to its field. With create false, a missing list comes back as null; with create
   * true, a new list is made and stored, so the first cancel button sets rightItems to a new list.
   */
  private List listFor(ConfirmationKind type, boolean create) {
    if (type == ConfirmationKind.AFFIRMATION) {
      leftItems = ensureList(leftItems, create);
      return leftItems;
    }

    if (type == ConfirmationKind.DANGEROUS_AFFIRMATION) {
      centerItems = ensureList(centerItems, create);
      return centerItems;
    }

    if (type == ConfirmationKind.CANCEL) {
      rightItems = ensureList(rightItems, create);
      return rightItems;
    }

    // fallback
    fallbackItems = ensureList(fallbackItems, create);
    return fallbackItems;
  }

  private List ensureList(List list, boolean create) {
    if (list == null && create) {
      return new ArrayList(2);
    }

    return list;
  }

  /**
   * Advances to the next row, and the builder adds its leading part and then its trailing part to
   * the same layout.
   */
  private JComponent buildPanel(ButtonLayout builder) {
    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.nextRowIndex();

    builder.addLeading(layout);
    builder.addTrailing(layout);

    return layout.getContainer();
  }



  static List getFallbackItems(ButtonGroupPanel panel) {
    return panel.fallbackItems;
  }

  static List getCenterItems(ButtonGroupPanel panel) {
    return panel.centerItems;
  }

  static List getRightItems(ButtonGroupPanel panel) {
    return panel.rightItems;
  }

  static List getLeftItems(ButtonGroupPanel panel) {
    return panel.leftItems;
  }

}
