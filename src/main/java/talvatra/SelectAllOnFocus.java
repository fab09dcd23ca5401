/*
 * Focus listener that passes the field's text component to FieldPanel.selectText. A permanent
 * focus loss does this whenever the source is a text component. A temporary loss does it only when
 * focus moved into the window that is the parent of the field's own window. Each case that is
 * skipped is logged under the q.text.selection logger.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Selects the text when the focus leaves the field.
 */
class SelectAllOnFocus extends FocusAdapter
{
  private final Logger2 log = LoggerFactory2.getLogger("q.text.selection");

  final FieldPanel owner;

  SelectAllOnFocus(FieldPanel owner) {
    super();
    this.owner = owner;
  }
public void focusLost(final FocusEvent e)
  {
    if ( e.isTemporary() )
    {
      // On Java 1.5 a temporary loss never leads to selection.
      if ( JavaVersion.isJava15() )
      {
        log.debug("ignored, Java 1.5");
        return;
      }

      final Component oppositeComponent = e.getOppositeComponent();

      if ( oppositeComponent == null )
      {
        log.debug("ignored, no opposite component");
        return;
      }

      if ( oppositeComponent instanceof JRootPane )
      {
        log.debug("ignored, JRootPane");
        return;
      }

      final Component component = e.getComponent();
      if ( !(component instanceof JTextComponent) )
      {
        log.debug("ignored, no component:" + component);
        return;
      }

      final Window dialog = SwingUtilities.getWindowAncestor(component);
      if ( dialog == null )
      {
        log.debug("ignored, no window");
        return;
      }

      final Container dialogParent = dialog.getParent();
      if ( dialogParent == null )
      {
        log.debug("ignored, no parent window");
        return;
      }

      final Window focusWindow = SwingUtilities.getWindowAncestor(oppositeComponent);
      if ( focusWindow == null )
      {
        log.debug("ignored, no opposite window");
        return;
      }

      // Only focus going to a component in the parent of this field's window gets through, for
      // example from a field in a child dialog to its owner window.
      if ( dialogParent != focusWindow )
      {
        log.debug("ignored, different windows");
        return;
      }
    }

    log.debug("selecting text");

    final Component component = e.getComponent();
    if ( component instanceof JTextComponent )
    {
      final JTextComponent textComponent = (JTextComponent)component;
      FieldPanel.selectText(this.owner, textComponent);
    }
  }
}
