/*
 * Builds one shared keymap and menu bar for annotate windows when the class loads, then binds
 * handlers for each window to those action ids in each instance. The static block registers every
 * action with its key stroke and labels before buildMenu runs, because the menu sections add
 * actions by id from the same keymap. Each constructor wraps the dialog context and mode selector
 * in a single navigator context that every revision handler shares, so setFollowMode switches them
 * together. createMenuBar then combines the static menu structure with this instance's bound
 * results.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * Defines the actions and menu for an Annotate window.
 */
final class AnnotateActions extends AbstractRequestPanel {
  /**
   * Action ids for the two change views; both use M with the accelerator modifier, and the second
   * adds Shift.
   */
  private static final ActionId showFileChanges =  ActionId.of("revision-show-file-changes");
  private static final ActionId showRevisionChanges =  ActionId.of("revision-show-revision-changes");

  /**
   * Revision navigation ids, each registered with the secondary modifier mask plus Down, Up, Home,
   * End or Page Up.
   */
  private static final ActionId nextRevision = ActionId.of("revision-next");
  private static final ActionId previousRevision = ActionId.of("revision-previous");
  private static final ActionId firstRevision = ActionId.of("revision-first");
  private static final ActionId lastRevision = ActionId.of("revision-last");
  private static final ActionId precedingLine = ActionId.of("revision-preceding-line");

  /**
   * Shared by every instance and filled only in the static block, so instances bind handlers but
   * never register actions.
   */
  private final static DefaultKeymap actions = new DefaultKeymap();
  /**
   * Assigned in the static block after all registrations, because building the menu reads the
   * registered ids.
   */
  private static final MenuContainer menuBar;

  /**
   * One navigator shared by all the revision handlers this instance binds, so enabling or
   * disabling it affects them all.
   */
  private final NavigatorContext revisionModel;



  static {
    // The common actions are registered first, so the file, edit, view and tools menus built later
    // can find them in the keymap.
    registerCommonActions(actions);

    actions.register(showFileChanges, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier),
        Labels.getShowFileChangesName(), Labels.getShowFileChangesDescription(),
        true, new Object[0]);

    actions.register(showRevisionChanges, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier | ActionEvent.SHIFT_MASK),
        Labels.getShowRevisionChangesName(), Labels.getShowRevisionChangesDescription(),
        true, new Object[0]);

    actions.register(nextRevision, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ModifierMasks.getSecondaryMask()),
              Labels.getGoToNextRevisionName(), Labels.getGoToNextRevisionDescription(),
              true, new Object[0]);

    actions.register(previousRevision, KeyStroke.getKeyStroke(KeyEvent.VK_UP, ModifierMasks.getSecondaryMask()),
              Labels.getGoToPreviousRevisionName(), Labels.getGoToPreviousRevisionDescription(),
              true, new Object[0]);

    actions.register(firstRevision, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, ModifierMasks.getSecondaryMask()),
              Labels.getGoToFirstRevisionName(), Labels.getGoToFirstRevisionDescription(),
              true, new Object[0]);

    actions.register(lastRevision, KeyStroke.getKeyStroke(KeyEvent.VK_END, ModifierMasks.getSecondaryMask()),
              Labels.getGoToLastRevisionName(), Labels.getGoToLastRevisionDescription(),
              true, new Object[0]);

    actions.register(precedingLine, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, ModifierMasks.getSecondaryMask()),
        Labels.getGoToPrecedingRevisionName(), Labels.getGoToPrecedingRevisionDescription(),
        true, new Object[0]);

    // Must stay last in the block, because the sections it builds add ids that the lines above
    // register.
    menuBar = buildMenu();
  }

  public static DefaultKeymap getActions() {
    return actions;
  }

  public static MenuContainer getMenu() {
    return menuBar;
  }


  public AnnotateActions(
      final PropertyEditorDialog context,
      final AnnotateService annotateService,
      BaseFrame frame,
      ModeSelector modeSelector,
      FileTablePanelController source,
      MenuItemConsumer consumer,
      Resolver resolver,
      final ChangeAcceptor acceptor,
      ActionSource parentActions) {

    // Passes the shared keymap and the frame's close action to the base class, which holds the
    // results that createMenuBar later reads.
    super(actions, frame.getCloseAction(), source, consumer, resolver, acceptor, parentActions);

    // The navigator starts enabled, and setFollowMode can change this later.
    this.revisionModel = new NavigatorContext(context, modeSelector);
    this.revisionModel.setEnabled(true);

    // With no mode selector, this instance binds none of the seven annotate-specific ids.
    if (modeSelector != null) {
      // Both change views get the same navigator, the dialog's file entry and the annotate
      // service.
      bind(showFileChanges, DiffRangeListener.create(revisionModel, context.getFileEntry(), annotateService, parentActions));
      bind(showRevisionChanges, ConflictMergeTask.create(revisionModel, context.getFileEntry(), annotateService, parentActions));

      bind(nextRevision, new PreviousItemFinder(revisionModel));
      bind(previousRevision, new PreviousRevisionFinder(revisionModel));
      bind(firstRevision, new FallbackItemSelector(revisionModel));
      bind(lastRevision, new FirstMatchSelector(revisionModel));
      bind(precedingLine, new PreviousRevisionSelector(revisionModel, context));
    }
  }

  /**
   * Each call builds a new JMenuBar from the shared structure, using this instance's bound results
   * and an event handler from the given frame.
   */
  public JMenuBar createMenuBar(BaseFrame frame) {
    return menuBar.createMenuBar(getResults(), frame.createEventHandler());
  }

  public void setFollowMode(boolean followModeActive) {
    revisionModel.setEnabled(followModeActive);
  }



  /**
   * Builds the Revision menu: the two change views, then navigation in first, previous, next, last
   * order, then the preceding-line action, with separators between the groups.
   */
  private static MenuStructure buildFileSection() {
    ViewController section = actions.createKeyBinding(Labels.getRevisionLabel());

    section.addAction(showFileChanges);
    section.addAction(showRevisionChanges);
    section.addSeparator();

    section.addAction(firstRevision);
    section.addAction(previousRevision);
    section.addAction(nextRevision);
    section.addAction(lastRevision);
    section.addSeparator();

    section.addAction(precedingLine);

    return section.build();
  }

  /**
   * The menus appear in the order File, Edit, View, Revision, Tools, Window, and finish is called
   * only after the last one is added.
   */
  private static MenuContainer buildMenu() {
    MenuContainer menu = new MenuContainer("Annotate");

    menu.addMenu(createFileMenu(actions));
    menu.addMenu(createEditMenu(actions));
    menu.addMenu(createViewMenu(actions));
    menu.addMenu(buildFileSection());
    menu.addMenu(createToolsMenu(actions));
    menu.addMenu(buildWindowSection(actions));
    menu.finish();

    return menu;
  }

  /**
   * This section holds only a placeholder named window and no fixed actions.
   */
  private static MenuStructure buildWindowSection(DefaultKeymap actions) {
    ViewController section = actions.createKeyBinding(MenuLabels.window());
    section.addPlaceholder("window");
    return section.build();
  }

}
