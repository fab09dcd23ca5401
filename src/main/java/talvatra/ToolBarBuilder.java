package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * A builder for tool bars.
 */
public final class ToolBarBuilder
{
  /**
   * Creates a horizontal ToolBarBuilder.
   */
  public static ToolBarBuilder horizontal(String toolBarName)
  {
    return new ToolBarBuilder(true, toolBarName);
  }

  /**
   * Creates a vertical ToolBarBuilder.
   */
  public static ToolBarBuilder vertical(String toolBarName)
  {
    return new ToolBarBuilder(false, toolBarName);
  }

  // The form the repository browser calls: a horizontal tool bar.
  public static ToolBarBuilder create(String toolBarName) { return horizontal(toolBarName); }

  private final JToolBar toolBar;

  private boolean separatorPending;

  /**
   * Creates a new ToolBarBuilder.
   */
  private ToolBarBuilder(boolean horizontal, String toolBarName)
  {
    // Must be built on the Swing event thread.
    EdtCheck.check();

    toolBar = new JToolBar(toolBarName, horizontal ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);

    toolBar.setFloatable(false);

    // On Quaqua a small empty border is used and rollover is enabled only with the
    // toolBar.rollOver system property.
    if (Platform.isQuaqua())
    {
      toolBar.setBorder(new EmptyBorder(2, 2, 2, 2));
      if (Boolean.getBoolean("toolBar.rollOver"))
      {
        toolBar.setRollover(true);
      }
    }
  }

  /**
   * Returns the toolbar component.
   */
  public JComponent getComponent()
  {
    return toolBar;
  }

  /**
   * Adds a button.
   */
  public JComponent addButton(ConfirmableAction action)
  {
    EdtCheck.check();

    if (action.getIcon() != null)
    {
      // Buttons with an icon require a tooltip text.
      Guard.requireNonNull(action.getShortDescription(), "tooltip expected");
    }

    // A pending separator is added only between buttons and never as the first item; it is cleared
    // either way.
    if (toolBar.getComponentCount() > 0 && separatorPending)
    {
      toolBar.addSeparator();
    }
    separatorPending = false;

    JButton button = ActionComponentFactory2.createButton(action);

    if (Platform.isQuaqua())
    {
      // Clears the Quaqua button style on this button.
      button.putClientProperty("Quaqua.Button.style", null);
    }

    toolBar.add(button);
    return button;
  }

  /**
   * Requests a separator before the next added button, unless the tool bar
   * is still empty at that time.
   */
  public void addSeparatorLater()
  {
    separatorPending = true;
  }
}
