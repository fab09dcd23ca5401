package talvatra;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The commit message and the files of one change-set group, as the views of ChangeSetEditor show
 * it: the message editor (with the message history and Get from Log), the issue field (shown while the group's bugtraq properties take the
 * issue from a field) and the table of the group's entries with their commit check boxes. The
 * panel is its own file list: getList, tableOf, getModel and getSelectionModel give the entries
 * and the table that its callers read.
 */
final class LogBrowserPanel {
  private final OptionsPanel2 messageEditor;
  private final TextFieldEditor issueField;
  private final JComponent issueRow;
  private final ItemListModel rows;
  private final ColumnSelectionTable table;
  private final JComponent component;
  private final ViewContext3 context;

  public LogBrowserPanel(CommitPanel panel, ModelListener navigator, ViewContext3 context, ViewContext2 viewContext,
                         ActionSource actionSource, RevisionHandler handler) {
    this.context = context;
    this.messageEditor = new OptionsPanel2(CommitStrings.getCommitMessageLabel(), viewContext, navigator, context, context, actionSource, null);
    this.issueField = new TextFieldEditor(CommitStrings.getIssueIdLabel());
    this.issueField.setColumnCount(15);

    List columns = new ArrayList();
    columns.add(new ChangeColumn());
    columns.add(new EntryPathColumn());
    columns.add(new ExtensionSorter());
    this.rows = ItemListModel.create(columns);
    this.table = ColumnSelectionTable.create(this.rows);
    // The commit dialog's compare view follows the single selected file.
    this.table.getSelectionModel().addListSelectionListener(new TableSelectionHandler(this, panel, handler));

    int spacing = DialogSpaces.getCurrent().getRelatedSpacing();
    this.issueRow = new JPanel(new BorderLayout(spacing, 0));
    this.issueRow.setOpaque(false);
    this.issueRow.add(this.issueField.getLabelComponent(), BorderLayout.WEST);
    this.issueRow.add(this.issueField.getFieldComponent(), BorderLayout.CENTER);
    this.issueRow.setVisible(false);

    JPanel message = new JPanel(new BorderLayout(0, spacing));
    message.setOpaque(false);
    ChangeEvent2 editor = this.messageEditor.getSource();
    if (editor.getLabelComponent() != null) {
      message.add(editor.getLabelComponent(), BorderLayout.NORTH);
    }
    message.add(editor.getFieldComponent(), BorderLayout.CENTER);
    message.add(this.issueRow, BorderLayout.SOUTH);

    JPanel content = new JPanel(new BorderLayout(0, spacing));
    content.setOpaque(false);
    content.add(message, BorderLayout.NORTH);
    content.add(TableScrollPane.create(this.table), BorderLayout.CENTER);
    this.component = content;
  }

  public JComponent getComponent() {
    return component;
  }

  /**
   * Shows the group's message, its issue and its entries; null empties the panel.
   */
  public void showGroup(ChangeSetGroup group) {
    if (group == null) {
      messageEditor.setText(null);
      issueField.setText2(null);
      issueRow.setVisible(false);
      setItems(Collections.EMPTY_LIST);
      return;
    }

    messageEditor.setText(group.getLabel());
    BugtraqProperties props = RevisionId.findBugtraqProperties(group.getFilter());
    issueRow.setVisible(props != null && props.getMessage() != null);
    String label = props != null && props.getLabel() != null ? props.getLabel() : CommitStrings.getIssueIdLabel();
    ((JLabel) issueField.getLabelComponent()).setText(FormLabel.withColon(label));
    issueField.setText2(group.getComment());
    setItems(group.getEntries());
  }

  /**
   * Writes the edited message and issue back into the group.
   */
  public void storeGroup(ChangeSetGroup group) {
    if (group == null) {
      return;
    }

    // isReady is "Trim whitespaces from commit message": on, the message trimmed (a blank one "", as validateGroup expects); off, as typed.
    FieldPanel message = (FieldPanel) ((ActionEvent2) messageEditor.getSource()).getModel();
    group.setLabel(context.getSettingsStore().isReady() ? message.getText3() : message.getTextComponent().getText());
    group.setComment(issueField.getNonEmptyText());
  }

  /**
   * Shows the current entries again, with their check boxes as they now are.
   */
  public void reloadEntries() {
    setItems(new ArrayList(getItems()));
  }

  public LogBrowserPanel getList() {
    return this;
  }

  public void setItems(List entries) {
    rows.setItems(entries);
  }

  public List getItems() {
    return rows.getItems();
  }

  public ResizableTable getModel() {
    return table;
  }

  public ResizableTable getSelectionModel() {
    return table;
  }

  public OptionsPanel2 getDetailPanel() {
    return messageEditor;
  }

  public TextFieldEditor getTitleLabel() {
    return issueField;
  }

  static LogBrowserPanel tableOf(LogBrowserPanel panel) {
    return panel;
  }
}
