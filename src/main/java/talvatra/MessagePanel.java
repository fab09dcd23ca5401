/*
 * Dialog panel holding one text area, filled from removed entries by showRemoved and read back by
 * getMessage; the OK action is renamed to a close label.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class MessagePanel extends ButtonPanelBase {
  private final FieldPanel messageArea;

  public MessagePanel(RevisionSource source, ActionSource actionSource) {
    messageArea = OptionsPanel2.createDefaultEditor(true, source, actionSource);
    setTitle(PanelTexts.titleText());
    getOkAction().setName(PanelTexts.closeText());
  }

  protected JComponent createPanel() {
    FormLayoutBuilder formLayoutBuilder = new FormLayoutBuilder();
    formLayoutBuilder.nextColumnIndex();
    formLayoutBuilder.nextMinorColumnIndex();
    formLayoutBuilder.nextResizeColumnIndex();
    formLayoutBuilder.nextRow();
    formLayoutBuilder.rowAt(30);
    // The area spans two columns in the first row.
    formLayoutBuilder.add(messageArea, 0, 0, 2, 1);
    return formLayoutBuilder.build();
  }

  public void showRemoved(List model) {
    StringBuffer stringBuffer = new StringBuffer();
    // Produces e.g. "Removed a, b" with leading slashes stripped, or just "Removed " for an empty
    // list.
    stringBuffer.append("Removed ");
    for (Iterator i = model.iterator(); i.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) i.next();
      stringBuffer.append(EntryUtil.stripLeadingSlash(entry));
      if (i.hasNext()) {
        stringBuffer.append(", ");
      }
    }
    messageArea.setText(stringBuffer.toString());
  }

  public String getMessage() {
    return messageArea.getText();
  }
}
