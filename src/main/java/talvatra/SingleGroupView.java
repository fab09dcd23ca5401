package talvatra;

import java.util.List;

import javax.swing.JComponent;

/**
 * ChangeSetEditor's view for a commit into one repository: the group's message and files only.
 */
final class SingleGroupView extends DocumentView {
  private final LogBrowserPanel browser;
  private ChangeSetGroup group;

  public SingleGroupView(CommitPanel panel, ModelListener navigator, ViewContext3 context, ViewContext2 viewContext,
                         ActionSource actionSource, RevisionHandler handler) {
    super(viewContext);
    this.browser = new LogBrowserPanel(panel, navigator, context, viewContext, actionSource, handler);
  }

  /**
   * The same component on every call, since the editor's container shows it by identity.
   */
  public JComponent createComponent() {
    return browser.getComponent();
  }

  /**
   * Shows the first group of the list; an empty list empties the view.
   */
  public void setItems(List groups) {
    group = groups.isEmpty() ? null : (ChangeSetGroup) groups.get(0);
    browser.showGroup(group);
  }

  public void refresh() {
    browser.storeGroup(group);
  }

  /**
   * There is only the one group, which is already shown.
   */
  public void setSelection(ChangeSetGroup items) {
  }

  public LogBrowserPanel getModel() {
    return browser;
  }

  public void reload() {
    browser.reloadEntries();
  }

  protected ChangeSetGroup getCurrentSelection() {
    return group;
  }
}
