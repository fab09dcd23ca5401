package talvatra;

import java.awt.event.ActionListener;

/**
 * Tray icon abstraction; beginBusy and endBusy calls nest and must be balanced.
 */
public interface TrayNotifier
{
  void addActionListener(final ActionListener l);

  void setToolTip(final String string);

  void setAnimating(final boolean b);

  void beginBusy();

  void endBusy();
}
