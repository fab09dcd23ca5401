/*
 * Holds the choice between an external conflict-solving tool and the built-in solver, plus the
 * external tool's command, and persists both through the keymap writer and store. solveConflicts
 * reads these settings. For the external tool it fills a map keyed by the SettingEntry options
 * with file paths and the encoding, and passes that map with the tool command to a SettingsSaver.
 * Otherwise it hands the panel model to the built-in solver. createSettings builds a class
 * registry holding the merge settings' XML binder and this class's factory.
 */
package talvatra;

import java.io.IOException;
import java.util.HashMap;

public final class ConflictSolverSettings implements Handler2 {
  /**
   * Option keys under which solveConflicts places file paths and the encoding into the map given
   * to the external tool.
   */
  public static final SettingEntry leftFileOption = new SettingEntry("leftFile", ConflictSolverLabels.getLeftFileLabel());
  public static final SettingEntry rightFileOption = new SettingEntry("rightFile", ConflictSolverLabels.getRightFileLabel());
  public static final SettingEntry mergedFileOption = new SettingEntry("mergedFile", ConflictSolverLabels.getMergedFileLabel());
  public static final SettingEntry baseFileOption = new SettingEntry("baseFile", ConflictSolverLabels.getBaseFileLabel());
  public static final SettingEntry encodingOption = new SettingEntry("encoding", ConflictSolverLabels.getEncodingLabel());

  private boolean useExternalConflictSolver;
  private ExternalToolCommand fileStarter;

  public static ClassRegistry createSettings() {
    ClassRegistry registry = new ClassRegistry();
    registry.registerAll(MergeSettings.createXmlBinder());
    registry.register(
        "ConflictSolverSettings", ConflictSolverSettings.class, new ConflictSolverSettingsFactory()
    );
    return registry;
  }

  public static void solveConflicts(
      ConflictPanelModel panelModel, String encoding, String compareTitle, ConflictSolverSettings conflictSettings,
      BuiltInConflictSolver filePropertiesDialog, ActionSource changeListener
  ) throws IOException {
    // A null encoding falls back to the JVM's "file.encoding" system property.
    if (encoding == null) {
      encoding = System.getProperty("file.encoding");
    }

    if (conflictSettings.useExternalConflictSolver) {
      HashMap mergeData = new HashMap();
      // As written, leftFile gets the base file, rightFile the mine file and mergedFile the theirs
      // file.
      leftFileOption.putInto(panelModel.getBaseFile().getAbsolutePath(), mergeData);
      rightFileOption.putInto(panelModel.getMineFile().getAbsolutePath(), mergeData);
      mergedFileOption.putInto(panelModel.getTheirsFile().getAbsolutePath(), mergeData);
      // baseFile is only put when the model has an ancestor file; without one the key is absent
      // from the map.
      if (panelModel.getAncestorFile() != null) {
        baseFileOption.putInto(panelModel.getAncestorFile().getAbsolutePath(), mergeData);
      }
      encodingOption.putInto(encoding, mergeData);

      new SettingsSaver(
          conflictSettings.getFileStarter(), mergeData, compareTitle, null, changeListener
      ).saveDefault();

    } else {
      filePropertiesDialog.onProgress(panelModel, compareTitle);
    }
  }


  public boolean getUseExternalConflictSolver() {
    return useExternalConflictSolver;
  }

  public void setUseExternalConflictSolver(boolean useExternalConflictSolver) {
    this.useExternalConflictSolver = useExternalConflictSolver;
  }

  /**
   * Lazily creates a default starter, so this never returns null, even after visitDirectory stored
   * null.
   */
  public ExternalToolCommand getFileStarter() {
    if (fileStarter == null) {
      fileStarter = new ExternalToolCommand();
    }

    return fileStarter;
  }

  public void visitFile(KeymapWriter settingsWriter) throws KeywordSubstitutionException {
    settingsWriter.writeBoolean("useExternalConflictSolver", useExternalConflictSolver);
    // Writes through getFileStarter, so a default command is saved even if none was ever set.
    settingsWriter.writeObject("fileStarter", getFileStarter(), KeymapType.FILE_STARTER_TYPE);
  }

  public void visitDirectory(KeymapStore settingsReader) throws KeywordSubstitutionException {
    setUseExternalConflictSolver(settingsReader.readBoolean("useExternalConflictSolver", useExternalConflictSolver));
    // When an entry is missing, the boolean keeps its current value as the default. A missing
    // starter stores null, and the next getFileStarter call replaces it with a fresh default.
    fileStarter = (ExternalToolCommand) settingsReader.getObject("fileStarter", (Handler2) null, KeymapType.OBJECT_TYPE);
  }
}
