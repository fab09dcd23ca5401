package talvatra;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The move table of the commit page with the alternatives action below it, which lets the user
 * pick another source for the selected move. update() refreshes the action and the commit panel's
 * diff view, which shows the selected move.
 */
final class MoveTableView {
  private final CommitPanel panel;
  private EditRowAction alternativesAction;

  public static MoveTableView create(CommitPanel panel) {
    return new MoveTableView(panel);
  }

  private MoveTableView(CommitPanel panel) {
    this.panel = panel;
  }

  public JComponent createComponent(ResizableTable table, JComponent tableComponent, ActionSource owner) {
    alternativesAction = new EditRowAction(new TableSelectionTracker(table), owner);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    buttons.add(ActionComponentFactory2.createButton(alternativesAction));

    JPanel component = new JPanel(new BorderLayout(0, DialogSpaces.getCurrent().getLabelSpacing()));
    component.add(tableComponent, BorderLayout.CENTER);
    component.add(buttons, BorderLayout.SOUTH);
    return component;
  }

  /**
   * Does nothing to the action before the component exists.
   */
  public void update() {
    if (alternativesAction != null) {
      EditRowAction.refreshEnabled(alternativesAction);
    }
    panel.getStatusView().refresh();
  }
}
