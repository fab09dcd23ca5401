/*
 * Builds one shared registry of the application's actions and their default key bindings. The
 * private constructor registers each action with an id, an optional default key stroke, a label, a
 * tooltip and the kinds that say where it may appear: popup, main menu or toolbar. Tool actions
 * are added and the toolbar is filled only after all built-in entries exist. Callers reach the
 * registry through getInstance and ask for per-kind action sets through three getters that share
 * one private helper. Platform checks run once at construction, so the chosen key strokes stay
 * fixed for the life of the registry.
 */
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
    // Needs no lazy creation or locking, since class initialization has already built the instance
    // before any caller can reach this return.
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
    registerAction(Message.changesetDelete, null, ChangeSetStrings.getDeleteLabel(), ChangeSetStrings.getDeleteTooltip(), true, new ActionKind[]{
      ActionKind.POPUP
    });
    // Moving to another change set is one of the few change set actions offered in all three
    // places. Its key stroke comes from the shared ChangeSetActions.deleteKeyStroke constant, so
    // editing that constant changes this binding too.
    registerAction(Message.changesetMoveToOther, ChangeSetActions.deleteKeyStroke, ChangeSetStrings.getMoveToChangeSetLabel(), ChangeSetStrings.getMoveToChangeSetTooltip(), true, new ActionKind[]{
      ActionKind.POPUP, ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Move down and move up below form a pair on Alt plus an arrow key and differ only in the
    // arrow. Both are popup-only.
    registerAction(Message.changesetMoveDown, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK),
      ChangeSetStrings.getMoveDownLabel(), ChangeSetStrings.getMoveDownTooltip(), true, new ActionKind[]{
      ActionKind.POPUP
    });
    // Alt+Up mirrors the Alt+Down binding above. Any new Alt+arrow binding would compete with this
    // pair.
    registerAction(Message.changesetMoveUp, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK),
      ChangeSetStrings.getMoveUpLabel(), ChangeSetStrings.getMoveUpTooltip(), true, new ActionKind[]{
      ActionKind.POPUP
    });
    // Change set properties have no default key stroke and appear only in the popup, like the
    // delete entry at the top.
    registerAction(Message.changesetProperties, null, ChangeSetStrings.getEditPropertiesLabel(), ChangeSetStrings.getEditChangeSetTooltip(), true,
      new ActionKind[]{
        ActionKind.POPUP
      });
    // An empty kind array keeps the action out of the main menu, popup and toolbar kind sets,
    // while it stays registered with its label and key stroke.
    registerAction(Message.editClearOutput, null, ClearOutputLabels.getName(), ClearOutputLabels.getDescription(), true, new ActionKind[0]);

    // The four copy entries for name, path, relative path and URL all share the same three kinds.
    // Only the two path copies get key strokes, and those are chosen per platform.
    registerAction(Message.copyName, null, CopyActionLabels.getCopyNameLabel(), CopyActionLabels.getCopyNameDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    // On Mac the Help key stands in for Insert, so the Alt modifier is paired with VK_HELP there
    // and with VK_INSERT elsewhere.
    registerAction(Message.copyPath, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_HELP, InputEvent.ALT_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.ALT_MASK), CopyActionLabels.getCopyPathLabel(), CopyActionLabels.getCopyPathDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    // Mac uses Control plus Meta where other platforms use Control plus Alt, giving the full-path
    // copy a distinct chord from the plain path copy.
    registerAction(Message.copyRelativePath, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_HELP, InputEvent.CTRL_MASK | InputEvent.META_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), CopyActionLabels.getCopyRelativePathLabel(), CopyActionLabels.getCopyRelativePathDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    // The URL copy has no default key stroke, unlike the two path copies just above it.
    registerAction(Message.copyUrl, null, CopyActionLabels.getCopyUrlLabel(), CopyActionLabels.getCopyUrlDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});
    // Open is offered in all three places but has no default key stroke.
    registerAction(Message.open, null, OpenMessages.getOpenLabel(), OpenMessages.getOpenDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP});

    // Open-with has no key stroke and no kinds, so it is kept out of the main menu, popup and
    // toolbar sets.
    registerAction(Message.openWith, null, OpenWithTexts.getLabel(), OpenWithTexts.getDescription(), true, new ActionKind[0]);

    // KeyModifiers.acceleratorModifier is used for the platform menu modifier, so this and the other MENU_MASK
    // bindings follow it rather than a fixed Control.
    registerAction(Message.selectCommittable, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | KeyModifiers.acceleratorModifier),
      SelectionTexts.getCommittableTitle(), SelectionTexts.getCommittableDescription(), true, new ActionKind[0]);
    // Selecting the directory uses menu+D and is toolbar-only. The committable selection above
    // adds Shift to the same menu modifier on A, so the two never share a chord.
    registerAction(Message.selectDirectory, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyModifiers.acceleratorModifier), SelectionTexts.getDirectoryTitle(),
      SelectionTexts.getDirectoryDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Escape without modifiers is bound here, so any other action given a bare Escape would
    // compete with this binding.
    registerAction(Message.editStop, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), StopMessages.stopText(), StopMessages.stopTooltip(),
      true, new ActionKind[0]);

    // Customize and external tools are registered with neither a key stroke nor any kind.
    registerAction(Message.customize, null, CustomizeTexts.getLabel(), CustomizeTexts.getDescription(), true, new ActionKind[0]);
    // Like customize, this entry is out of every kind set and reachable only through its
    // registered label.
    registerAction(Message.externalTools, null, ExternalToolStrings.getExternalToolsTitle(), ExternalToolStrings.getDescription(), true, new ActionKind[0]);

    // F1 is bound only off Mac; on Mac the action has no default key stroke.
    registerAction(Message.helpContent, !Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) : null, "Help Topics",
      "Show the help pages to TalvaTra.", true, new ActionKind[0]);

    // The connection log and the help entries that follow have no default key stroke. Among them,
    // only the update check at the next line has a kind.
    registerAction(Message.connectionLog, null, ConnectionLogTexts.getMenuLabel(), ConnectionLogTexts.getDescription(), true, new ActionKind[0]);
    // This is the only help entry listed for the main menu kind. The others in this group use
    // empty kind arrays.
    registerAction(Message.helpCheckForUpdate, null, UpdateCheckTexts.checkForNewVersionMenu(), UpdateCheckTexts.checkForNewVersionName(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // Downgrade, register, license info, support contact and about all follow the same pattern: no
    // key stroke and an empty kind array.
    registerAction(Message.helpDowngrade, null, DowngradeTexts.title(), DowngradeTexts.message(), true, new ActionKind[0]);
    // The tooltip here is the data-entry text from RegistrationStrings rather than a separate
    // description getter.
    registerAction(Message.helpRegister, null, RegistrationStrings.getRegisterTitle(), RegistrationStrings.getEnterDataText(), true, new ActionKind[0]);
    // Belongs to the help group, with no binding and no kinds.
    registerAction(Message.helpLicenseInfo, null, LicenseLabels.getLicenseTitle(), LicenseLabels.getInfoDescription(), true, new ActionKind[0]);
    // The contact label and description come from SupportTexts, which also supplies the debug info
    // texts further down.
    registerAction(Message.contactSupport, null, SupportTexts.getContactLabel(), SupportTexts.getContactDescription(), true, new ActionKind[0]);
    // About is the last of the help group. Like the rest of it, it has no binding and no kinds.
    registerAction(Message.helpAbout, null, AboutTexts.getName(), AboutTexts.getDescription(), true, new ActionKind[0]);

    registerAction(Message.locksChangeNeedsLock, null, LockTexts.getNeedsLockChangeLabel(), LockTexts.getNeedsLockDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // Lock info is listed only for the toolbar kind.
    registerAction(Message.locksInfo, null, LockTexts.getShowInfoLabel(), LockTexts.getShowInfoDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // Locking has no key stroke and appears only on the toolbar.
    registerAction(Message.locksLock, null, LockTexts.getLockLabel(), LockTexts.getLockDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // The one lock action listed for the main menu as well as the toolbar.
    registerAction(Message.locksRefresh, null, LockTexts.getRefreshLabel(), LockTexts.getRefreshDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    // Unlock pairs with lock above and shares its single toolbar kind.
    registerAction(Message.locksUnlock, null, LockTexts.getUnlockLabel(), LockTexts.getUnlockDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    registerAction(Message.add, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyModifiers.acceleratorModifier), AddActionText.getTitle(), AddActionText.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Commit is bound to menu+O and, like revert, log and show-changes, is offered in all three
    // places.
    registerAction(Message.commit, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyModifiers.acceleratorModifier), CommitStrings.getCommitTitle(),
      CommitStrings.getCommitDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR, ActionKind.POPUP
    });

    registerAction(Message.cleanup, null, CleanUpStrings.getCleanUpLabel(), CleanUpStrings.getCleanUpDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    // Registered for the main menu kind only, without a key stroke.
    registerAction(Message.removeEmptyDirectories, null, RemoveEmptyDirsStrings.getName(), RemoveEmptyDirsStrings.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // URL canonicalization is main-menu-only and has no key stroke.
    registerAction(Message.urlCanonicalization, null, CanonicalizeUrlsStrings.getLocalizedCanonicalizeUrlsName(), CanonicalizeUrlsStrings.getCanonicalizeUrlsTooltip(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // Mark-replaced is main-menu-only and has no key stroke.
    registerAction(Message.markReplaced, null, ReplaceActionTexts.getName(), ReplaceActionTexts.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // F7 is bound without modifiers. The bare function keys F2, F5, F6 and F7 are shared out among
    // rename, copy, move and create-directory.
    registerAction(Message.createDirectory, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), CreateDirectoryStrings.getTitle(),
      CreateDirectoryStrings.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    registerAction(Message.copy, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
      CopyMoveStrings.getCopyLabel(), CopyMoveStrings.getCopyDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    // The three copy directions here (to the repository, from it, within it) are main-menu-only
    // and have no key strokes.
    registerAction(Message.copyWcUrl, null, CopyStrings.getCopyToRepositoryTitle(), CopyStrings.getCopyToRepositoryDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // Copying from the repository shares the CopyStrings text source with its two siblings.
    registerAction(Message.copyUrlWc, null, CopyStrings.getCopyFromRepositoryTitle(), CopyStrings.getCopyFromRepositoryDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // Copying within the repository completes the trio of main-menu copy variants.
    registerAction(Message.copyUrlUrl, null, CopyStrings.getCopyWithinRepositoryTitle(), CopyStrings.getCopyWithinRepositoryDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});

    registerAction(Message.applyPatch, null, PatchDialogLabels.getApplyPatchLabel(), PatchDialogLabels.getApplyPatchDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    // Creating a patch appears in both the main menu and the toolbar, but has no key stroke.
    registerAction(Message.createPatch, null, PatchDialogLabels.getCreatePatchLabel(), PatchDialogLabels.getCreatePatchDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Creating a patch between URLs reuses PatchDialogLabels and is main-menu-only.
    registerAction(Message.diffUrls, null, PatchDialogLabels.getCreatePatchUrlsLabel(), PatchDialogLabels.getCreatePatchUrlsDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // Patch settings have no kinds, so they stay out of the menu, popup and toolbar sets.
    registerAction(Message.patchSettings, null, PatchDialogLabels.getPatchSettingsLabel(), PatchDialogLabels.getPatchSettingsDescription(), true, new ActionKind[0]);
    // Mac binds plain Backspace for delete; other platforms use ResizableTable.DELETE_KEY.
    registerAction(Message.deleteFile, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0) : ResizableTable.DELETE_KEY, DeleteMessages.getDeleteAction(),
      DeleteMessages.getDeleteDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    registerAction(Message.ignoreFile, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyModifiers.acceleratorModifier),
      IgnoreStrings.getIgnoreMenuLabel(), IgnoreStrings.getIgnoreDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    // The conflict solver and the three merge variants below all use the main menu and toolbar
    // kinds without key strokes.
    registerAction(Message.conflictSolver, null, ConflictSolverTexts.getLabel(), ConflictSolverTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    // Plain merge. The two-source and reintegrate variants that follow share its kinds.
    registerAction(Message.merge, null, MergeStrings.getMergeTitle(), MergeStrings.getMergeDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Two-source merge takes its texts from MergeStrings like its siblings.
    registerAction(Message.mergeTwoSources, null, MergeStrings.getTwoSourcesTitle(), MergeStrings.getTwoSourcesDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Reintegration uses the lump-merge description from MergeStrings as its tooltip.
    registerAction(Message.mergeReintegrate, null, MergeStrings.getReintegrateTitle(), MergeStrings.getLumpMergeDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    // Bare F6 belongs to move. Move detection later adds the secondary modifier to F6 so the two
    // stay apart.
    registerAction(Message.move, KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), CopyMoveStrings.getMoveLabel(),
      CopyMoveStrings.getMoveDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    // Relocate is main-menu-only and has no key stroke.
    registerAction(Message.relocate, null, RelocateTexts.getTitle(), RelocateTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    // Keypad minus with the menu modifier, the counterpart of add on keypad plus.
    registerAction(Message.remove, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, KeyModifiers.acceleratorModifier), RemoveLabels.getRemoveLabel(),
      RemoveLabels.getRemoveDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    // Bare F2 triggers rename. It shares the CopyMoveStrings text source with copy and move.
    registerAction(Message.rename, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), CopyMoveStrings.getRenameLabel(),
      CopyMoveStrings.getRenameDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    // Repair and resolve, just below, both use the main menu and toolbar kinds without key
    // strokes.
    registerAction(Message.repair, null, FixCommandMessages.getTitle(), FixCommandMessages.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Mark-resolved has no binding, unlike revert at menu+Z right after it.
    registerAction(Message.resolve, null, ConflictResolveStrings.markResolvedLabel(), ConflictResolveStrings.markResolvedTooltip(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU, ActionKind.TOOLBAR
      });
    // Revert is bound to menu+Z and offered in all three places.
    registerAction(Message.revert, KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyModifiers.acceleratorModifier), RevertLabels.getRevertMenuTitle(), RevertLabels.getRevertTooltip(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU, ActionKind.POPUP, ActionKind.TOOLBAR
      });

    // F6 alone is already taken by move, so move detection uses F6 with the secondary modifier.
    registerAction(Message.smartMove, KeyStroke.getKeyStroke(KeyEvent.VK_F6,
                                               ModifierMasks.getSecondaryMask()), MoveDetectionTexts.getDetectMovesTitle(),
      MoveDetectionTexts.getDetectMovesHint(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Switch and update share the U key and differ only by Shift, so changing either modifier may
    // make them collide.
    registerAction(Message.switchTo, KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyModifiers.acceleratorModifier | InputEvent.SHIFT_MASK),
      SwitchStrings.getTitle(), SwitchStrings.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU});
    // Update takes plain menu+U, and switch takes menu+Shift+U. Update also appears on the
    // toolbar, while switch is main-menu-only.
    registerAction(Message.update, KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyModifiers.acceleratorModifier), UpdateActionText.getUpdateLabel(),
      UpdateActionText.getUpdateDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});

    // Update-to has no key stroke and appears only in the main menu. Its tooltip is the
    // not-checked-out description.
    registerAction(Message.updateMore, null, UpdateActionText.getUpdateToLabel(), UpdateActionText.getNotCheckedOutDescription(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU
      });

    registerAction(Message.propertiesExternalsEdit, null, ExternalsStrings.getTitle(), ExternalsStrings.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    // Keyword substitution is toolbar-only.
    registerAction(Message.propertiesKeywordSubstitution, null, KeywordSubstitutionLabels.title(), KeywordSubstitutionLabels.description(), true, new ActionKind[]{
      ActionKind.TOOLBAR
    });
    // The general property editor is the only property entry listed for both the main menu and the
    // toolbar.
    registerAction(Message.propertiesEdit, null, PropertyDialogTexts.getTitle(), PropertyDialogTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // EOL style is toolbar-only and takes its texts from ModeLabels.
    registerAction(Message.propertiesEolStyle, null, ModeLabels.getEolStyleLabel(), ModeLabels.getDescription(), true, new ActionKind[]{
      ActionKind.TOOLBAR
    });
    // The executable property is toolbar-only.
    registerAction(Message.propertiesExecutableProperty, null, ExecutablePropertyTexts.getTitle(), ExecutablePropertyTexts.getDescription(), true,
      new ActionKind[]{
        ActionKind.TOOLBAR
      });
    // Mergeinfo editing is main-menu-only.
    registerAction(Message.propertiesMergeinfoEdit, null, MergeInfoTexts.getLabel(), MergeInfoTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    registerAction(Message.propertiesIgnoreEdit, null, IgnoreStrings.getIgnorePatternsTitle(), IgnoreStrings.getEditIgnorePropertyDescription(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU
      });

    // Changing the MIME type is toolbar-only.
    registerAction(Message.propertiesChangeMimeType, null, MimeTypeStrings.getMimeTypeLabel(), MimeTypeStrings.getMimeTypeDescription(), true, new ActionKind[]{
      ActionKind.TOOLBAR
    });
    // Issue tracker property editing is main-menu-only and is the last of the property group.
    registerAction(Message.propertiesBugtraqEdit, null, IssueTrackerTexts.getLabel(), IssueTrackerTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    // Checkout is registered with no key stroke and no kinds.
    registerAction(Message.checkout, null, CheckOutStrings.getCheckOutAction(), CheckOutStrings.getCheckOutDescription(), true, new ActionKind[0]);

    // Both the close action and its key stroke come from PersistentFrame constants, so the binding
    // follows whatever that class defines. The tooltip is a fixed literal.
    registerAction(PersistentFrame.closeAction, PersistentFrame.closeKeyStroke, Messages.getClose(), "Close this window.", true, new ActionKind[0]);
    // Module, project and repository creation entries all use empty kind arrays and no key
    // strokes.
    registerAction(Message.createModule, null, CreateModuleTexts.getCreateModuleTitle(), CreateModuleTexts.getCreateModuleDescription(), true,
      new ActionKind[0]);
    registerAction(Message.createProject, null, ProjectDialogStrings.getCreateFromDirectoryLabel(), ProjectDialogStrings.getCreateFromDirectoryDescription(), true, new ActionKind[0]);
    // Repository creation has no binding and no kinds.
    registerAction(Message.createRepository, null, LocalRepositoryTexts.getLocalizedTitle(), LocalRepositoryTexts.getSetupSummary(), true, new ActionKind[0]);

    // Project settings and project defaults share ProjectSettingsTexts and are both out of every
    // kind set.
    registerAction(Message.projectSettings, null, ProjectSettingsTexts.settingsLabel(), ProjectSettingsTexts.projectSettingsDescription(), true, new ActionKind[0]);
    // Defaults mirror the project settings entry just above.
    registerAction(Message.projectDefaults, null, ProjectSettingsTexts.defaultSettingsLabel(), ProjectSettingsTexts.defaultSettingsDescription(), true, new ActionKind[0]);
    // Opening a project has no binding and no kinds.
    registerAction(Message.openProject, null, OpenProjectLabels.openProjectLabel(), OpenProjectLabels.openProjectDescription(), true, new ActionKind[0]);

    // Alt+X is bound only off Mac; on Mac exit has no default key stroke.
    registerAction(Message.exit, Platform.isMacRuntime() ? null : KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK), MenuLabels.exit(),
      MenuLabels.exitDescription(), true, new ActionKind[0]);

    // The shortcuts entry has no key stroke of its own.
    registerAction(Message.shortcuts, null, SettingsTexts.getShortcutsLabel(), SettingsTexts.getShortcutsDescription(), true, new ActionKind[0]);
    // Preferences use menu+P but are not listed in any kind set.
    registerAction(Message.preferences, KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyModifiers.acceleratorModifier), PreferenceLabels.getPreferencesMenuLabel(), PreferenceLabels.getPreferencesDescription(), true,
      new ActionKind[0]);

    // The project manager has no key stroke and no kinds.
    registerAction(Message.projectManager, null, ProjectDialogStrings.getProjectManagerTitle(), ProjectDialogStrings.getAddRemoveDescription(), true, new ActionKind[0]);
    // The change report appears only on the toolbar.
    registerAction(Message.changeReport, null, ChangeReportTexts.getLabel(), ChangeReportTexts.getDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Show-changes takes plain menu+M. The two compare actions below must avoid that exact chord.
    registerAction(Message.diffLocal, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier), CompareStrings.getShowChangesLabel(),
      CompareStrings.getShowChangesDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.POPUP, ActionKind.TOOLBAR
    });

    // Compare-with-revision and compare-two-files both build on M, with show-changes on plain
    // menu+M; each needs a distinct modifier set.
    registerAction(Message.compareWithRevision, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.META_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK),
      CompareStrings.getCompareWithRevisionTitle(), CompareStrings.getCompareWithRevisionDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Comparing two files adds Shift to menu+M and is toolbar-only.
    registerAction(Message.compareTwoFiles, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier | InputEvent.SHIFT_MASK),
      CompareStrings.getCompareTwoFilesLabel(), CompareStrings.getCompareTwoFilesDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Annotate is main-menu-only. Its settings entry, next, has no kinds.
    registerAction(Message.annotate, null, Labels.getMenuTitle(), Labels.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    // Annotate settings stay out of every kind set.
    registerAction(Message.annotateSettings, null, SettingsStrings.getTitleLabel(), SettingsStrings.getDescription(), true, new ActionKind[0]);

    // Log is bound to menu+L and offered in all three places.
    registerAction(Message.log, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyModifiers.acceleratorModifier), LogOptionTexts.getLogLabel(), LogOptionTexts.getLogTooltip(), true,
      new ActionKind[]{
        ActionKind.MAIN_MENU, ActionKind.POPUP, ActionKind.TOOLBAR
      });

    registerAction(Message.remoteStateRefresh, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyModifiers.acceleratorModifier | InputEvent.SHIFT_MASK),
      RefreshStrings.getRemoteStateLabel(), RefreshStrings.getRemoteStateDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Auto-refresh has no key stroke and no kinds.
    registerAction(Message.autoRefresh, null, RefreshStrings.getAutoRefreshLabel(), RefreshStrings.getAutoRefreshDescription(), true, new ActionKind[0]);

    // The revision graph appears in the main menu and on the toolbar without a key stroke.
    registerAction(Message.revisionGraph, null, RevisionGraphStrings.getRevisionGraphName(), RevisionGraphStrings.getRevisionGraphDescription(),
      true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });

    // Opening a repository entry shares its kinds with the revision graph.
    registerAction(Message.repositoryOpenEntry, null, RepositoryBrowserStrings.openInBrowserLabel(), RepositoryBrowserStrings.openInBrowserDescription(),
      true, new ActionKind[]{
      ActionKind.MAIN_MENU, ActionKind.TOOLBAR
    });
    // Changing the master password is out of every kind set.
    registerAction(Message.repositoryChangeMasterPassword, null, PasswordTexts.getLocalizedChangePasswordTitle(), PasswordTexts.getChangePasswordDescription(),
      true, new ActionKind[0]);

    // Profile management has no binding and no kinds.
    registerAction(Message.repositoryProfiles, null, ProfileTexts.manageProfilesTitle(), ProfileTexts.addRemoveEditDescription(), true,
      new ActionKind[0]);

    // Repository management has no binding and no kinds.
    registerAction(Message.manageRepositories, null, RepositoryManagerTexts.getLabel(), RepositoryManagerTexts.getDescription(), true, new ActionKind[0]);
    // Adding a branch uses menu+B, and adding a tag uses menu+T. Both are main-menu-only.
    registerAction(Message.tagAddBranch, KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyModifiers.acceleratorModifier), TagBranchStrings.getAddBranchTitle(),
      TagBranchStrings.getBranchDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    // Tagging mirrors the branch entry above with T in place of B.
    registerAction(Message.tagAddTag, KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyModifiers.acceleratorModifier), TagBranchStrings.getAddTagTitle(),
      TagBranchStrings.getTagDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });

    // Tag layout configuration, the tag browser and export all have neither a key stroke nor
    // kinds.
    registerAction(Message.tagLayoutConfigure, null, TagBranchLayoutTexts.getConfigureLayoutTitle(), TagBranchLayoutTexts.getConfigureLayoutDescription(), true, new ActionKind[0]);
    // The tooltip here is TagBrowserStrings' default label.
    registerAction(Message.tagBrowser, null, TagBrowserStrings.getTagBrowserLabel(), TagBrowserStrings.getDefaultLabel(), true, new ActionKind[0]);
    // Export has no binding and no kinds.
    registerAction(Message.export, null, ExportTexts.getLabel(), ExportTexts.getDescription(), true, new ActionKind[0]);

    // Search is bound to menu+F and is toolbar-only.
    registerAction(Message.search, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyModifiers.acceleratorModifier), SearchTexts.getLabel(),
      SearchTexts.getDescription(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // Backup export uses menu+E and appears in the main menu and on the toolbar.
    registerAction(Message.exportBackup, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyModifiers.acceleratorModifier), ExportBackupStrings.getTitle(),
      ExportBackupStrings.getDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    // Debug info reuses SupportTexts, the same source as the contact entry.
    registerAction(Message.debugInfo, null, SupportTexts.getDebugInfoLabel(), SupportTexts.getDebugInfoDescription(), true, new ActionKind[0]);

    // Upgrade is main-menu-only.
    registerAction(Message.upgrade, null, UpgradeTexts.getLabel(), UpgradeTexts.getDescription(), true, new ActionKind[]{
      ActionKind.MAIN_MENU
    });
    // Sending feedback has no binding and no kinds.
    registerAction(Message.sendFeedback, null, FeedbackTexts.getLabel(), FeedbackTexts.getDescription(), true, new ActionKind[0]);

    // The transaction window entry and the transaction actions that follow mostly use empty kind
    // arrays.
    registerAction(Message.windowShowTransactionWindow, null, TransactionStrings.transactionsLabel(), TransactionStrings.transactionsTooltip(), true, new ActionKind[0]);

    registerAction(Message.editCopyMessage, null, LogStrings.copyMessageLabel(), LogStrings.copyMessageTooltip(), true, new ActionKind[0]);

    // This entry is registered with an empty label and only a tooltip text.
    registerAction(Message.transactionLayout, null, "", "Change Transaction Layout", true, new ActionKind[0]);
    // Mark-all-as-known has no key stroke, while the single-item variant right after it is on bare
    // Space.
    registerAction(Message.transactionMarkAllAsKnown, null, TransactionStrings.markAllAsReadLabel(), TransactionStrings.markAllAsReadTooltip(), true,
      new ActionKind[0]);
    // A bare Space is bound here, so it fires wherever this action's key stroke is active.
    registerAction(Message.transactionMarkAsKnown, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), TransactionStrings.markAsReadLabel(),
      TransactionStrings.markAsReadTooltip(), true, new ActionKind[0]);

    // Refreshing transactions has no binding here, so it does not share the R chords used by the
    // file list refreshes.
    registerAction(Message.transactionRefresh, null, TransactionStrings.refreshLabel(), TransactionStrings.refreshTooltip(), true, new ActionKind[0]);
    // Rollback has no key stroke and no kinds.
    registerAction(Message.transactionRollback, null, TransactionStrings.rollbackLabel(), TransactionStrings.rollbackTooltip(), true, new ActionKind[0]);

    // Expand and collapse are a pair with no bindings and no kinds.
    registerAction(Message.transactionExpand, null, TransactionStrings.expandLabel(), TransactionStrings.expandTooltip(), true, new ActionKind[0]);
    // Collapse mirrors expand above.
    registerAction(Message.transactionCollapse, null, TransactionStrings.collapseLabel(), TransactionStrings.collapseTooltip(), true, new ActionKind[0]);

    // Changing the commit message reuses LogStrings.
    registerAction(Message.transactionSetCommitMessage, null, LogStrings.changeMessageLabel(), LogStrings.changeMessageTooltip(), true, new ActionKind[0]);
    // Select-in-project takes its texts from TransactionStrings.
    registerAction(Message.selectInProject, null, TransactionStrings.selectInProjectLabel(), TransactionStrings.selectInProjectTooltip(), true,
      new ActionKind[0]);

    // Transaction settings have no key stroke and no kinds.
    registerAction(Message.transactionSettings, null, TransactionStrings.settingsLabel(), TransactionStrings.settingsTooltip(), true, new ActionKind[0]);

    // Menu+1 through menu+5 are used across the file filter toggles below; a new binding on these
    // digits would clash.
    registerAction(Message.viewRemoteChanged, KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyModifiers.acceleratorModifier), FileListOptionStrings.getRemoteChangedFilesLabel(),
      FileListOptionStrings.getRemoteChangedFilesTooltip(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // This is the only file-filter toggle without a digit binding. The digits go to unchanged on
    // 1, unversioned on 2, ignored on 3, remote changed on 4 and externals on 5.
    registerAction(Message.viewAssignedToChangeset, null, FileListOptionStrings.getFilesAssignedToChangeSetLabel(),
      FileListOptionStrings.getFilesAssignedToChangeSetTooltip(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // Menu+3 selects the ignored-files filter.
    registerAction(Message.viewIgnored, KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyModifiers.acceleratorModifier), FileListOptionStrings.getIgnoredFilesLabel(),
      FileListOptionStrings.getIgnoredFilesTooltip(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // On Mac the recursive view toggle takes Control+Meta+R, and elsewhere Control+Alt+R. It is
    // the only filter listed for the main menu as well.
    registerAction(Message.viewRecursive, Platform.isMacRuntime() ? KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.META_MASK) :
      KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), FileListOptionStrings.getFilesFromSubdirectoriesLabel(),
      FileListOptionStrings.getFilesFromSubdirectoriesTooltip(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    // Plain menu+R refreshes and sits between the Shift and Control variants of R.
    registerAction(Message.refresh, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyModifiers.acceleratorModifier), RefreshStrings.getRefreshLabel(),
      RefreshStrings.getRefreshDescription(), true, new ActionKind[]{ActionKind.MAIN_MENU, ActionKind.TOOLBAR});
    // Menu+5 toggles externals, the highest digit in use.
    registerAction(Message.viewExternals, KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyModifiers.acceleratorModifier), FileListOptionStrings.getExternalsLabel(),
      FileListOptionStrings.getExternalsTooltip(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // Resetting the layout has no binding and no kinds.
    registerAction(Message.viewResetLayout, null, ResetLayoutStrings.getResetLayoutLabel(), ResetLayoutStrings.getResetLayoutTooltip(), true,
      new ActionKind[0]);

    // Resetting filters has no binding, so it does not touch the digit chords.
    registerAction(Message.viewResetFilters, null, FileListOptionStrings.getResetFiltersLabel(), FileListOptionStrings.getResetFiltersTooltip(), true, new ActionKind[0]);
    // Menu+1 toggles unchanged files, the lowest digit in use.
    registerAction(Message.viewUnchanged, KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyModifiers.acceleratorModifier), FileListOptionStrings.getUnchangedFilesLabel(),
      FileListOptionStrings.getUnchangedFilesTooltip(), true, new ActionKind[]{ActionKind.TOOLBAR});
    // Menu+2 toggles unversioned files.
    registerAction(Message.viewUnversioned, KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyModifiers.acceleratorModifier), FileListOptionStrings.getUnversionedFilesLabel(),
      FileListOptionStrings.getUnversionedFilesTooltip(), true, new ActionKind[]{ActionKind.TOOLBAR});

    // A new project window uses menu+N but is not listed in any kind set.
    registerAction(Message.windowNew, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyModifiers.acceleratorModifier), MenuLabels.newProjectWindow(),
      MenuLabels.newProjectWindowDescription(), true, new ActionKind[0]);
    // A new repository browser window has no binding and no kinds.
    registerAction(Message.windowRepositoryBrowser, null, RepositoryBrowserStrings.newBrowserLabel(), RepositoryBrowserStrings.browseDescription(), true,
      new ActionKind[0]);
    // Tip of the day is the last built-in entry and has no binding and no kinds.
    registerAction(Message.tipOfTheDay, null, TipsTexts.getTipOfTheDayLabel(), TipsTexts.getTipOfTheDayDescription(), true, new ActionKind[0]);

    // Tool actions are added after the built-in ones, then the toolbar is filled from the full
    // set, so this order must be kept.
    ToolActions.registerActions(this);
    // Filling the toolbar reads this registry, so it has to come after every registration above,
    // tool actions included.
    ToolsMenuBuilder.getInstance().populateToolbar(this);
  }

  /**
   * The "window" id returns a fixed text instead of a registered label; every other id goes to the
   * default lookup.
   */
  public String format(String action) {
    // The constant comes first in the comparison, so a null action does not throw here and goes on
    // to the default lookup.
    if ("window".equals(action)) {
      // the window list entry has a fixed text
      return "<Window List>";
    }

    // Every id other than "window", null included, is resolved by the inherited formatting.
    return super.format(action);
  }

  /**
   * The three kind getters return the actions registered with that kind in their arrays.
   */
  public Set getMainMenuKinds() {
    // Passes the kind as the context key, so the result is whatever set the inherited lookup holds
    // for MAIN_MENU.
    return kinds(ActionKind.MAIN_MENU);
  }

  public Set getPopupKinds() {
    // Returns the actions whose kind arrays include POPUP.
    return kinds(ActionKind.POPUP);
  }

  public Set getToolbarKinds() {
    // Returns the actions whose kind arrays include TOOLBAR.
    return kinds(ActionKind.TOOLBAR);
  }

  // The form the kind getters call: kinds is getActionsForContext.
  private Set kinds(Object kind) { return getActionsForContext(kind); }
}
