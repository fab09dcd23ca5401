package talvatra;

import javax.swing.text.JTextComponent;

/**
 * Dialog for a repository profile. A new profile is entered on the location page (protocol,
 * server, path, port), set up on the connection page, and named on the last page; an existing
 * profile is changed in place on the connection page and the name page. The location checks of
 * the pages go to the given checker, which skips the profile being edited.
 */
final class RepositoryPanel extends ItemPage implements RepositoryPanelHost, TwoWayOperation {
    private final TwoWayOperation checker;
    private final RepositoryLocationPanel locationPage;
    private final ViewPanel connectionPage;
    private final UrlStep namePage;
    private final RepositoryConfig edited;
    private RepositoryConfig selection;

    /**
     * Opens the dialog on the given profile; true when it was confirmed and the profile changed.
     */
    public static boolean edit(RepositoryConfig profile, ActionSource context, FilePropertyStore passwords, TwoWayOperation checker, SvnExecutables executables, RepositoryProfiles profiles, Registry errorHandler) {
        RepositoryPanel panel = new RepositoryPanel(profiles, checker, executables, errorHandler, context, profile);
        return MessageDialogs.showDialog(panel, context);
    }

    public RepositoryPanel(RepositoryProfiles profiles, TwoWayOperation checker, SvnExecutables executables, Registry errorHandler, ActionSource context) {
        this(profiles, checker, executables, errorHandler, context, null);
    }

    private RepositoryPanel(RepositoryProfiles profiles, TwoWayOperation checker, SvnExecutables executables, Registry errorHandler, ActionSource context, RepositoryConfig edited) {
        super(new ModelWrapper(context));
        this.checker = Guard.requireNonNull(checker);
        this.edited = edited;
        this.connectionPage = new ViewPanel(profiles.getProxySettings(), profiles.getTunnelSettings(), this, this, executables, errorHandler, context);
        this.locationPage = new RepositoryLocationPanel(profiles, this, this, connectionPage, context);
        this.namePage = new UrlStep(this);

        if (edited == null) {
            setTitle(ProfileTexts.addProfileTitle());
            showItem(locationPage);
        } else {
            setTitle(ProfileTexts.editProfileTitle());
        }
        showItem(connectionPage);
        setItem(namePage);
        initialize();

        if (edited != null) {
            setSelection(edited);
        }
    }

    /**
     * Starts a new profile from the given one, or from empty fields when it is null.
     */
    public void updateSelection(RepositoryConfig profile) {
        if (profile != null) {
            locationPage.showLocation(profile);
        }
    }

    /**
     * The profile built by the pages; null until the location page has been left.
     */
    public RepositoryConfig buildNavigationBar() {
        return selection;
    }

    /**
     * The location page hands the profile it built to the following pages.
     */
    public void setSelection(RepositoryConfig profile) {
        this.selection = profile;
        connectionPage.setSelection(profile);
        namePage.setTarget(profile);
    }

    public void apply(RepositoryConfig profile, RepositoryConfig other, ChoicePanel form) throws ItemException {
        checker.apply(profile, edited, form);
    }

    /**
     * The connection check runs on the default queue.
     */
    public void accept(OperationTask2 task, DoubleValueListener progress, CheckableSource cancel) {
        CommandQueueController.createDefault().accept(task, progress, cancel);
    }

    /**
     * The location field stays read-only while the connection is checked.
     */
    public JTextComponent getEditor() {
        return RepositoryLocationPanel.getEditor(locationPage);
    }

    /**
     * Going on from the name page, the last one, confirms the dialog.
     */
    public void showNext() {
        if (getCurrentItem() == null) {
            close(2);
            return;
        }
        super.showNext();
    }
}
