/*
 * A tool window that shows the entries of one revision from a SortedEntryIndex in a log panel.
 * When the licence is valid, a revision selector lets the user switch revisions; the caret line is
 * then mapped from the old revision to the new one. onOpen builds the AnnotateActions controller
 * before the base class opens, and onClose unregisters it. createMenuBar and setActive dereference
 * that controller, so they need onOpen to have run first. The static accessors expose the
 * AnnotateActions menu, actions and default key strokes.
 */
package talvatra;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.event.CaretListener;

public final class PropertyEditorDialog extends AbstractToolPanel implements ChangeSetListener, Refreshable4 {

  public static MenuContainer getMenuRegistry() {
    return AnnotateActions.getMenu();
  }

  public static DefaultKeymap getToolbarRegistry() {
    return AnnotateActions.getActions();
  }

  public static Map getRegistryMap() {
    return AnnotateActions.getActions().getDefaultKeyStrokes();
  }

  public static void openDialog(
      SortedEntryIndex revisions,
      String title,
      ActionSource resolverMenuListener,
      AnnotateService parent,
      MutableKeymap keymapProvider,
      WindowBounds windowSettings,
      Options handler) {
    // The keymap provider becomes the presenter, and the action source is wrapped in a
    // ModelWrapper to serve as the resolver.
    PropertyEditorDialog dialog = new PropertyEditorDialog(
        keymapProvider,
        new ModelWrapper(resolverMenuListener),
        revisions,
        title,
        parent
    );
    show(dialog, windowSettings, handler);
  }

  private final AnnotateService context;
  private final MenuItemConsumer presenter;
  private final ChangeAcceptor resolver;
  private final String title;
  private final ModeSelector revisionSelector;
  private final SortedEntryIndex revisionSource;
  private final Resolver preferences;
  private final FileTablePanelController logPanel;
  private final ItemChangeListener2 eventBus;

  private AnnotateActions controller6;
  private LogEntry2 currentRevision;
  private boolean updating;

  private PropertyEditorDialog(
      MenuItemConsumer presenter,
      ChangeAcceptor resolver,
      SortedEntryIndex revisionSource,
      String title,
      AnnotateService parent) {
    super(CommandQueueController.createDefault(), true);

    // The date-time format from the parent's callback drives how log entries are formatted in both
    // the panel and the selector.
    DateFormat parameters = parent.getCallback().getDateTimeFormats().getDateTimeFormat();
    LogEntryFormatter formatter = new LogEntryFormatter(parameters);
    Cache2 cache = parent.getCallback();
    this.eventBus = cache.getItemChangeListener();
    ClientFactory factory = cache.getClientFactory();
    this.context = parent;

    this.logPanel = new FileTablePanelController(
        formatter,
        parent.getCallback().getCompareEditorSettings(),
        factory.getFontSettings(),
        factory.getColorSettings(),
        factory.getTextActionSettings()
    );

    this.presenter = presenter;
    this.resolver = resolver;
    this.title = title;
    this.revisionSource = revisionSource;
    this.preferences = parent.getSession().getSession();

    // The revision selector exists only under a valid licence. Otherwise it stays null, and
    // layout, event handling and the controller all cope with its absence.
    if (License.getCurrent().isValid()) {
      revisionSelector = new ModeSelector(Labels.getRevisionLabel(), new TreeLabelProvider(formatter));
      revisionSelector.installRenderer();
    } else {
      revisionSelector = null;
    }

    List revisions = new ArrayList(revisionSource.keys());
    // There must be at least one revision, because the first entry after sorting becomes the
    // current revision.
    Guard.checkCondition(revisions.size() > 0);
    Collections.sort(revisions);
    // Sorting and then reversing gives descending natural order, e.g. keys 3, 1, 2 become 3, 2, 1.
    Collections.reverse(revisions);

    if (revisionSelector != null) {
      revisionSelector.setSelectedItem3(this);

      // updating makes onTargetChanged ignore events fired while the items are filled in; the
      // finally block clears it even if filling fails.
      updating = true;
      try {
        revisionSelector.setItems(revisions);
        // The selector is enabled only when there is more than one revision to choose from.
        revisionSelector.setEnabledState(revisions.size() > 1);
      } finally {
        updating = false;
      }
    }

    // The current revision starts as the highest key, and its entries fill the panel.
    currentRevision = (LogEntry2)revisions.get(0);
    List entries = revisionSource.values(currentRevision);
    logPanel.setEntries(entries);
  }

  protected JComponent createContent2() {
    // With a selector, the selector takes the first row and the table and detail panel move two
    // rows down each. Without one, the same table and panel fill the first content rows.
    if (revisionSelector != null) {
      FlatItemList items = new FlatItemList();
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.columnAt(0, items);
      builder.nextMinorColumnIndex();
      builder.nextResizeColumnIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextResizeRowIndex();

      builder.place(revisionSelector, 0, 0);
      builder.place(logPanel.getTableComponent(items), 2, 0, 1, 3);
      builder.place(logPanel.getPanel().getComponent(), 4, 0, 1, 3);

      return builder.build();
    }

    FlatItemList items = new FlatItemList();
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, items);
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextResizeRowIndex();

    builder.place(logPanel.getTableComponent(items), 0, 0, 1, 3);
    builder.place(logPanel.getPanel().getComponent(), 2, 0, 1, 3);

    return builder.build();
  }

  protected JMenuBar createMenuBar() {
    return controller6.createMenuBar(getDialog());
  }

  protected JComponent createToolBar() {
    return null;
  }

  public void onTargetChanged(ChangeEvent2 e) {
    // Only events from this dialog's revision selector are handled. When the selector is null,
    // every event is ignored.
    if (e != revisionSelector) {
      return;
    }

    // Events raised while the constructor fills the selector are skipped.
    if (updating) {
      return;
    }

    // The caret and scroll state are captured before the entries are replaced, so the line
    // position can be carried over.
    ScrollCaretState caretState = ScrollCaretState.capture(logPanel.getPanel().getBlockSlider());

    LogEntry2 oldRev = this.currentRevision;

    this.currentRevision = (LogEntry2)revisionSelector.getSelectedItem();
    // Reselecting the same revision leaves the panel untouched.
    if (CompareUtils.equalsNullSafe(oldRev, this.currentRevision)) {
      return;
    }
    try {
      logPanel.setEntries(revisionSource.values(this.currentRevision));
    } finally {
      // This runs in finally, so the caret is restored even if setEntries fails. findIndex maps
      // the old line index into the new revision, and null leaves the caret where setEntries put
      // it.
      int lineIndex = caretState.getLineIndex();
      Integer newIndex = revisionSource.findIndex(lineIndex, oldRev, this.currentRevision);
      if (newIndex != null) {
        caretState.restore(newIndex.intValue());
      }
    }

    BaseView selection = logPanel.getSelectedView();
    // Only a HighlightedListCell selection receives the new revision as its cutoff.
    if (selection instanceof HighlightedListCell) {
      ((HighlightedListCell)selection).setCutoff(this.currentRevision);
    }
  }

  protected void setActive(boolean active) {
    // Activation toggles the controller's follow mode, so onOpen must already have created
    // controller6.
    controller6.setFollowMode(active);
  }

  protected void onOpen() {
    BaseFrame owner = getDialog();
    owner.setTitle(title);

    // controller6 is created and registered before super.onOpen(), so it is available to anything
    // the base class triggers while opening.
    controller6 = new AnnotateActions(
        this,
        context,
        owner,
        revisionSelector, logPanel,
        presenter,
        preferences,
        resolver,
        getDisplayer()
    );
    controller6.register();

    super.onOpen();

    // The dialog subscribes to change events last; onClose unsubscribes first, then unregisters
    // the controller.
    eventBus.onAdded(this);
  }

  protected void onClose() {
    eventBus.onRemoved(this);
    controller6.unregister();

    super.onClose();
  }

  public LogEntry2 getCurrentRevision() {
    // The revision comes from the line under the caret, not from the currentRevision field. It
    // reads the line's LogEntry style and casts that entry's repository to LogEntry2.
    EditorContainer blockListView = logPanel.getPanel().getBlockSlider().getEditor();
    int caretPos = blockListView.getCaretPosition();

    TextBlockLine line = blockListView.getEditorDocument().getRoot().findChildContaining(caretPos);
    // If the caret is not inside any line, there is no revision to report.
    if (line == null) {
      return null;
    }

    LogEntry entry = (LogEntry)line.getStyle();
    return (LogEntry2)entry.getRepository();
  }

  public void addCaretListener3(CaretListener listener) {
    EditorContainer list = logPanel.getPanel().getBlockSlider().getEditor();
    list.addCaretListener(listener);
  }

  public void refresh() {
    logPanel.reload();
  }

  public LogEntry2 getCurrentEntry() {
    // Same answer as getCurrentRevision, read from the caret line.
    return getCurrentRevision();
  }
}
