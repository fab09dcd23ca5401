/*
 * Builds a help window: a table-of-contents tree and a search tab on the left, a read-only HTML
 * pane on the right, and back and forward buttons above. Selecting a tree node goes through a
 * listener that resolves the node's URL and has the navigator show it in the pane. navigateTo goes
 * the other way, selecting the tree node whose resolved URL equals a given URL. The navigator, the
 * search helper and panel share one DelegatingDialogDisplayer. Its delegate is set to a host for
 * the frame only at the end of the constructor, once the frame exists.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class HelpBrowser {
  private final String title;
  private final TocItem rootNode;
  private final SearchHelper treeModelHandler;
  private final HelpNavigator navigator;
  private final AutoscrollTree tree;
  private final ResourceUrlResolver urlResolver;
  private final JEditorPane editorPane;
  private final JComponent content;
  private final TreeViewSettings frameSettings;
  private final DelegatingDialogDisplayer history;
  private final HelpBrowserFrame frame;

  public HelpBrowser(String title, TocReader treeModel, ResourceUrlResolver urlResolver, TreeViewSettings frameSettings, Image icon) {
    Guard.requireNonNull((Object) title);
    Guard.requireNonNull(urlResolver);

    this.title = title;
    // Without a reader the tree shows a single placeholder node labelled "Empty" with no URL.
    this.rootNode = treeModel != null ? treeModel.getToc() :
                      new TocItem("Empty", null);
    this.urlResolver = urlResolver;
    this.frameSettings = frameSettings;

    editorPane = new JEditorPane();
    editorPane.setFocusable(true);
    editorPane.setEditable(false);
    editorPane.putClientProperty("paint-anti-aliased", Boolean.TRUE);
    history = new DelegatingDialogDisplayer();
    // The navigator must exist before the tree, because the tree's selection listener forwards
    // selections to it.
    navigator = new HelpNavigator(editorPane, this, history);

    RootedTreeModel treeModel2 = new RootedTreeModel(rootNode);
    // Set up the tree
    tree = new AutoscrollTree(treeModel2);
    tree.setupListeners();
    tree.setCellRenderer(new HelpTreeRenderer());
    tree.addTreeSelectionListener(new UrlSelectionListener(navigator, urlResolver));
    // Runs before the search helper and content are built, since it only touches the tree and root
    // node.
    refreshTree();

    treeModelHandler = new SearchHelper(history);
    treeModelHandler.setSearchSettings(treeModel);
    treeModelHandler.setSearchFilter(urlResolver);

    // buildContent reads the tree, navigator, editor pane and search helper, so it must follow
    // their setup.
    content = buildContent();

    // Backspace anywhere in the content triggers the navigator's back action.
    SwingUtils.bindAction(
        content, navigator.getBackAction(), KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0)
    );

    frame = new HelpBrowserFrame(this, frameSettings.getBounds());
    frame.setTitle(title);
    frame.setIconImage(icon);

    history.setDelegate(WindowManager.INSTANCE.createFrameHost(frame));
  }


  // -- Various
  public void navigateTo(URL url) {
    TocItem node = findNode(rootNode, url);
    // The selection changes only when a matching node exists and differs from the single selected
    // node; no match leaves the tree unchanged.
    if (node != null && TreeSelections.getSingleSelected(tree) != node) {
      tree.setSelectionPath(node.getPath());
      tree.scrollPathToVisible(node.getPath());
    }
  }

  public JComponent getContent() {
    return content;
  }

  public final void refreshTree() {
    // The path selected is the root's own path, after expanding the tree one level below the root.
    TreePath selected = rootNode.getPath();

    // Expand the tree
    tree.expandToDepth(rootNode, 1);

    // Restore the selection
    tree.setSelectionPath(selected);
  }


  // --- Lifecycle
  public final void show() {
    SwingUtils.bringToFront((Component) frame);

    frame.setVisible(true);
  }


  private JComponent buildContent() {
    JComponent contentPanel;

    // Setup the sidebar panel
    FilterPanel filterPanel = new FilterPanel(treeModelHandler, navigator, history);
    ContextMenuView treePanel = new ContextMenuView(tree);

    treePanel.setMinimumSize(new Dimension(150, 200));
    // The preferred tree width comes from the saved tree width, clamped by getPreferredWidth.
    treePanel.setPreferredSize(new Dimension(getPreferredWidth(), 200));

    treePanel.addComponentListener(new TableColumnResizeListener(this, treePanel));

    // Placed into a tabbed pane
    JTabbedPane sidebarPane = new JTabbedPane(JTabbedPane.TOP);
    sidebarPane.add(Messages.getHelpContentPane(), treePanel);
    sidebarPane.add(Messages.getHelpSearchPane(), filterPanel.getComponent());

    NoFocusScrollPane scrollPane = NoFocusScrollPane.create(editorPane, new Dimension(500, 400));
    scrollPane.setMinimumSize(new Dimension(150, 400));

    // The split pane contains the panel and the HTML area
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sidebarPane, scrollPane);

    // --- Build panel
    JButton backButton = ActionComponentFactory2.createButton(navigator.getBackAction());
    JButton forwardButton = ActionComponentFactory2.createButton(navigator.getForwardAction());


    DialogSpaces dialogSpaces = DialogSpaces.getCurrent();
    Insets panelInsets = dialogSpaces.getDialogInsets();

    FlatItemList columns = new FlatItemList();

    FormLayoutBuilder builder = new FormLayoutBuilder();


    // Columns are: left inset, two button columns registered in the same FlatItemList with a gap
    // between them, a fill column, then the right inset. Rows are: top inset, a preferred-height
    // row, a gap, a fill row, then the bottom inset.
    builder.columnAt(panelInsets.left);
    builder.columnAt(0, columns);

    builder.addGapColumn();
    builder.columnAt(0, columns);
    builder.addFillColumn();

    builder.columnAt(panelInsets.right);
    builder.rowAt(panelInsets.top);


    builder.addPreferredRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.rowAt(panelInsets.bottom);

    // Counting the inset column and row as index 0, the buttons take columns 1 and 3 of the
    // preferred row, and the split pane fills row 3 across four columns, from the first button
    // column to the fill column.
    builder.add(backButton, 1, 1);
    builder.add(forwardButton, 1, 3);
    builder.add(split, 3, 1, 1, 4);

    contentPanel = builder.getContainer();

    return contentPanel;

  }

  private TocItem findNode(TocItem node, URL url) {
    // A null string means the node has no page of its own, so only its children are searched.
    String nodeUrl = node.clearPathCache();

    try {
      if (nodeUrl != null) {
        URL nodeURL = urlResolver.resolve(nodeUrl);
        // If this node's URL cannot be resolved, or is malformed, the search of its whole subtree
        // ends with null; its children are not checked in either case.
        if (nodeURL == null) {
          return null;
        }

        if (nodeURL.equals(url)) {
          return node;
        }
      }

      // Depth-first in child order, so the first match in pre-order wins.
      for (Object o : node.getChildList()) {
        TocItem childNode = (TocItem) o;
        TocItem res = findNode(childNode, url);
        if (res != null) {
          return res;
        }
      }

      return null;
    } catch (MalformedURLException ex) {
      return null;
    }
  }

  private int getPreferredWidth() {
    Rectangle screenBounds = frameSettings.getBounds().getBoundsWithinScreen();
    // Without on-screen bounds the screen width counts as 0.
    int screenWidth = screenBounds != null ? screenBounds.width : 0;

    int MIN_TEXT_WIDTH = 500;
    int MIN_TREE_WIDTH = 150;

    // The tree width is capped so that at least 500 pixels remain for the text, and never goes
    // under 150. Screen 1280 and tree width 300 give max(150, min(780, 300)) = 300; screen 600
    // gives max(150, min(100, 300)) = 150; no bounds give max(150, -500) = 150.
    return Math.max(
        MIN_TREE_WIDTH, Math.min(screenWidth - MIN_TEXT_WIDTH, frameSettings.getTreeWidth())
    );
  }

  static TreeViewSettings getFrameSettings(HelpBrowser browser) {
    return browser.frameSettings;
  }
}
