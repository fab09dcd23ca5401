/*
 * Builds one keymap and menu bar for the file editor, then binds each window's editor handlers to
 * those ids. The static block registers save, the shared editor actions and the frame actions,
 * then assembles the File, Edit, View, Go To and Window sections from the same keymap. Each
 * constructor maps the ids to handlers taken from the repository view and its panel, and
 * createMenuBar combines those results with the shared menu structure.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * Defines the actions and menu for the file editor.
 */
final class FileEditorActions extends ObservedQuery {
  private final static ActionId SAVE_KEY = ActionId.of("file-save");

  /**
   * Shared by all instances and filled only in the static block.
   */
  private final static DefaultKeymap actions = new DefaultKeymap();
  private final static MenuContainer menuBar;


  static {
    // Save uses S with the platform accelerator modifier.
    actions.registerAction(SAVE_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyModifiers.acceleratorModifier),
              CommonLabels.saveAction(), CommonLabels.saveToolTip(),
              true, new Object[0]);

    // These are registered before buildMenu because the edit, view and go-to sections add their
    // ids.
    EditorActionBindings.registerAllActions(actions);
    PersistentFrame.registerActions(actions);

    menuBar = buildMenu();
  }

  public static MenuContainer getMenuBar() {
    return menuBar;
  }

  public static DefaultKeymap getActions() {
    return actions;
  }

  /**
   * Exposes the keymap's default key strokes as a map.
   */
  public static Map getActionMap() {
    return actions.getDefaultKeyStrokes();
  }


  public FileEditorActions(BaseFrame frame, RepositoryView view, Resolver resolver, SessionFactory2 sessions) {
    // Hands the keymap, the resolver and the session's file editor accelerators to the base class.
    super(actions, resolver, sessions.getFileEditorAccelerators());
    ConfigurablePanel panel = view.getPanel();

    addResult(SAVE_KEY, view.getListener());
    addResult(PersistentFrame.closeAction, frame.getCloseAction());

    // Undo and redo come from the repository model, while cut, copy and paste each wrap the view's
    // panel.
    addResult(EditorActionBindings.UNDO, view.getRepositoryModel().getUndoAction());
    addResult(EditorActionBindings.REDO, view.getRepositoryModel().getRedoAction());
    addResult(EditorActionBindings.CUT, new CutAction(panel));
    addResult(EditorActionBindings.COPY, new CopyFilesAction(panel));
    addResult(EditorActionBindings.PASTE, new PasteAction(panel));
    addResult(EditorActionBindings.SETTINGS, view.createActions());

    // The find, find next and find previous handlers all come from this single controller
    // instance.
    DiffSelectionController controller = view.createCopier();
    addResult(EditorActionBindings.FIND, controller);
    addResult(EditorActionBindings.FIND_NEXT, controller.getNextAction());
    addResult(EditorActionBindings.FIND_PREVIOUS, controller.getPreviousAction());

    addResult(EditorActionBindings.GOTO_LINE, view.createPresenter());
  }

  public JMenuBar createMenuBar(BaseFrame frame) {
    return menuBar.createMenuBar(getResults(), frame.createEventHandler());
  }


  /**
   * The sections appear in the order File, Edit, View, Go To, Window, and updateActions runs only
   * after all of them are added.
   */
  private static MenuContainer buildMenu() {
    MenuContainer menu = new MenuContainer("File Editor/Viewer");

    menu.addAction(buildFileSection());
    menu.addAction(buildEditSection());
    menu.addAction(buildViewSection());
    menu.addAction(buildRefreshSection());
    menu.addAction(buildWindowSection());
    menu.updateActions();

    return menu;
  }

  private static MenuStructure buildFileSection() {
    ViewController section = actions.createKeyBinding(AutoCloseTexts.fileLabel());

    section.addAction(SAVE_KEY);
    section.addSeparator();
    section.add(PersistentFrame.closeAction);

    return section.build();
  }

  private static MenuStructure buildEditSection() {
    ViewController section = actions.createKeyBinding(ActionLabels.editLabel());

    EditorActionBindings.addEditMenuItems(section);
    section.addSeparator();
    EditorActionBindings.addSearchMenuItems(section);

    return section.build();
  }

  private static MenuStructure buildViewSection() {
    ViewController section = actions.createKeyBinding(ActionLabels.viewLabel());

    EditorActionBindings.addSettingsMenuItem(section);

    return section.build();
  }

  /**
   * Builds the Go To section, which holds the go-to-line item.
   */
  private static MenuStructure buildRefreshSection() {
    ViewController section = actions.createKeyBinding(ActionLabels.goToLabel());

    EditorActionBindings.addGotoMenuItem(section);

    return section.build();
  }

  private static MenuStructure buildWindowSection() {
    ViewController section = actions.createKeyBinding(MenuLabels.window());

    section.addPlaceholder("window");

    return section.build();
  }


}
