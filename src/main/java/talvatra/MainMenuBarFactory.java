/*
 * Supplies the main menu bar from the controller's status view actions and forwards refresh and
 * reset requests. getMenuBar binds the window commands to the view's actions and registers them on
 * every platform. It builds a menu bar only on the Mac runtime and returns null elsewhere.
 */
package talvatra;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

final class MainMenuBarFactory implements MenuBarProvider {
    private final ProjectContext3 controller;
    private final Resolver actions;

    public MainMenuBarFactory(final ProjectContext3 controller, final Resolver actions) {
        this.controller = Guard.requireNonNull(controller);
        this.actions = Guard.requireNonNull(actions);
    }

    public void refresh() {
        controller.flushAll();
    }

    public void reset() {
        // Reset is deferred to the Swing event thread as an ExitRunnable rather than run in the
        // caller's thread.
        SwingUtilities.invokeLater(new ExitRunnable(this));
    }

    public JMenuBar getMenuBar() {
        ViewProvider statusPage = controller.createStatusView();
        ObservedQuery query = new ObservedQuery(ActionRegistry.getInstance(), actions, controller.getSelectionModel().getMainFrameAccelerators());
        query.addResult(Message.windowNew, statusPage.primaryView());
        query.addResult(Message.windowRepositoryBrowser, statusPage.secondaryView());

        ConfirmableAction repositoryBrowserAction = statusPage.tertiaryView();
        // The transaction window entry is added only when the third view supplies an action.
        if (repositoryBrowserAction != null) {
            query.addResult(Message.windowShowTransactionWindow, repositoryBrowserAction);
        }

        // Registration happens before the platform check, so the accelerators take effect even
        // when no bar is returned.
        query.register();
        return Platform.isMacRuntime() ? MainMenuBuilder.getMainMenu().createMenuBar(query.getResults(), null) : null;
    }
}
