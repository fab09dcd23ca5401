package talvatra;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ChangeSetEditor's view for a commit into several repositories: the list of groups, named by
 * their repository, beside the message and files of the selected group. Edits are written back
 * into a group when another one is selected and on refresh.
 */
final class MultiGroupView extends DocumentView {
  private final LogBrowserPanel browser;
  private final JList groups = new JList();
  private final JComponent component;
  private ChangeSetGroup current;

  public MultiGroupView(CommitPanel panel, ModelListener navigator, ViewContext3 context, ViewContext2 viewContext,
                        ActionSource actionSource, RevisionHandler handler) {
    super(viewContext);
    this.browser = new LogBrowserPanel(panel, navigator, context, viewContext, actionSource, handler);

    groups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    groups.setCellRenderer(new LabelProvider(this));
    final ItemChangeListener listener = new ItemChangeListener(this);
    groups.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Only the settled selection switches the group.
        if (!e.getValueIsAdjusting()) {
          listener.onTargetChanged(null);
        }
      }
    });

    JPanel list = new JPanel(new BorderLayout());
    list.add(new JScrollPane(groups), BorderLayout.CENTER);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, list, browser.getComponent());
    split.setResizeWeight(0.25d);
    this.component = split;
  }

  public JComponent createComponent() {
    return component;
  }

  /**
   * Lists the groups and selects the first, which shows it.
   */
  public void setItems(List items) {
    browser.storeGroup(current);
    current = null;
    groups.setListData(items.toArray());
    if (items.isEmpty()) {
      browser.showGroup(null);
    }
    else {
      groups.setSelectedIndex(0);
    }
  }

  public void refresh() {
    browser.storeGroup(current);
  }

  public void setSelection(ChangeSetGroup items) {
    groups.setSelectedValue(items, true);
  }

  public LogBrowserPanel getModel() {
    return browser;
  }

  public void reload() {
    browser.reloadEntries();
  }

  protected ChangeSetGroup getCurrentSelection() {
    return current;
  }

  /**
   * Keeps the edits of the group shown so far, then shows the given one.
   */
  public void showGroup(ChangeSetGroup group) {
    if (group == current) {
      return;
    }
    browser.storeGroup(current);
    current = group;
    browser.showGroup(group);
  }

  static JList selectionOf(MultiGroupView view) {
    return view.groups;
  }
}
