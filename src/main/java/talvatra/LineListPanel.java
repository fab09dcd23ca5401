/*
 * Dialog panel for editing a list of text patterns in a multi-line field, shown beside a
 * ViewModeSwitch. setLines joins the list into the field's text, and getLines splits that text
 * back into a de-duplicated LineList. The switch is reset on each show, and getHelp reads its
 * current mode.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;

final class LineListPanel extends ButtonPanelBase {
  public LineListPanel(PanelProvider provider, ActionSource actionSource) {
    helpPanel = new ViewModeSwitch(provider, actionSource);
    setTitle(IgnoreStrings.getIgnoreTitle());
    initialize();
  }
  
  protected void onShow() {
    // Each time the panel is shown, the mode switch is reset to EMPTY2.
    super.onShow();
    helpPanel.setMode(ChoiceMode.EMPTY2);
  }
  
  /**
   * Mnemonics are gathered for the pattern field and the switch before the form is built. The
   * prompt, the field and the switch component are then placed in the grid.
   */
  protected JComponent createPanel() {
    MnemonicAssigner mnemonics = MnemonicAssigner.create();
    mnemonics.addEditor(lineArea);
    helpPanel.registerWith(mnemonics);
    mnemonics.finish();
    FlatItemList itemList = new FlatItemList();
    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.columnAt(0, itemList);
    layout.nextMinorColumnIndex();
    layout.nextResizeColumnIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.nextResizeRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.addComponent(ImageFactory.createWrappedText(IgnoreStrings.getEnterPatternsPrompt(), IconSet.getSystemFont(), 300), 0, 0, 1, 3);
    layout.add(lineArea.getFieldComponent(), 2, 0, 2, 1);
    layout.addComponent(helpPanel.buildComponent(itemList), 5, 0, 1, 3);
    return layout.getContainer();
  }
  
  public void setLines(LineList lines) {
    StringBuffer stringBuffer = new StringBuffer();
    // No separator is written before the first line, and each later line is preceded by a newline.
    // So [a, b] becomes "a\nb", with no trailing newline.
    for (String str : (List<String>) lines.getLines()) {
      if (stringBuffer.length() != 0)
        stringBuffer.append("\n"); 
      stringBuffer.append(str);
    } 
    lineArea.setText(stringBuffer.toString());
  }
  
  public LineList getLines() {
    List list = new ArrayList();
    // Both \n and \r act as delimiters, so "\r\n" line ends split the same way as plain "\n".
    StringTokenizer stringTokenizer = new StringTokenizer(lineArea.getText(), "\n\r");
    while (stringTokenizer.hasMoreTokens()) {
      String str = stringTokenizer.nextToken();
      if (str.length() == 0)
        continue; 
      // Tokens for which trimToNull returns null are dropped. A repeat of an already kept string
      // is skipped, so first-seen order is kept: "a\nb\na" gives [a, b].
      str = Formatter2.trimToNull(str);
      if (str != null && !list.contains(str))
        list.add(str); 
    } 
    return new LineList(list);
  }
  
  public ChoiceMode getHelp() {
    return helpPanel.getMode();
  }
  
  /**
   * This field is initialised before the constructor body runs, so it already exists when the
   * constructor calls initialize.
   */
  private final CharSelectionDialog lineArea = new CharSelectionDialog(IgnoreStrings.getNoVersionedParentFilesMessage(), '\n');
  
  private final ViewModeSwitch helpPanel;
}
