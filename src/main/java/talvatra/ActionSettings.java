/*
 * Holds one settings object per repository action and saves or loads them as a group. Each getter
 * creates its object on the first call, so a getter never returns null. The fields themselves stay
 * null until a getter or visitDirectory fills them. visitFile writes every field under a fixed
 * key. visitDirectory reads each key back and replaces the field with the result, passing the
 * current value in as the second argument.
 */
package talvatra;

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

    public CheckoutDirectories getCheckout() {
        // Null is checked on every call rather than built once, so an object that visitDirectory
        // reads back as null is created again on the next call.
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
            // Unlike the other getters, the first instance comes from the factory
            // EditorSettings.createDefault and not from a constructor.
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
     * Fields are passed directly, not through the getters, so a setting that was never requested
     * or loaded reaches writeObject as null. All eleven keys are written with KeymapType.SETTINGS,
     * although visitDirectory reads three of them with KeymapType.OBJECT_TYPE.
     */
    public void visitFile(KeymapWriter actionSettingsElement) throws KeywordSubstitutionException {
        actionSettingsElement.writeObject("checkout", checkout, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("fileCompareSettings", fileCompareSettings, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("conflictSolver", conflictSolver, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("repositoryLog", repositoryLog, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("repositoryAnnotate", repositoryAnnotate, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("refresh", refresh, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("open", open, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("changeReport", changeReport, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("exportBackupSettings", exportBackupSettings, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("commit", commit, KeymapType.SETTINGS);
        actionSettingsElement.writeObject("relocate", relocate, KeymapType.SETTINGS);
    }

    public void visitDirectory(KeymapStore actionSettingsElement) throws KeywordSubstitutionException {
        // checkout, repositoryLog and changeReport are read through getObject with
        // KeymapType.OBJECT_TYPE, and the other keys through readObject with KeymapType.SETTINGS.
        // Each cast expects the field's own type, so any other returned object fails with
        // ClassCastException.
        checkout = (CheckoutDirectories) actionSettingsElement.getObject("checkout", checkout, KeymapType.OBJECT_TYPE);

        fileCompareSettings =
            (SimpleHandler) actionSettingsElement.readObject("fileCompareSettings", fileCompareSettings, KeymapType.SETTINGS);

        conflictSolver =
            (ConflictSolverSettings) actionSettingsElement.readObject("conflictSolver", conflictSolver, KeymapType.SETTINGS);

        repositoryLog = (LogSettings) actionSettingsElement.getObject("repositoryLog", repositoryLog, KeymapType.OBJECT_TYPE);

        repositoryAnnotate =
            (SessionData) actionSettingsElement.readObject("repositoryAnnotate", repositoryAnnotate, KeymapType.SETTINGS);

        refresh = (ScanSettings) actionSettingsElement.readObject("refresh", refresh, KeymapType.SETTINGS);

        // The current open field is not passed as the default here. The inner call reads the key
        // editFile with a null default, and whatever it yields becomes the second argument when
        // reading open.
        open = (EditorSettings) actionSettingsElement.readObject(
            "open", actionSettingsElement.readObject("editFile", (Handler2) null, KeymapType.SETTINGS), KeymapType.SETTINGS
        );

        changeReport = (ViewUnchangedFilesSetting) actionSettingsElement.getObject("changeReport", changeReport, KeymapType.OBJECT_TYPE);

        exportBackupSettings =
            (ExportBackupSettings) actionSettingsElement.readObject("exportBackupSettings", exportBackupSettings, KeymapType.SETTINGS);

        commit = (CommitSettings) actionSettingsElement.readObject("commit", commit, KeymapType.SETTINGS);

        relocate = (RecentPairHistory) actionSettingsElement.readObject("relocate", relocate, KeymapType.SETTINGS);
    }

}
