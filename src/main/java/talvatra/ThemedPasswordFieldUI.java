/*
 * Swing UI delegate for password fields that keeps the basic behavior but paints the background
 * through ColoredTextFieldUI.paintEditorBackground; createUI returns a new instance on each call.
 */
package talvatra;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public final class ThemedPasswordFieldUI extends BasicPasswordFieldUI
{
  public static ComponentUI createUI(JComponent component)
  {
    return new ThemedPasswordFieldUI();
  }

  protected void paintBackground(Graphics graphics)
  {
    ColoredTextFieldUI.paintEditorBackground(getComponent(), graphics);
  }
}
