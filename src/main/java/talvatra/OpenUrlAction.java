/*
 * Action that opens a URL in the browser. If that fails, it shows a warning that includes the URL
 * for copying by hand.
 */
package talvatra;

class OpenUrlAction extends ConfirmableAction {
    final String url;
    final ActionSource parent;
    final UpdateNotificationDialog owner;

    OpenUrlAction(UpdateNotificationDialog owner, String url, ActionSource parent) {
        this.owner = owner;
        this.url = url;
        this.parent = parent;
    }

    public void run() {
        if (!BrowserLauncher.openUrl(url)) {
            MessageDialogs.showWarningDialog(UpdateCheckTexts.checkForNewVersionName(), "Could not open your browser.",
                    new StringBuffer().append("Please open the following URL yourself in the browser: ").append(url).toString(), parent);
        }
    }
}
