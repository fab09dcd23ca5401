/*
 * Progress listener behind a small panel holding a progress bar and a status label. Value and
 * message updates are stored in fields, and then each update schedules a ProgressUpdater for this
 * panel through EdtCheck. The static accessors take the instance explicitly and expose its fields
 * to other code in the package.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

final class DockedProgressPanel implements DoubleValueListener
{
   private final BorderedPanel owner;

   private double progress;
   private final JProgressBar progressBar;
   private final JLabel statusLabel;
   private final JComponent panel;

   private String message;

   public DockedProgressPanel(BorderedPanel owner)
   {
      super();

      this.owner = owner;

      // Starts at 1.0, the same value that clears the message in setDoubleValue.
      progress = 1.0;
      progressBar = new JProgressBar(0, 100);
      statusLabel = new EllipsisLabel();

      FormLayoutBuilder result = new FormLayoutBuilder();
      result.columnAt(2);
      result.nextColumnIndex();
      result.nextMinorColumnIndex();
      result.nextResizeColumnIndex();
      result.columnAt(2);
      result.nextRowIndex();
      result.rowAt(2);
      result.add(progressBar, 0, 1, 1, 1, false, true, false, true);
      result.add(statusLabel, 0, 3, 1, 1, false, true, false, true);
      panel = result.getContainer();
   }

   public void setDoubleValue(double value)
   {
      progress = value;

      // Only an exact 1.0 clears the message; a value such as 0.99 keeps the last message.
      if (value == 1.0d) {
         message = null;
      }

      refresh();
   }

   public void report(String message)
   {
      this.message = message;
      refresh();
   }

   private void refresh()
   {
      // Every value or message change schedules a fresh ProgressUpdater holding this panel.
      EdtCheck.runOnEdt(new ProgressUpdater(this));
   }

   static double getProgress(DockedProgressPanel instance)
   {
      return instance.progress;
   }

   static JProgressBar getProgressBar(DockedProgressPanel instance)
   {
      return instance.progressBar;
   }

   static JLabel getStatusLabel(DockedProgressPanel instance)
   {
      return instance.statusLabel;
   }

   static JComponent getPanel(DockedProgressPanel instance)
   {
      return instance.panel;
   }

   static BorderedPanel getOwner(DockedProgressPanel instance)
   {
      return instance.owner;
   }

   static String getMessage(DockedProgressPanel instance)
   {
      return instance.message;
   }
}
