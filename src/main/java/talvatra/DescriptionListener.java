/*
 * Shows the message of a log entry in an editor pane. The message is run through the formatter
 * with the flag true, newlines become <br> breaks for HTML display, and a null entry clears the
 * pane.
 */
package talvatra;

import javax.swing.JEditorPane;

import net.sf.retrotranslator.runtime.java.lang._String;

final class DescriptionListener implements RevisionedEntryHandler {
  final Access formatter;
  final JEditorPane pane;

  DescriptionListener(Access formatter, JEditorPane pane) {
    this.formatter = formatter;
    this.pane = pane;
  }

  public void handle(RevisionedEntry entry) {
    if (entry != null) {
      String s = this.formatter.transform(((LogEntryData) entry.getSource()).getMessage(), true);
      String s1 = _String.replace(s, "\n", "<br>");
      this.pane.setText(s1);
    } else {
      this.pane.setText(null);
    }

  }

}
