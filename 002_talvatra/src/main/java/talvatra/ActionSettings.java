package talvatra;

/**
 * Groups the per-action settings; each one is created lazily on first get, so a field stays null
 * until it is read or loaded.
 */
public final class ActionSettings implements Handler2 {

    private CheckoutDirectories checkout;
    private SimpleHandler fileCompareSettings;
    private ConflictSolverSettings conflictSolver;
    private ViewUnchangedFilesSetting changeReport;
    private LogSettings repositoryLog;
    private SessionData repositoryAnnotate;
    private ScanSettings refresh;
    private EditorSettings open;
    private ExportBackupSettings exportBackupSettings;
    private CommitSettings commit;
    private RecentPairHistory relocate;

    public ActionSettings() {
    }

    /**
     * Never returns null: a missing value is replaced with a fresh default and kept.
     */
    public CheckoutDirectories getCheckout() {
        if (checkout == null) {
            checkout = new CheckoutDirectories();
        }
        return checkout;
    }

    public SimpleHandler getFileCompareSettings() {
        if (fileCompareSettings == null) {
            fileCompareSettings = new SimpleHandler();
        }
        return fileCompareSettings;
    }

    public ConflictSolverSettings getConflictSolver() {
        if (conflictSolver == null) {
            conflictSolver = new ConflictSolverSettings();
        }
        return conflictSolver;
    }

    public ViewUnchangedFilesSetting getChangeReport() {
        if (changeReport == null) {
            changeReport = new ViewUnchangedFilesSetting();
        }
        return changeReport;
    }

    public LogSettings getRepositoryLog() {
        if (repositoryLog == null) {
            repositoryLog = new LogSettings();
        }
        return repositoryLog;
    }

    public SessionData getRepositoryAnnotate() {
        if (repositoryAnnotate == null) {
            repositoryAnnotate = new SessionData();
        }
        return repositoryAnnotate;
    }

    public ScanSettings getRefresh() {
        if (refresh == null) {
            refresh = new ScanSettings();
        }
        return refresh;
    }

    public EditorSettings getOpen() {
        if (open == null) {
            // Uses the factory rather than a plain constructor, unlike the other getters.
            open = EditorSettings.createDefault();
        }
        return open;
    }

    public ExportBackupSettings getExportBackupSettings() {
        if (exportBackupSettings == null) {
            exportBackupSettings = new ExportBackupSettings();
        }
        return exportBackupSettings;
    }

    public CommitSettings getCommit() {
        if (commit == null) {
            commit = new CommitSettings();
        }
        return commit;
    }

    public RecentPairHistory getRelocate() {
        if (relocate == null) {
            relocate = new RecentPairHistory();
        }
        return relocate;
    }

    /**
     * Writes the fields directly, not through the getters, so settings never touched are passed as
     * null rather than as defaults.
     */
    public void visitFile(KeymapWriter actionSettingsElement) throws KeywordSubstitutionException {
        actionSettingsElement.setProperty("checkout", checkout, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("fileCompareSettings", fileCompareSettings, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("conflictSolver", conflictSolver, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("repositoryLog", repositoryLog, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("repositoryAnnotate", repositoryAnnotate, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("refresh", refresh, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("open", open, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("changeReport", changeReport, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("exportBackupSettings", exportBackupSettings, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("commit", commit, KeymapType.OBJECT_TYPE);
        actionSettingsElement.setProperty("relocate", relocate, KeymapType.OBJECT_TYPE);
    }

    /**
     * Each read passes the current field as the fallback, so a key absent from the store keeps
     * whatever value was already there.
     */
    public void visitDirectory(KeymapStore actionSettingsElement) throws KeywordSubstitutionException {
        checkout = (CheckoutDirectories) actionSettingsElement.getObject("checkout", checkout, KeymapType.OBJECT_TYPE);

        fileCompareSettings =
            (SimpleHandler) actionSettingsElement.getObject("fileCompareSettings", fileCompareSettings, KeymapType.OBJECT_TYPE);

        conflictSolver =
            (ConflictSolverSettings) actionSettingsElement.getObject("conflictSolver", conflictSolver, KeymapType.OBJECT_TYPE);

        repositoryLog = (LogSettings) actionSettingsElement.getObject("repositoryLog", repositoryLog, KeymapType.OBJECT_TYPE);

        repositoryAnnotate =
            (SessionData) actionSettingsElement.getObject("repositoryAnnotate", repositoryAnnotate, KeymapType.OBJECT_TYPE);

        refresh = (ScanSettings) actionSettingsElement.getObject("refresh", refresh, KeymapType.OBJECT_TYPE);

        // The "editFile" value is read first and serves as the fallback for "open", so older
        // stores that only have "editFile" still fill this field. The current field is not the
        // fallback here, so it is overwritten even when both keys are missing.
        open = (EditorSettings) actionSettingsElement.getObject(
            "open", actionSettingsElement.getObject("editFile", (Handler2) null, KeymapType.OBJECT_TYPE), KeymapType.OBJECT_TYPE
        );

        changeReport = (ViewUnchangedFilesSetting) actionSettingsElement.getObject("changeReport", changeReport, KeymapType.OBJECT_TYPE);

        exportBackupSettings =
            (ExportBackupSettings) actionSettingsElement.getObject("exportBackupSettings", exportBackupSettings, KeymapType.OBJECT_TYPE);

        commit = (CommitSettings) actionSettingsElement.getObject("commit", commit, KeymapType.OBJECT_TYPE);

        relocate = (RecentPairHistory) actionSettingsElement.getObject("relocate", relocate, KeymapType.OBJECT_TYPE);
    }

}
