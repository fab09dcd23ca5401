package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the apply changes session to the current or to a new window.
 *
 */
public final class ChangeApplierUtil extends ConfirmableAction implements Refreshable9 {

  /**
   * Opens the apply changes session for <code>data</code> in the <code>target</code> project window or in a new one.
   * <p>If a window for <code>data</code> is already open, it is only brought to front.
   *
   * @param newProject if <code>Boolean.TRUE</code> the apply changes session is opened in a new window or if <code>Boolean.FALSE</code> reused in the current window.
   *                   If <code>null</code> the user is asked in case the target project has pending changes.
   * @param fallbackProjectSource provides the new project window
   */
  public static void executeAction(Monitor data, ProjectContext target, Boolean newProject, MergeInfo info, ProviderHolder fallbackProjectSource) {
    Guard.requireNonNull(data);
    Guard.requireNonNull(target);

    // the live monitor window is already open => only bring to focus
    FrameChildrenRegistry liveChildren = info.getProject().findPanel(data);
    // If a window for data is already open it is only restored; no target is resolved, refreshed
    // or applied.
    if (liveChildren != null) {
      SwingUtils.restoreFrame(liveChildren.getOwner());
    } else {
      target = resolveTarget(target, newProject, fallbackProjectSource);
      // Null means the user cancelled the dialog.
      if (target == null) {
        return;
      }
      // The target is refreshed before the data is applied to it.
      target.refresh();
      target.apply(data, null);
    }
  }

  /**
   * Checked in this order: no source uses the fallback; a source that is not connected is reused;
   * a source without updates uses the fallback; otherwise newProject or the user decides. Returns
   * null only on cancel.
   */
  public static ProjectContext resolveTarget(ProjectContext source, Boolean newProject, ProviderHolder fallbackProjectSource) {
    ProjectContext target;

    if (source == null) {
      // no selected project window => need a target anyway
      target = fallbackProjectSource.getProvider();
    } else if (!source.isConnected()) {
      target = source;
    } else if (!source.isIdle()) {

      // commands running in source => use a new project window as target
      target = fallbackProjectSource.getProvider();
    } else {
      // prompt for target if source is idle

      boolean provideInNewWindow;
      if (newProject == null) {
        ActionSource parent = source.getSettings();
        int value = MessageDialogs.showChoice(ProjectDialogStrings.getOpenProjectTitle(),
          ProjectDialogStrings.getOpenLocationPrompt(),
          ProjectDialogStrings.getCloseWarning(),
          ProjectDialogStrings.getNewWindowLabel(),
          ProjectDialogStrings.getCurrentWindowLabel(),
          false,
          parent);

        // the user canceled the operation
        if (value != 8 && value != 4) {
          // Only 8 (new window) and 4 (current window) are choices; any other result cancels.
          return null;
        }

        provideInNewWindow = (value == 8);
      } else {
        // A non-null newProject skips the dialog.
        provideInNewWindow = newProject.booleanValue();
      }

      if (provideInNewWindow) {
        target = fallbackProjectSource.getProvider();
      } else {
        // close the project
        source.close();
        // The source is closed before it is reused as the target.
        target = source;
      }
    }

    return target;
  }

  private final Workspace2 registry;
  private final MergeInfo session;
  private final ProviderHolder factory;
  private final MainFrame selection;
  private final RepositoryPathSelectionPanel selectionFilter;

  /**
   * @param selection the current source
   * @param factory provides the new project window
   */
  public ChangeApplierUtil(MainFrame selection, MergeInfo session, ProviderHolder factory, ProjectOpenOptions options, Workspace2 registry) {
    this.session = session;
    this.factory = factory;
    this.selection = Guard.requireNonNull(selection);
    this.registry = registry;
    this.selectionFilter = new RepositoryPathSelectionPanel(options);

    // Registered here; dispose must be called to unregister.
    this.registry.addListener(this);
    updateEnabled();
  }

  public void run() {
    selectionFilter.load(registry.getGroup(), getOpenProjects(), registry.getLastProject());

    if (!MessageDialogs.showDialog(selectionFilter, selection.getSettings())) {
      return;
    }

    // Always passes a non-null Boolean, so resolveTarget never prompts on this path.
    executeAction(selectionFilter.getSingleSelected(), selection, selectionFilter.hasPendingChanges() ? Boolean.TRUE : Boolean.FALSE, session, factory);
  }

  public void refresh() {
    updateEnabled();
  }

  public void dispose() {
    registry.removeListener(this);
  }

  private void updateEnabled() {
    // Enabled only while at least one target other than the current project is listed.
    setEnabled(!getSelectedItems().isEmpty());
  }

  /**
   * Returns the data keys of the available monitor configuration.
   */
   @SuppressWarnings({"unchecked"})
  private List getSelectedItems() {
      List list = new ArrayList(ChangeUtil.listAllTargets((ChangeRequest)registry.getRequest()));


    // the current source can not be the target
    if (selection != null && selection.getProject() != null) {
      // remove drops only the first equal entry.
      list.remove(selection.getProject());
    }

    return list;
  }

  /**
   * The projects open in a window; the dialog offers the others.
   */
  private List getOpenProjects() {
    List list = new ArrayList();
    for (Object project : ChangeUtil.listAllTargets((ChangeRequest) registry.getRequest())) {
      if (session.getProject().isOpenFor(project)) {
        list.add(project);
      }
    }
    return list;
  }

  // The form ChangeApplier calls: executeAction.
  public static void applyTo(Monitor data, ProjectContext target, Boolean newProject, MergeInfo info, ProviderHolder fallbackProjectSource) {
    executeAction(data, target, newProject, info, fallbackProjectSource);
  }
}
