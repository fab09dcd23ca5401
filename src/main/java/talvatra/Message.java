/*
 * Defines the action identifiers the package refers to as static constants, each built by passing
 * a hyphenated string to ActionId.of. The fields are set in the order they are written, when the
 * class is first initialized, so ActionId.of runs once for every entry before any value can be
 * read. If one of those calls throws, the class fails to initialize and every later access to any
 * field fails as well. The class is package-private, so the public fields are still reachable only
 * from the talvatra package. No two fields here share an identifier string.
 */
package talvatra;

/**
 * Holds the action identifiers as constants, each created once when the class loads. The string
 * passed to ActionId.of is the identifier itself: renaming a field leaves the identifier
 * unchanged, while editing a string changes it for every user of that constant.
 */
final class Message {
        /**
         * Change set actions. Identifiers are lowercase words joined by hyphens and usually start
         * with their menu group, as in the entries that follow.
         */
        public static final ActionId changesetDelete = ActionId.of("changeset-delete");
        /**
         * The three move entries differ only after "changeset-move-", so only the whole string
         * tells them apart.
         */
        public static final ActionId changesetMoveDown = ActionId.of("changeset-move-down");
        public static final ActionId changesetMoveToOther = ActionId.of("changeset-move-to-other");
        public static final ActionId changesetMoveUp = ActionId.of("changeset-move-up");
        public static final ActionId changesetProperties = ActionId.of("changeset-properties");
        /**
         * Edit and copy entries are interleaved here, and a field's prefix does not always match
         * its identifier: copyName maps to "copy-name", while editCopyMessage maps to
         * "edit-copy-message".
         */
        public static final ActionId editClearOutput = ActionId.of("edit-clear-output");
        public static final ActionId copyName = ActionId.of("copy-name");
        public static final ActionId copyPath = ActionId.of("copy-path");
        public static final ActionId editCopyMessage = ActionId.of("edit-copy-message");
        public static final ActionId copyRelativePath = ActionId.of("copy-relative-path");
        /**
         * Two later identifiers, "copy-url-wc" and "copy-url-url", begin with this exact string.
         */
        public static final ActionId copyUrl = ActionId.of("copy-url");
        /**
         * General entries with unprefixed identifiers.
         */
        public static final ActionId open = ActionId.of("open");
        public static final ActionId preferences = ActionId.of("preferences");
        public static final ActionId selectCommittable = ActionId.of("select-committable");
        public static final ActionId selectDirectory = ActionId.of("select-directory");
        /**
         * These two entries are in the unprefixed group, yet both the field names and the
         * identifiers start with "edit".
         */
        public static final ActionId editSelectInFileTable = ActionId.of("edit-select-in-file-table");
        public static final ActionId editStop = ActionId.of("edit-stop");
        /**
         * Help menu actions.
         */
        public static final ActionId helpAbout = ActionId.of("help-about");
        /**
         * The update-related help entries are spread out: "help-downgrade" follows below, and
         * "help-upgrade" sits near the end under the field named upgrade.
         */
        public static final ActionId helpCheckForUpdate = ActionId.of("help-check-for-update");
        public static final ActionId helpContent = ActionId.of("help-content");
        /**
         * Listed among the help actions, but its identifier "debug-log-enable" has no help prefix.
         */
        public static final ActionId debugLogEnable = ActionId.of("debug-log-enable");
        public static final ActionId helpDowngrade = ActionId.of("help-downgrade");
        public static final ActionId helpLicenseInfo = ActionId.of("help-license-info");
        public static final ActionId helpObfuscateLogCache = ActionId.of("help-obfuscate-log-cache");
        public static final ActionId helpRegister = ActionId.of("help-register");
        /**
         * Lock handling actions.
         */
        public static final ActionId locksRefresh = ActionId.of("locks-refresh");
        /**
         * Every lock identifier uses the plural "locks-" prefix, even where it names a single
         * action.
         */
        public static final ActionId locksLock = ActionId.of("locks-lock");
        public static final ActionId locksUnlock = ActionId.of("locks-unlock");
        public static final ActionId locksInfo = ActionId.of("locks-info");
        public static final ActionId locksChangeNeedsLock = ActionId.of("locks-change-needs-lock");
        /**
         * Working copy commands, mostly with bare identifiers such as "add" and "commit".
         */
        public static final ActionId add = ActionId.of("add");
        public static final ActionId commit = ActionId.of("commit");
        /**
         * The bare "copy" is its own identifier, separate from each "copy-" string in this class.
         */
        public static final ActionId copy = ActionId.of("copy");
        /**
         * These copy variants share the "copy-" prefix with copyUrl, copyPath and copyName above,
         * but they are separate identifiers. "copy-url" and "copy-url-url" must stay distinct.
         */
        public static final ActionId copyWcUrl = ActionId.of("copy-wc-url");
        public static final ActionId copyUrlWc = ActionId.of("copy-url-wc");
        public static final ActionId copyUrlUrl = ActionId.of("copy-url-url");
        public static final ActionId cleanup = ActionId.of("cleanup");
        public static final ActionId createDirectory = ActionId.of("create-directory");
        /**
         * Both the field names and the identifiers keep the "-file" suffix here; "remove" below is
         * a separate identifier with no suffix.
         */
        public static final ActionId deleteFile = ActionId.of("delete-file");
        public static final ActionId ignoreFile = ActionId.of("ignore-file");
        public static final ActionId markReplaced = ActionId.of("mark-replaced");
        public static final ActionId merge = ActionId.of("merge");
        /**
         * "merge", "merge-two-sources" and "merge-reintegrate" are three distinct identifiers that
         * share the leading word.
         */
        public static final ActionId mergeTwoSources = ActionId.of("merge-two-sources");
        public static final ActionId mergeReintegrate = ActionId.of("merge-reintegrate");
        public static final ActionId move = ActionId.of("move");
        public static final ActionId relocate = ActionId.of("relocate");
        public static final ActionId remove = ActionId.of("remove");
        public static final ActionId rename = ActionId.of("rename");
        public static final ActionId repair = ActionId.of("repair");
        public static final ActionId resolve = ActionId.of("resolve");
        public static final ActionId revert = ActionId.of("revert");
        /**
         * The qualifier comes first in "smart-move", so this identifier does not start with
         * "move".
         */
        public static final ActionId smartMove = ActionId.of("smart-move");
        /**
         * The field cannot be named switch because that is a Java keyword, so only the identifier
         * keeps the plain word.
         */
        public static final ActionId switchTo = ActionId.of("switch");
        public static final ActionId update = ActionId.of("update");
        /**
         * "update-more" is separate from the plain "update" above it.
         */
        public static final ActionId updateMore = ActionId.of("update-more");
        /**
         * Project and application lifecycle actions.
         */
        public static final ActionId checkout = ActionId.of("checkout");
        /**
         * These share the "create-" start with "create-directory" and "create-repository", which
         * are listed in other groups.
         */
        public static final ActionId createModule = ActionId.of("create-module");
        public static final ActionId createProject = ActionId.of("create-project");
        public static final ActionId closeProject = ActionId.of("close-project");
        public static final ActionId exit = ActionId.of("exit");
        public static final ActionId projectManager = ActionId.of("project-manager");
        /**
         * In the identifier the verb comes first ("open-project"), while "project-manager",
         * "project-settings" and "project-defaults" lead with the noun.
         */
        public static final ActionId openProject = ActionId.of("open-project");
        public static final ActionId projectSettings = ActionId.of("project-settings");
        public static final ActionId projectDefaults = ActionId.of("project-defaults");
        /**
         * Comparison and history actions.
         */
        public static final ActionId annotate = ActionId.of("annotate");
        public static final ActionId compare = ActionId.of("compare");
        public static final ActionId compareTwoFiles = ActionId.of("compare-two-files");
        public static final ActionId compareWithRevision = ActionId.of("compare-with-revision");
        public static final ActionId diffLocal = ActionId.of("diff-local");
        public static final ActionId diffUrls = ActionId.of("diff-urls");
        /**
         * The bare "log" is its own identifier; "rebuild-log-cache" and "debug-log-enable" only
         * contain the word.
         */
        public static final ActionId log = ActionId.of("log");
        public static final ActionId revisionGraph = ActionId.of("revision-graph");
        /**
         * Remote state actions.
         */
        public static final ActionId remoteStateClear = ActionId.of("remote-state-clear");
        public static final ActionId remoteStateRefresh = ActionId.of("remote-state-refresh");
        /**
         * Actions that edit versioned properties.
         */
        public static final ActionId propertiesBugtraqEdit = ActionId.of("properties-bugtraq-edit");
        public static final ActionId propertiesChangeMimeType = ActionId.of("properties-change-mime-type");
        public static final ActionId propertiesEdit = ActionId.of("properties-edit");
        public static final ActionId propertiesEolStyle = ActionId.of("properties-eol-style");
        public static final ActionId propertiesExecutableProperty = ActionId.of("properties-executable-property");
        public static final ActionId propertiesExternalsEdit = ActionId.of("properties-externals-edit");
        public static final ActionId propertiesIgnoreEdit = ActionId.of("properties-ignore-edit");
        public static final ActionId propertiesKeywordSubstitution = ActionId.of("properties-keyword-substitution");
        public static final ActionId propertiesMergeinfoEdit = ActionId.of("properties-mergeinfo-edit");
        /**
         * Repository and profile actions.
         */
        public static final ActionId repositoryOpenEntry = ActionId.of("repository-open-entry");
        public static final ActionId repositoryProfiles = ActionId.of("repository-profiles");
        public static final ActionId repositoryChangeMasterPassword = ActionId.of("repository-change-master-password");
        /**
         * The identifier starts with "create-", not "repository-", unlike its neighbours;
         * "repository-manage" near the end does use that prefix.
         */
        public static final ActionId createRepository = ActionId.of("create-repository");
        /**
         * Tag and branch actions.
         */
        public static final ActionId tagAddTag = ActionId.of("tag-add-tag");
        public static final ActionId tagAddBranch = ActionId.of("tag-add-branch");
        public static final ActionId tagBrowser = ActionId.of("tag-browser");
        public static final ActionId tagLayoutConfigure = ActionId.of("tag-layout-configure");
        /**
         * Maintenance tools.
         */
        public static final ActionId conflictSolver = ActionId.of("conflict-solver");
        /**
         * "export-backup" and the plain "export" further down are separate identifiers.
         */
        public static final ActionId exportBackup = ActionId.of("export-backup");
        public static final ActionId rebuildLogCache = ActionId.of("rebuild-log-cache");
        public static final ActionId removeEmptyDirectories = ActionId.of("remove-empty-directories");
        public static final ActionId urlCanonicalization = ActionId.of("url-canonicalization");
        /**
         * Transaction view actions.
         */
        public static final ActionId transactionAnnotate = ActionId.of("transaction-annotate");
        public static final ActionId transactionConfigure = ActionId.of("transaction-configure");
        public static final ActionId transactionCopyPath = ActionId.of("transaction-copy-path");
        public static final ActionId transactionLayout = ActionId.of("transaction-layout");
        public static final ActionId transactionMarkAllAsKnown = ActionId.of("transaction-mark-all-as-known");
        public static final ActionId transactionMarkAsKnown = ActionId.of("transaction-mark-as-known");
        public static final ActionId transactionRefresh = ActionId.of("transaction-refresh");
        public static final ActionId transactionRollback = ActionId.of("transaction-rollback");
        public static final ActionId transactionSetCommitMessage = ActionId.of("transaction-set-commit-message");
        public static final ActionId transactionShowAdditionalLocations = ActionId.of("transaction-show-additional-locations");
        public static final ActionId transactionShowTags = ActionId.of("transaction-show-tags");
        public static final ActionId transactionSettings = ActionId.of("transaction-settings");
        /**
         * View toggles.
         */
        public static final ActionId viewAssignedToChangeset = ActionId.of("view-assigned-to-changeset");
        public static final ActionId viewIgnored = ActionId.of("view-ignored");
        public static final ActionId viewRecursive = ActionId.of("view-recursive");
        /**
         * Its identifier has no view prefix, even though it sits among the view entries.
         */
        public static final ActionId refresh = ActionId.of("refresh");
        public static final ActionId viewRemoteChanged = ActionId.of("view-remote-changed");
        public static final ActionId viewResetLayout = ActionId.of("view-reset-layout");
        public static final ActionId viewTableColumns = ActionId.of("view-table-columns");
        public static final ActionId viewUnchanged = ActionId.of("view-unchanged");
        public static final ActionId viewUnversioned = ActionId.of("view-unversioned");
        /**
         * Window actions.
         */
        public static final ActionId windowNew = ActionId.of("window-new");
        public static final ActionId windowRepositoryBrowser = ActionId.of("window-repository-browser");
        public static final ActionId windowShowTransactionWindow = ActionId.of("window-show-transaction-window");
        /**
         * From here on, the identifiers carry edit, help, patch, view, repository and transaction
         * prefixes or none at all. For this field, the name omits the "edit-" that its identifier
         * has.
         */
        public static final ActionId externalTools = ActionId.of("edit-external-tools");
        /**
         * As above, the field name customize drops the "edit-" prefix that the identifier keeps.
         */
        public static final ActionId customize = ActionId.of("edit-customize");
        public static final ActionId openWith = ActionId.of("open-with");
        /**
         * The field name has no help prefix, but the identifier is "help-connection-log".
         */
        public static final ActionId connectionLog = ActionId.of("help-connection-log");
        public static final ActionId contactSupport = ActionId.of("help-contact-support");
        /**
         * The word order is reversed between field and identifier: applyPatch maps to
         * "patch-apply" and createPatch maps to "patch-create".
         */
        public static final ActionId applyPatch = ActionId.of("patch-apply");
        public static final ActionId createPatch = ActionId.of("patch-create");
        public static final ActionId patchSettings = ActionId.of("patch-settings");
        /**
         * "shortcuts" is a bare identifier with no group prefix.
         */
        public static final ActionId shortcuts = ActionId.of("shortcuts");
        public static final ActionId changeReport = ActionId.of("change-report");
        public static final ActionId annotateSettings = ActionId.of("annotate-settings");
        /**
         * The identifier is "view-auto-refresh", while the plain "refresh" among the view entries
         * has no prefix.
         */
        public static final ActionId autoRefresh = ActionId.of("view-auto-refresh");
        /**
         * The identifier reverses the field's words and uses the singular: manageRepositories maps
         * to "repository-manage".
         */
        public static final ActionId manageRepositories = ActionId.of("repository-manage");
        public static final ActionId export = ActionId.of("export");
        public static final ActionId search = ActionId.of("search");
        /**
         * This one carries the help prefix, while "debug-log-enable" among the help entries does
         * not.
         */
        public static final ActionId debugInfo = ActionId.of("help-debug-info");
        /**
         * The field name upgrade omits the "help-" prefix that its identifier has.
         */
        public static final ActionId upgrade = ActionId.of("help-upgrade");
        public static final ActionId sendFeedback = ActionId.of("help-send-feedback");
        /**
         * These continue the transaction group that begins earlier, with the same "transaction-"
         * prefix.
         */
        public static final ActionId transactionExpand = ActionId.of("transaction-expand");
        public static final ActionId transactionCollapse = ActionId.of("transaction-collapse");
        /**
         * The field name has no transaction prefix, but its identifier starts with "transaction-".
         */
        public static final ActionId selectInProject = ActionId.of("transaction-select-in-project");
        /**
         * These two continue the view toggles; their identifiers use the "view-" prefix like the
         * earlier block.
         */
        public static final ActionId viewExternals = ActionId.of("view-externals");
        public static final ActionId viewResetFilters = ActionId.of("view-reset-filters");
        /**
         * The field name has no prefix, but its identifier starts with "help-".
         */
        public static final ActionId tipOfTheDay = ActionId.of("help-tip-of-the-day");
}
