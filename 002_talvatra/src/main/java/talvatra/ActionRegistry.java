package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.KeyStroke;

/**
 * The TalvaTra action registry.
 */
public final class ActionRegistry extends DefaultKeymap {

  /**
   * The single instance is built eagerly during class initialization, so the constructor runs once
   * and its registrations are shared by every caller.
   */
  private static final ActionRegistry instance = new ActionRegistry();

  /**
   * @return The ActionRegistry instance.
   */
  public static ActionRegistry getInstance() {
    return instance;
  }

  /**
   * The constructor only registers entries; nothing may be looked up here before the final two
   * calls, which rely on all entries already being present.
   */
  @SuppressWarnings("ConstantConditions")
  private ActionRegistry() {
    // Arguments are, in order: the action, its default key stroke or null for none, label,
    // tooltip, a flag passed as true everywhere here, and the places it may appear.
    register(Message.CHANGE_SET_DELETE, null, ChangeSetStrings.getDeleteLabel(), ChangeSetStrings.getDeleteTooltip(), true, new ActionKind[]{
      ActionKind.POPUP
    });
    register(Message.CHANGE_SET_MOVE_TO, ChangeSetKeyStrokes.MOVE_TO_CHANGE_SET, ChangeSetStrings.getMoveToChangeSetLabel(), ChangeSetStrings.getMoveToChangeSetTooltip(), true, new ActionKind[]{
      ActionKind.POPUP, ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.CHANGE_SET_MOVE_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK),
      ChangeSetStrings.getMoveDownLabel(), ChangeSetStrings.getMoveDownTooltip(), true, new ActionKind[]{
      ActionKind.POPUP
    });
    register(Message.CHANGE_SET_MOVE_UP, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK),
      ChangeSetStrings.getMoveUpLabel(), ChangeSetStrings.getMoveUpTooltip(), true, new ActionKind[]{
      ActionKind.POPUP
    });
    register(Message.CHANGE_SET_EDIT, null, ChangeSetStrings.getEditPropertiesLabel(), ChangeSetStrings.getEditChangeSetTooltip(), true,
      new ActionKind[]{
        ActionKind.POPUP
      });
    // An empty kind array keeps the action out of the main menu, popup and toolbar kind sets,
    // while it stays registered with its label and key stroke.
    register(Message.CLEAR_OUTPUT, null, ClearOutputLabels.getName(), ClearOutputLabels.getDescription(), true, new ActionKind[0]);

    register(Message.COPY_NAME, null, ClipboardTexts.getCopyNameLabel(), ClipboardTexts.getCopyNameDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    // On Mac the Help key stands in for Insert, so the Alt modifier is paired with VK_HELP there
    // and with VK_INSERT elsewhere.
    register(Message.COPY_PATH, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_HELP, InputEvent.ALT_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.ALT_MASK), ClipboardTexts.getCopyPathLabel(), ClipboardTexts.getCopyPathDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    // Mac uses Control plus Meta where other platforms use Control plus Alt, giving the full-path
    // copy a distinct chord from the plain path copy.
    register(Message.COPY_FULL_PATH, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_HELP, InputEvent.CTRL_MASK | InputEvent.META_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), ClipboardTexts.getCopyFullPathLabel(), ClipboardTexts.getCopyFullPathDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    register(Message.COPY_URL, null, ClipboardTexts.getCopyUrlLabel(), ClipboardTexts.getCopyUrlDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    register(Message.OPEN, null, OpenMessages.getOpenLabel(), OpenMessages.getOpenDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});

    register(Message.OPEN_WITH, null, OpenWithTexts.getLabel(), OpenWithTexts.getDescription(), true, new ActionKind[0]);

    // Shortcuts.MENU_MASK is used for the platform menu modifier, so this and the other MENU_MASK
    // bindings follow it rather than a fixed Control.
    register(Message.SELECT_COMMITTABLE, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | Shortcuts.MENU_MASK),
      SelectionTexts.getCommittableTitle(), SelectionTexts.getCommittableDescription(), true, new ActionKind[0]);
    register(Message.SELECT_DIRECTORY, KeyStroke.getKeyStroke(KeyEvent.VK_D, Shortcuts.MENU_MASK), SelectionTexts.getDirectoryTitle(),
      SelectionTexts.getDirectoryDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Escape without modifiers is bound here, so any other action given a bare Escape would
    // compete with this binding.
    register(Message.STOP, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), StopMessages.stopText(), StopMessages.stopTooltip(),
      true, new ActionKind[0]);

    register(Message.CUSTOMIZE, null, CustomizeTexts.getLabel(), CustomizeTexts.getDescription(), true, new ActionKind[0]);
    register(Message.EXTERNAL_TOOLS, null, ExternalToolsTexts.getLabel(), ExternalToolsTexts.getDescription(), true, new ActionKind[0]);

    // F1 is bound only off Mac; on Mac the action has no default key stroke.
    register(Message.HELP_TOPICS, !Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) : null, "Help Topics",
      "Show the help pages to TalvaTra.", true, new ActionKind[0]);

    register(Message.CONNECTION_LOG, null, ConnectionLogTexts.getLabel(), ConnectionLogTexts.getDescription(), true, new ActionKind[0]);
    register(Message.CHECK_FOR_UPDATES, null, UpdateCheckTexts.getLabel(), UpdateCheckTexts.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    register(Message.REGISTER, null, RegistrationTexts.getLabel(), RegistrationTexts.getDescription(), true, new ActionKind[0]);
    register(Message.CONTACT_SUPPORT, null, SupportTexts.getContactLabel(), SupportTexts.getContactDescription(), true, new ActionKind[0]);
    register(Message.ABOUT, null, AboutTexts.getLabel(), AboutTexts.getDescription(), true, new ActionKind[0]);

    register(Message.NEEDS_LOCK, null, LockTexts.getNeedsLockChangeLabel(), LockTexts.getNeedsLockDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.LOCK_INFO, null, LockTexts.getShowInfoLabel(), LockTexts.getShowInfoDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.LOCK, null, LockTexts.getLockLabel(), LockTexts.getLockDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.LOCK_REFRESH, null, LockTexts.getRefreshLabel(), LockTexts.getRefreshDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    register(Message.UNLOCK, null, LockTexts.getUnlockLabel(), LockTexts.getUnlockDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    register(Message.ADD, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, Shortcuts.MENU_MASK), AddTexts.getLabel(), AddTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.COMMIT, KeyStroke.getKeyStroke(KeyEvent.VK_O, Shortcuts.MENU_MASK), CommitStrings.getCommitTitle(),
      CommitStrings.getCommitDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP
    });

    register(Message.CLEANUP, null, CleanupTexts.getLabel(), CleanupTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.CREATE_DIRECTORY, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), CreateDirectoryStrings.getTitle(),
      CreateDirectoryStrings.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    register(Message.COPY, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
      CopyMoveRenameTexts.getCopyLabel(), CopyMoveRenameTexts.getCopyDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    register(Message.APPLY_PATCH, null, PatchTexts.getApplyLabel(), PatchTexts.getApplyDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.CREATE_PATCH, null, PatchTexts.getCreateLabel(), PatchTexts.getCreateDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.PATCH_SETTINGS, null, PatchTexts.getSettingsLabel(), PatchTexts.getSettingsDescription(), true, new ActionKind[0]);
    // Mac binds plain Backspace for delete; other platforms use StandardKeyStrokes.DELETE_KEY.
    register(Message.DELETE, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0) : StandardKeyStrokes.DELETE_KEY, DeleteTexts.getLabel(),
      DeleteTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    register(Message.IGNORE, KeyStroke.getKeyStroke(KeyEvent.VK_I, Shortcuts.MENU_MASK),
      IgnoreStrings.getIgnoreMenuLabel(), IgnoreStrings.getIgnoreDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    register(Message.CONFLICT_SOLVER, null, ConflictSolverTexts.getLabel(), ConflictSolverTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    register(Message.MERGE, null, MergeStrings.getMergeTitle(), MergeStrings.getMergeDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.MERGE_TWO_SOURCES, null, MergeStrings.getTwoSourcesTitle(), MergeStrings.getTwoSourcesDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.REINTEGRATE, null, MergeStrings.getReintegrateTitle(), MergeStrings.getLumpMergeDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    register(Message.MOVE, KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), CopyMoveRenameTexts.getMoveLabel(),
      CopyMoveRenameTexts.getMoveDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    register(Message.RELOCATE, null, RelocateTexts.getTitle(), RelocateTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.REMOVE, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, Shortcuts.MENU_MASK), RemoveLabels.getRemoveLabel(),
      RemoveLabels.getRemoveDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    register(Message.RENAME, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), CopyMoveRenameTexts.getRenameLabel(),
      CopyMoveRenameTexts.getRenameDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    register(Message.FIX, null, FixCommandMessages.getTitle(), FixCommandMessages.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.MARK_RESOLVED, null, ConflictResolveStrings.markResolvedLabel(), ConflictResolveStrings.markResolvedTooltip(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU, ActionKind.TOOLBAR
      });
    register(Message.REVERT, KeyStroke.getKeyStroke(KeyEvent.VK_Z, Shortcuts.MENU_MASK), RevertTexts.getLabel(), RevertTexts.getDescription(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU, ActionKind.POPUP, ActionKind.TOOLBAR
      });

    // F6 alone is already taken by move, so move detection uses F6 with the secondary modifier.
    register(Message.DETECT_MOVES, KeyStroke.getKeyStroke(KeyEvent.VK_F6,
                                               ModifierMasks.getSecondaryMask()), MoveDetectionTexts.getDetectMovesTitle(),
      MoveDetectionTexts.getDetectMovesHint(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Switch and update share the U key and differ only by Shift, so changing either modifier may
    // make them collide.
    register(Message.SWITCH, KeyStroke.getKeyStroke(KeyEvent.VK_U, Shortcuts.MENU_MASK | InputEvent.SHIFT_MASK),
      SwitchStrings.getTitle(), SwitchStrings.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    register(Message.UPDATE, KeyStroke.getKeyStroke(KeyEvent.VK_U, Shortcuts.MENU_MASK), UpdateActionText.getUpdateLabel(),
      UpdateActionText.getUpdateDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    register(Message.UPDATE_TO, null, UpdateActionText.getUpdateToLabel(), UpdateActionText.getNotCheckedOutDescription(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU
      });

    register(Message.EXTERNALS, null, ExternalsTexts.getLabel(), ExternalsTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    register(Message.KEYWORDS, null, KeywordsTexts.getLabel(), KeywordsTexts.getDescription(), true, new ActionKind[]{
      ActionKind.TOOLBAR
    });
    register(Message.PROPERTIES, null, PropertyDialogTexts.getTitle(), PropertyDialogTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.EOL_STYLE, null, EolStyleTexts.getLabel(), EolStyleTexts.getDescription(), true, new ActionKind[]{
      ActionKind.TOOLBAR
    });
    register(Message.EXECUTABLE_PROPERTY, null, ExecutablePropertyTexts.getTitle(), ExecutablePropertyTexts.getDescription(), true,
      new ActionKind[]{
        ActionKind.TOOLBAR
      });
    register(Message.MERGE_INFO, null, MergeInfoTexts.getLabel(), MergeInfoTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.EDIT_IGNORE_PATTERNS, null, IgnoreStrings.getIgnorePatternsTitle(), IgnoreStrings.getEditIgnorePropertyDescription(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU
      });

    register(Message.MIME_TYPE, null, MimeTypeTexts.getLabel(), MimeTypeTexts.getDescription(), true, new ActionKind[]{
      ActionKind.TOOLBAR
    });
    register(Message.ISSUE_TRACKER, null, IssueTrackerTexts.getLabel(), IssueTrackerTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    register(Message.CHECKOUT, null, CheckoutTexts.getLabel(), CheckoutTexts.getDescription(), true, new ActionKind[0]);

    register(Message.CLOSE_WINDOW, PersistentFrame.closeKeyStroke, CloseWindowTexts.getLabel(), CloseWindowTexts.getDescription(), true, new ActionKind[0]);
    register(Message.CREATE_MODULE, null, CreateModuleTexts.getCreateModuleTitle(), CreateModuleTexts.getCreateModuleDescription(), true,
      new ActionKind[0]);

    register(Message.PROJECT_SETTINGS, null, SettingsTexts.getProjectSettingsLabel(), SettingsTexts.getProjectSettingsDescription(), true, new ActionKind[0]);
    register(Message.OPEN_PROJECT, null, ProjectTexts.getOpenLabel(), ProjectTexts.getOpenDescription(), true, new ActionKind[0]);

    // Alt+X is bound only off Mac; on Mac exit has no default key stroke.
    register(Message.EXIT, Platform.isMacRuntime() ? null : KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK), MenuLabels.exit(),
      MenuLabels.exitDescription(), true, new ActionKind[0]);

    register(Message.SHORTCUTS, null, SettingsTexts.getShortcutsLabel(), SettingsTexts.getShortcutsDescription(), true, new ActionKind[0]);
    register(Message.PREFERENCES, KeyStroke.getKeyStroke(KeyEvent.VK_P, Shortcuts.MENU_MASK), SettingsTexts.getPreferencesLabel(), SettingsTexts.getPreferencesDescription(), true,
      new ActionKind[0]);

    register(Message.MANAGE_PROJECTS, null, ProjectTexts.getManageLabel(), ProjectTexts.getManageDescription(), true, new ActionKind[0]);
    register(Message.CHANGE_REPORT, null, ChangeReportTexts.getLabel(), ChangeReportTexts.getDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    register(Message.SHOW_CHANGES, KeyStroke.getKeyStroke(KeyEvent.VK_M, Shortcuts.MENU_MASK), CompareStrings.getShowChangesLabel(),
      CompareStrings.getShowChangesDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.POPUP, ActionKind.TOOLBAR
    });

    // Compare-with-revision and compare-two-files both build on M, with show-changes on plain
    // menu+M; each needs a distinct modifier set.
    register(Message.COMPARE_WITH_REVISION, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.META_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK),
      CompareStrings.getCompareWithRevisionTitle(), CompareStrings.getCompareWithRevisionDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    register(Message.COMPARE_TWO_FILES, KeyStroke.getKeyStroke(KeyEvent.VK_M, Shortcuts.MENU_MASK | InputEvent.SHIFT_MASK),
      CompareStrings.getCompareTwoFilesLabel(), CompareStrings.getCompareTwoFilesDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    register(Message.ANNOTATE, null, AnnotateTexts.getAnnotateLabel(), AnnotateTexts.getAnnotateDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.ANNOTATE_SETTINGS, null, AnnotateTexts.getSettingsLabel(), AnnotateTexts.getSettingsDescription(), true, new ActionKind[0]);

    register(Message.LOG, KeyStroke.getKeyStroke(KeyEvent.VK_L, Shortcuts.MENU_MASK), ShowLogTexts.getLabel(), ShowLogTexts.getDescription(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU, ActionKind.POPUP, ActionKind.TOOLBAR
      });

    register(Message.REFRESH_REMOTE, KeyStroke.getKeyStroke(KeyEvent.VK_R, Shortcuts.MENU_MASK | InputEvent.SHIFT_MASK),
      RefreshTexts.getRefreshRemoteLabel(), RefreshTexts.getRefreshRemoteDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.AUTO_REFRESH, null, RefreshTexts.getAutoRefreshLabel(), RefreshTexts.getAutoRefreshDescription(), true, new ActionKind[0]);

    register(Message.REVISION_GRAPH, null, RevisionGraphStrings.getRevisionGraphName(), RevisionGraphStrings.getRevisionGraphDescription(),
      true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    register(Message.OPEN_IN_REPOSITORY_BROWSER, null, RepositoryBrowserStrings.openInBrowserLabel(), RepositoryBrowserStrings.openInBrowserDescription(),
      true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    register(Message.CHANGE_PASSWORD, null, PasswordTexts.getLocalizedChangePasswordTitle(), PasswordTexts.getChangePasswordDescription(),
      true, new ActionKind[0]);

    register(Message.MANAGE_PROFILES, null, ProfileTexts.getManageProfilesTitle(), ProfileTexts.getAddRemoveEditDescription(), true,
      new ActionKind[0]);

    register(Message.MANAGE_REPOSITORIES, null, RepositoryManagerTexts.getLabel(), RepositoryManagerTexts.getDescription(), true, new ActionKind[0]);
    register(Message.ADD_BRANCH, KeyStroke.getKeyStroke(KeyEvent.VK_B, Shortcuts.MENU_MASK), TagBranchStrings.getAddBranchTitle(),
      TagBranchStrings.getBranchDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.ADD_TAG, KeyStroke.getKeyStroke(KeyEvent.VK_T, Shortcuts.MENU_MASK), TagBranchStrings.getAddTagTitle(),
      TagBranchStrings.getTagDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    register(Message.TAG_BRANCH_LAYOUT, null, TagBranchLayoutTexts.getLabel(), TagBranchLayoutTexts.getDescription(), true, new ActionKind[0]);
    register(Message.EXPORT, null, ExportTexts.getLabel(), ExportTexts.getDescription(), true, new ActionKind[0]);

    register(Message.SEARCH, KeyStroke.getKeyStroke(KeyEvent.VK_F, Shortcuts.MENU_MASK), SearchTexts.getLabel(),
      SearchTexts.getDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    register(Message.EXPORT_BACKUP, KeyStroke.getKeyStroke(KeyEvent.VK_E, Shortcuts.MENU_MASK), ExportBackupStrings.getTitle(),
      ExportBackupStrings.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    register(Message.DEBUG_INFO, null, SupportTexts.getDebugInfoLabel(), SupportTexts.getDebugInfoDescription(), true, new ActionKind[0]);

    register(Message.UPGRADE, null, UpgradeTexts.getLabel(), UpgradeTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    register(Message.SEND_FEEDBACK, null, FeedbackTexts.getLabel(), FeedbackTexts.getDescription(), true, new ActionKind[0]);

    register(Message.TRANSACTIONS, null, TransactionViewTexts.getTransactionsLabel(), TransactionViewTexts.getTransactionsDescription(), true, new ActionKind[0]);

    register(Message.COPY_MESSAGE, null, LogStrings.copyMessageLabel(), LogStrings.copyMessageTooltip(), true, new ActionKind[0]);

    // This entry is registered with an empty label and only a tooltip text.
    register(Message.TRANSACTION_LAYOUT, null, "", "Change Transaction Layout", true, new ActionKind[0]);
    register(Message.MARK_ALL_AS_READ, null, TransactionStrings.markAllAsReadLabel(), TransactionStrings.markAllAsReadTooltip(), true,
      new ActionKind[0]);
    // A bare Space is bound here, so it fires wherever this action's key stroke is active.
    register(Message.MARK_AS_READ, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), TransactionStrings.markAsReadLabel(),
      TransactionStrings.markAsReadTooltip(), true, new ActionKind[0]);

    register(Message.TRANSACTION_REFRESH, null, TransactionStrings.refreshLabel(), TransactionStrings.refreshTooltip(), true, new ActionKind[0]);
    register(Message.TRANSACTION_ROLLBACK, null, TransactionStrings.rollbackLabel(), TransactionStrings.rollbackTooltip(), true, new ActionKind[0]);

    register(Message.TRANSACTION_EXPAND, null, TransactionViewTexts.getExpandLabel(), TransactionViewTexts.getExpandDescription(), true, new ActionKind[0]);
    register(Message.TRANSACTION_COLLAPSE, null, TransactionViewTexts.getCollapseLabel(), TransactionViewTexts.getCollapseDescription(), true, new ActionKind[0]);

    register(Message.CHANGE_MESSAGE, null, LogStrings.changeMessageLabel(), LogStrings.changeMessageTooltip(), true, new ActionKind[0]);
    register(Message.SELECT_IN_PROJECT, null, TransactionStrings.selectInProjectLabel(), TransactionStrings.selectInProjectTooltip(), true,
      new ActionKind[0]);

    register(Message.TRANSACTION_SETTINGS, null, TransactionViewTexts.getSettingsLabel(), TransactionViewTexts.getSettingsDescription(), true, new ActionKind[0]);

    // Menu+1 through menu+5 are used across the file filter toggles below; a new binding on these
    // digits would clash.
    register(Message.SHOW_REMOTE_CHANGES, KeyStroke.getKeyStroke(KeyEvent.VK_4, Shortcuts.MENU_MASK), FileFilterTexts.getRemoteChangesLabel(),
      FileFilterTexts.getRemoteChangesDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.SHOW_IGNORED, KeyStroke.getKeyStroke(KeyEvent.VK_3, Shortcuts.MENU_MASK), FileFilterTexts.getIgnoredLabel(),
      FileFilterTexts.getIgnoredDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.RECURSIVE, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.META_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), FileFilterTexts.getRecursiveLabel(),
      FileFilterTexts.getRecursiveDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    register(Message.REFRESH, KeyStroke.getKeyStroke(KeyEvent.VK_R, Shortcuts.MENU_MASK), RefreshTexts.getRefreshLabel(),
      RefreshTexts.getRefreshDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    register(Message.SHOW_EXTERNALS, KeyStroke.getKeyStroke(KeyEvent.VK_5, Shortcuts.MENU_MASK), FileFilterTexts.getExternalsLabel(),
      FileFilterTexts.getExternalsDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.RESET_LAYOUT, null, ResetLayoutStrings.getResetLayoutLabel(), ResetLayoutStrings.getResetLayoutTooltip(), true,
      new ActionKind[0]);

    register(Message.RESET_FILTERS, null, FileFilterTexts.getResetLabel(), FileFilterTexts.getResetDescription(), true, new ActionKind[0]);
    register(Message.SHOW_UNCHANGED, KeyStroke.getKeyStroke(KeyEvent.VK_1, Shortcuts.MENU_MASK), FileFilterTexts.getUnchangedLabel(),
      FileFilterTexts.getUnchangedDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    register(Message.SHOW_UNVERSIONED, KeyStroke.getKeyStroke(KeyEvent.VK_2, Shortcuts.MENU_MASK), FileFilterTexts.getUnversionedLabel(),
      FileFilterTexts.getUnversionedDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    register(Message.NEW_PROJECT_WINDOW, KeyStroke.getKeyStroke(KeyEvent.VK_N, Shortcuts.MENU_MASK), MenuLabels.newProjectWindow(),
      MenuLabels.newProjectWindowDescription(), true, new ActionKind[0]);
    register(Message.NEW_REPOSITORY_BROWSER, null, RepositoryBrowserStrings.newBrowserLabel(), RepositoryBrowserStrings.browseDescription(), true,
      new ActionKind[0]);
    register(Message.TIP_OF_THE_DAY, null, TipsTexts.getTipOfTheDayLabel(), TipsTexts.getTipOfTheDayDescription(), true, new ActionKind[0]);

    // Tool actions are added after the built-in ones, then the toolbar is filled from the full
    // set, so this order must be kept.
    ToolActions.registerActions(this);
    ToolbarRegistry.getInstance().populateToolbar(this);
  }

  /**
   * The "window" id returns a fixed text instead of a registered label; every other id goes to the
   * default lookup.
   */
  public String translate(String action) {
    if ("window".equals(action)) {
      // the window list entry has a fixed text
      return "<Window List>";
    }

    return super.translate(action);
  }

  /**
   * The three kind getters return the actions registered with that kind in their arrays.
   */
  public Set getMainMenuKinds() {
    return kinds(ActionKind.MAIN_MENU);
  }

  public Set getPopupKinds() {
    return kinds(ActionKind.POPUP);
  }

  public Set getToolbarKinds() {
    return kinds(ActionKind.TOOLBAR);
  }
}
