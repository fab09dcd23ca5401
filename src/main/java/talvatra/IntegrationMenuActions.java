/*
 * Defines one static keymap and one integration menu shared by all instances, filled in the static
 * initializer: frame actions from PersistentFrame, then compare, log and three window actions with
 * their labels. Each instance binds concrete actions to those ids through addResult, using the
 * session and window factories it is given. The popup menu, toolbar and menu bar are then built
 * from the shared structure plus the instance's bound results, so the same ids resolve to each
 * window's own actions.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Actions provided in the menu bar of the integration command and the integration window.
 */
public final class IntegrationMenuActions extends ObservedQuery {
  private static final DefaultKeymap actionManager;
  private static final MenuContainer integrationMenu;
  private final ConfirmableAction integrationAction;

  private static final ActionId compareKey = ActionId.of("compare");
  private static final ActionId logKey = ActionId.of("log");
  private static final ActionId windowNewKey = ActionId.of("window-new");
  private static final ActionId windowRepoBrowserKey = ActionId.of("window-repository-browser");
  private static final ActionId showTransactionWindowKey = ActionId.of("window-show-transaction-window");

  static {
    // The ActionId fields above are already set because static initializers run in textual order;
    // the menu is built last since it reads the registered ids.
    actionManager = new DefaultKeymap();

    PersistentFrame.registerActions(actionManager);

    actionManager.register(compareKey, null, LogActionText.getChangesLabel(), LogActionText.getChangesDescription(), true);
    actionManager.register(logKey, null, LogActionText.getLogLabel(), LogActionText.getLogDescription(), true);
    // Only new window gets a default accelerator, N with the platform modifier; the other ids
    // register with no keystroke.
    actionManager.register(windowNewKey, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyModifiers.acceleratorModifier), MenuLabels.newProjectWindow(), MenuLabels.newProjectWindowDescription(), true);
    actionManager.register(windowRepoBrowserKey, null, RepositoryBrowserStrings.newBrowserLabel(), RepositoryBrowserStrings.browseDescription(), true);
    actionManager.register(showTransactionWindowKey, null, TransactionWindowStrings.getShowTransactionsLabel(), TransactionWindowStrings.getShowTransactionsTooltip(), true);

    integrationMenu = buildIntegrationMenu();
  }

  public static MenuContainer getIntegrationMenu() {
    return integrationMenu;
  }

  public static DefaultKeymap getActionManager() {
    return actionManager;
  }

  public static Map getActions() {
    return actionManager.getDefaultKeyStrokes();
  }

  public IntegrationMenuActions(BrowserPanel4 repeater, MergeInfo resultModel, BaseFrame baseFrame, SessionFactory2 sessionFactory,
                                ViewProvider actions, ViewContext2 callback,
                                Options options, ActionSource actionSource) {
    // Every instance shares the static keymap and binds its actions per session.
    super(actionManager, resultModel.getSession(), sessionFactory.getServerOutputAccelerators());

    // The frame's close action is bound to the shared close id and also kept, since addResult
    // returns it, for getIntegrationAction.
    this.integrationAction = addResult(PersistentFrame.closeAction, baseFrame.getCloseAction());
    addResult(compareKey, RevisionRangeAction.create(repeater, resultModel, actionSource, options));
    addResult(logKey, RevisionRangeTask.create(repeater, null, resultModel, actionSource, callback, options));
    addResult(windowNewKey, actions.primaryView());
    addResult(windowRepoBrowserKey, actions.secondaryView());
    addResult(showTransactionWindowKey, actions.tertiaryView());
  }

  public ConfirmableAction getIntegrationAction() {
    return integrationAction;
  }

  public JPopupMenu createPopupMenu() {
    ViewController builder;

    // The popup offers only compare and log, under a group named "output".
    builder = actionManager.createKeyBinding("output");    
    builder.add(compareKey);
    builder.add(logKey);

    return builder.build().createPopupMenu(getResults(), null);
  }

  public JMenuBar createMenuBar(BaseFrame baseFrame) {
    return integrationMenu.createMenuBar(getResults(), baseFrame.createEventHandler());
  }

  public JComponent createToolbar() {
    ViewController menuBuilder;
    ToolBarBuilder toolBarBuilder;

    // The toolbar uses the same two actions as the popup; its items are added dynamically from
    // this instance's bound results.
    menuBuilder = actionManager.createKeyBinding("");

    menuBuilder.add(compareKey);
    menuBuilder.add(logKey);

    toolBarBuilder = ToolBarBuilder.horizontal("output");
    
    menuBuilder.build().addDynamicItems(toolBarBuilder, getResults());

    return toolBarBuilder.getComponent();
  }

  private static MenuContainer buildIntegrationMenu() {
    MenuContainer result;

    result = new MenuContainer("Integration");

    result.add(buildMainGroup());
    result.add(buildWindowGroup());
    // Run once, after both groups are added, while building the shared static menu.
    result.updateActions();

    return result;
  }

  private static MenuStructure buildMainGroup() {
    ViewController builder;

    builder = actionManager.createKeyBinding(AutoCloseTexts.fileLabel());

    builder.add(compareKey);
    builder.add(logKey);
    builder.addSeparator();

    builder.add(PersistentFrame.closeAction);
    return builder.build();
  }

  private static MenuStructure buildWindowGroup() {
    ViewController builder;

    builder = actionManager.createKeyBinding(MenuLabels.window());

    builder.add(windowNewKey);
    builder.add(windowRepoBrowserKey);
    builder.add(showTransactionWindowKey);
    builder.addSeparator();

    // Reserves a slot named "window" after the separator, following the three fixed window
    // actions.
    builder.addPlaceholder("window");

    return builder.build();
  }
}
