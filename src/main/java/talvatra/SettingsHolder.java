/*
 * Holds six settings objects for one AppSettings owner and creates each one on its first get. They
 * are saved and restored under fixed key names through visitFile and visitDirectory. Alias getters
 * return the same cached instances as their main getters.
 */
package talvatra;

/**
 * Every settings object is created lazily on first access.
 */
public final class SettingsHolder implements Handler2 {
   private final AppSettings owner;
   private CommitOptionSettings commitSettings;
   private LogSettings logSettings;
   private SessionData annotateSettings;
   private ScanRootOnlyOption refreshSettings;
   private WorkingCopySettings workingCopySettings;
   private PatchUrlHistory patchUrlsSettings;

   public SettingsHolder(AppSettings owner) {
      // The owner is checked here because getWorkingCopySettings passes it on later, when that
      // object is first created.
      this.owner = Guard.requireNonNull(owner);
   }

   public CommitOptionSettings getCommitSettings() {
      // Once created, the instance is cached and returned to every later caller, so their changes
      // persist until visitDirectory replaces the field.
      if (this.commitSettings == null) {
         this.commitSettings = new CommitOptionSettings();
      }

      return this.commitSettings;
   }

   // The form ServiceLocator2 calls: getSettings() is getCommitSettings().
   public CommitOptionSettings getSettings() {
      return getCommitSettings();
   }

   public LogSettings getLogSettings() {
      if (this.logSettings == null) {
         this.logSettings = new LogSettings();
      }

      return this.logSettings;
   }

   public PatchUrlHistory getPatchUrlsSettings() {
      if (this.patchUrlsSettings == null) {
         this.patchUrlsSettings = new PatchUrlHistory();
      }

      return this.patchUrlsSettings;
   }

   public SessionData getAnnotateSettings() {
      if (this.annotateSettings == null) {
         this.annotateSettings = new SessionData();
      }

      return this.annotateSettings;
   }

   public ScanRootOnlyOption getRefreshSettings() {
      if (this.refreshSettings == null) {
         this.refreshSettings = new ScanRootOnlyOption();
      }

      return this.refreshSettings;
   }

   // The forms ComponentSet calls.
   public ScanRootOnlyOption getConfigSettings() {
      // Shares the cached instance with getRefreshSettings, and so creates it on first use as
      // well.
      return getRefreshSettings();
   }

   public WorkingCopySettings getPreferences() {
      // Same instance as getWorkingCopySettings, created on first call.
      return getWorkingCopySettings();
   }

   public WorkingCopySettings getWorkingCopySettings() {
      if (this.workingCopySettings == null) {
         // This is the only settings object built with the owner.
         this.workingCopySettings = new WorkingCopySettings(this.owner);
      }

      return this.workingCopySettings;
   }

   /**
    * Fields never read or loaded can still be null here, so write receives null for those.
    */
   public void visitFile(KeymapWriter keymap) throws KeywordSubstitutionException {
      // These key names must match the ones read in visitDirectory; renaming one side alone would
      // lose that setting on the next load.
      keymap.write("commitSettings", this.commitSettings, KeymapType.DEFAULT);
      keymap.write("logSettings", this.logSettings, KeymapType.DEFAULT);
      keymap.write("patchUrlsSettings", this.patchUrlsSettings, KeymapType.DEFAULT);
      keymap.write("annotateSettings", this.annotateSettings, KeymapType.DEFAULT);
      keymap.write("refreshSettings", this.refreshSettings, KeymapType.DEFAULT);
      keymap.write("workingCopySettings", this.workingCopySettings, KeymapType.DEFAULT);
   }

   /**
    * Each field is replaced by what the store returns; a later getter recreates a default if that
    * is null.
    */
   public void visitDirectory(KeymapStore keymap) throws KeywordSubstitutionException {
      // commitSettings and patchUrlsSettings are read with getObject and OBJECT_TYPE, while the
      // other four use read with DEFAULT, even though visitFile writes all six with DEFAULT.
      this.commitSettings = (CommitOptionSettings)keymap.getObject("commitSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.logSettings = (LogSettings)keymap.read("logSettings", (Handler2)null, KeymapType.DEFAULT);
      this.patchUrlsSettings = (PatchUrlHistory)keymap.getObject("patchUrlsSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.annotateSettings = (SessionData)keymap.read("annotateSettings", (Handler2)null, KeymapType.DEFAULT);
      this.refreshSettings = (ScanRootOnlyOption)keymap.read("refreshSettings", (Handler2)null, KeymapType.DEFAULT);
      this.workingCopySettings = (WorkingCopySettings)keymap.read("workingCopySettings", (Handler2)null, KeymapType.DEFAULT);
   }


}
