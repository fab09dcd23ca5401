/*
 * Holds the inputs for a two-sided diff: a shared repository profile selector, plus a path editor
 * and a revision editor for each side. update fills the profile list, the recent-locations menu
 * and both paths from a selected node. flush checks every input, and createDiff reads the inputs
 * into a DiffRequest and records the repository and both locations in the history given to the
 * last update. update must therefore run before createDiff, since selectionCallback is only set
 * there. validate, reset, addTo, buildPanel, createRequest and apply simply forward to the main
 * methods.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/**
 * Panel for creating a diff.
 */
public final class ComparePanel {
  private final RepositoryProfiles repositoryInfo;
  private final ActionEvent2 optionsHolder;
  private final RepositoryNode2 leftPane;
  /**
   * The first side's revision editor, labelled with the revision label and built against leftPane.
   */
  private final NullableLongEditor rightPane;
  /**
   * The second side's path editor.
   */
  private final RepositoryNode2 rightRepoPane;
  /**
   * The second side's revision editor, also set as rightRepoPane's revision holder.
   */
  private final NullableLongEditor rightRevisionPane;

  /**
   * History passed to the last update; populateMenu reads it and createDiff appends to it.
   */
  private PatchUrlHistory selectionCallback;
  /**
   * The node URL seen by the last update, used to skip repeated updates for the same location.
   */
  private Handler3 currentRevision;

  /**
   * Wraps two components in a tab pane with a "Basic" tab and an "Advanced" tab.
   */
  public static JComponent tabbed(JComponent basic, JComponent advanced) {
    JTabbedPane pane = new JTabbedPane();
    pane.add("Basic", basic);
    pane.add("Advanced", advanced);
    return pane;
  }

  public ComparePanel(CommandQueueController queue, ServiceContext context,
      ViewContext2 view, ActionSource source) {
    // One selection panel is shared by both path editors.
    SelectionDialogPanel selectionPanel = new SelectionDialogPanel(queue, context, source);
    this.repositoryInfo = context.getSettings();

    // Both path editors are built with this holder's selector.
    this.optionsHolder = new ActionEvent2(
        new ProfileSelector(PatchDialogLabels.getRepositoryLabel()),
        true);

    this.leftPane = RepositoryNode2.create(
        PatchDialogLabels.getPathLabel(),
        selectionPanel,
        (ProfileSelector) this.optionsHolder.getSelector(),
        source,
        false);

    this.rightPane = RevisionLogBrowser.createAndRegister(
        PatchDialogLabels.getRevisionLabel(),
        leftPane,
        queue,
        view, source);

    this.rightRepoPane = RepositoryNode2.create(
        PatchDialogLabels.getSecondPathLabel(),
        selectionPanel,
        (ProfileSelector) this.optionsHolder.getSelector(),
        source,
        false);

    // createRevisionPane also sets the new editor as rightRepoPane's revision holder, tying the
    // second revision to the second path.
    this.rightRevisionPane = createRevisionPane(leftPane, rightRepoPane, view, queue, source);
  }

  public ComponentPanel getRightPane() {
    return this.rightRepoPane;
  }

  public void update(Node node, boolean showKnownLocationsOnly, PatchUrlHistory history) {
    this.selectionCallback = history;
    // The profile list and the menu are refreshed before the early return below, so they are
    // updated even when the location is unchanged.
    List list = this.repositoryInfo.getProfiles();
    ((ProfileSelector) this.optionsHolder.getSelector()).setProfiles(list);

    populateMenu(history);

    Handler3 url = node != null ? node.getSource() : null;

    final RepositoryConfig profile;
    final RepositoryPath path;
    if (url != null) {
      // If two updates carry equal URLs, the second returns here and leaves the selected profile,
      // the options and both paths as the user left them.
      if (this.currentRevision != null && url.equals(this.currentRevision)) {
        // ignore updates that don't change the selected location
        return;
      }

      // The path is made relative to the matching profile's location. With no matching profile, or
      // with a null node, the path is null.
      profile = this.repositoryInfo.findProfileByUrl(url);
      if (profile != null) {
        path = url.pathRelativeTo(profile.getLocation());
      }
      else {
        path = null;
      }
    }
    else {
      profile = null;
      path = null;
    }

    // Stored only after the equality check, so a null node clears the remembered location and the
    // next non-null URL is applied.
    this.currentRevision = url;

    ((ProfileSelector) this.optionsHolder.getSelector()).setSelectedProfile(profile);

    // With showKnownLocationsOnly false, both options are true. Otherwise the first is true only
    // for a Fetcher node and the second only for a ChangeItem node. Both sides get the same
    // options and the same path.
    this.leftPane.setOptions(!showKnownLocationsOnly || node instanceof Fetcher,
        !showKnownLocationsOnly || node instanceof ChangeItem);
    this.leftPane.setLocation(path);

    this.rightRepoPane.setOptions(!showKnownLocationsOnly || node instanceof Fetcher,
        !showKnownLocationsOnly || node instanceof ChangeItem);
    this.rightRepoPane.setLocation(path);
  }

  /**
   * The results are discarded; the calls are made for the ItemException they may throw, so the
   * first failing input ends the check in this order: profile, first revision, second revision,
   * first path, second path.
   */
  public void flush() throws ItemException {
    ((ProfileSelector) this.optionsHolder.getSelector()).validateSelection();
    this.rightPane.getValue();
    this.rightRevisionPane.getValue();
    this.leftPane.getValidTarget();
    this.rightRepoPane.getValidTarget();
  }

  public JComponent createPanel(FlatItemList itemList) {
    // The "From" separator heads the first side's path and revision rows, and the "To" separator
    // heads the second side's.
    SectionGridBuilder builder = new SectionGridBuilder();
    builder.begin();
    builder.addList(0, itemList);
    builder.endRow();
    builder.addSpacer();
    builder.addGap();
    builder.addLabelRow();
    builder.addGap();
    builder.addFieldRow();
    builder.addGap();
    builder.addFieldRow();
    builder.addGap();
    builder.addLabelRow();
    builder.addGap();
    builder.addFieldRow();
    builder.addGap();
    builder.addFieldRow();
    builder.addGap();
    builder.add(this.optionsHolder.getSelectorComponent(), 0, 0, 1, 2);
    builder.add(this.optionsHolder.getSelectorButton(), 0, 3);
    builder.add(LabelWithSeparator.create(PatchDialogLabels.getFromLabel()), 2, 0, 1, 4);
    builder.add(this.leftPane, 4, 1);
    builder.add(this.rightPane, 6, 1);
    builder.add(LabelWithSeparator.create(PatchDialogLabels.getToLabel()), 8, 0, 1, 4);
    builder.add(this.rightRepoPane, 10, 1);
    builder.add(this.rightRevisionPane, 12, 1);
    return builder.getContainer();
  }

  public void registerWith(MnemonicAssigner mnemonics) {
    mnemonics.addItem(this.optionsHolder);
    mnemonics.addEditor(this.leftPane);
    this.rightPane.registerComponents(mnemonics);
    mnemonics.addEditor(this.rightRepoPane);
    this.rightRevisionPane.registerComponents(mnemonics);
  }

  public DiffRequest createDiff(boolean showNodeKind, SVNDiffOptions options, ChoiceMode choiceMode) {
    // Reads the values that flush checks. The revisions may come back null through getValueOrNull.
    final Handler3 repo = ((ProfileSelector) this.optionsHolder.getSelector()).getSelectedProfile().getLocation();

    final Handler3 loc1 = this.leftPane.tryGetTarget().getUrl();
    final Long rev1 = this.rightPane.getValueOrNull();
    final Handler3 loc2 = this.rightRepoPane.tryGetTarget().getUrl();
    final Long rev2 = this.rightRevisionPane.getValueOrNull();

    // The repository and both locations are stored as one mapping, so populateMenu can offer them
    // on the next update.
    final ProfileMapping mapping = ProfileMapping.create(repo, loc1, loc2);
    this.selectionCallback.addLastSource(mapping);

    return new DiffRequest(loc1, rev1, loc2, rev2, choiceMode, showNodeKind, options);
  }

  // The forms RevisionPickerPanel calls.
  public void validate() throws ItemException {
    flush();
  }

  public void reset(boolean clear) {
    clearRevisions(clear);
  }

  public void addTo(MnemonicAssigner mnemonics) {
    registerWith(mnemonics);
  }

  public JComponent buildPanel(FlatItemList itemList) {
    return createPanel(itemList);
  }

  public DiffRequest createRequest(boolean showNodeKind, SVNDiffOptions options, ChoiceMode choiceMode) {
    return createDiff(showNodeKind, options, choiceMode);
  }

  public void apply(Node node, boolean showKnownLocationsOnly, PatchUrlHistory history) {
    update(node, showKnownLocationsOnly, history);
  }

  public void clearRevisions(boolean clear) {
    // Only clear=true empties both revision editors; false leaves them unchanged.
    if (clear) {
      this.rightPane.setValue((Long) null);
      this.rightRevisionPane.setValue((Long) null);
    }
  }

  /**
   * Builds one menu item per remembered mapping, skipping any for which ProfileMenuItem.create
   * returns null. An empty menu leaves the holder with a null popup.
   */
  private void populateMenu(PatchUrlHistory history) {
    MenuBuilder menuBuilder = new MenuBuilder("", false);
    for (Iterator iterator = history.getLastSources().iterator(); iterator.hasNext();) {
      ProfileMapping mapping = (ProfileMapping) iterator.next();
      ProfileMenuItem item = ProfileMenuItem.create(mapping,
          (ProfileSelector) this.optionsHolder.getSelector(), this.leftPane, this.rightRepoPane);
      if (item != null) {
        menuBuilder.addAction(item);
      }
    }

    JMenu menu = menuBuilder.getMenu();
    this.optionsHolder.setPopupMenu(menu.getItemCount() > 0 ? menu.getPopupMenu() : null);
  }

  private NullableLongEditor createRevisionPane(RepositoryNode2 leftNode, RepositoryNode2 rightNode,
      ViewContext2 view, ModelListener listener, ActionSource source) {
    RevisionedItem navigator = view.getSettings();
    // When the view has settings, a LayoutLabelProvider labels nodes; otherwise the shared
    // RevisionLabelFormatter does.
    NodeLabelProvider labelProvider = (navigator != null) ?
        (NodeLabelProvider) new LayoutLabelProvider(navigator) :
        RevisionLabelFormatter.INSTANCE;

    RevisionLogBrowser browser = RevisionLogBrowser.create(new WorkingCopyContext(
        this, rightNode, leftNode, navigator, labelProvider, view), view, listener, source,
        null);

    NullableLongEditor editor = NullableLongEditor.create(PatchDialogLabels.getSecondRevisionLabel(),
        browser);
    rightNode.setRevisionHolder(editor);

    return editor;
  }
}
