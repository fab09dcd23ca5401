/*
 * Action listener that calls the fallback's onCleared only when the held reopen check reports
 * unchecked; a checked result ends the event with no further work.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionalAction4 implements ActionListener {
  final ValueHolder reopenCheck;
  final FileSelectionListener fallbackAction;
  final TalvaTraLauncher context;

  ConditionalAction4(final TalvaTraLauncher talvaTraLauncher, final ValueHolder reopenCheck, final FileSelectionListener fallbackAction) {
    context = talvaTraLauncher;
    this.reopenCheck = reopenCheck;
    this.fallbackAction = fallbackAction;
  }

  public void actionPerformed(final ActionEvent e) {
    // The held value must be a non-null Checkable: null throws NullPointerException and any other
    // type throws ClassCastException.
    if (((Checkable) reopenCheck.getValue()).isChecked()) {
      return;
    }

    fallbackAction.onCleared();
  }
}
