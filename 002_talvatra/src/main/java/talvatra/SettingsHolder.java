package talvatra;

/**
 * Every settings object is created lazily on first access.
 */
public final class SettingsHolder implements Handler2 {
   private final AppSettings owner;
   private CommitSettings2 commitSettings;
   private LogSettings logSettings;
   private SessionData annotateSettings;
   private ScanRootOnlyOption refreshSettings;
   private WorkingCopySettings workingCopySettings;
   private PatchUrlHistory patchUrlsSettings;

   public SettingsHolder(AppSettings owner) {
      this.owner = (AppSettings)Guard.requireNonNull(owner);
   }

   public CommitSettings2 getCommitSettings() {
      if (this.commitSettings == null) {
         this.commitSettings = new CommitSettings2();
      }

      return this.commitSettings;
   }

   // The form ServiceLocator2 calls: getSettings() is getCommitSettings().
   public CommitSettings2 getSettings() {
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

   public WorkingCopySettings getWorkingCopySettings() {
      if (this.workingCopySettings == null) {
         this.workingCopySettings = new WorkingCopySettings(this.owner);
      }

      return this.workingCopySettings;
   }

   /**
    * Fields never read or loaded can still be null here, so write receives null for those.
    */
   public void visitFile(KeymapWriter keymap) throws KeywordSubstitutionException {
      keymap.setProperty("commitSettings", this.commitSettings, KeymapType.OBJECT_TYPE);
      keymap.setProperty("logSettings", this.logSettings, KeymapType.OBJECT_TYPE);
      keymap.setProperty("patchUrlsSettings", this.patchUrlsSettings, KeymapType.OBJECT_TYPE);
      keymap.setProperty("annotateSettings", this.annotateSettings, KeymapType.OBJECT_TYPE);
      keymap.setProperty("refreshSettings", this.refreshSettings, KeymapType.OBJECT_TYPE);
      keymap.setProperty("workingCopySettings", this.workingCopySettings, KeymapType.OBJECT_TYPE);
   }

   /**
    * Each field is replaced by what the store returns; a later getter recreates a default if that
    * is null.
    */
   public void visitDirectory(KeymapStore keymap) throws KeywordSubstitutionException {
      this.commitSettings = (CommitSettings2)keymap.getObject("commitSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.logSettings = (LogSettings)keymap.getObject("logSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.patchUrlsSettings = (PatchUrlHistory)keymap.getObject("patchUrlsSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.annotateSettings = (SessionData)keymap.getObject("annotateSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.refreshSettings = (ScanRootOnlyOption)keymap.getObject("refreshSettings", (Handler2)null, KeymapType.OBJECT_TYPE);
      this.workingCopySettings = (WorkingCopySettings)keymap.getObject("workingCopySettings", (Handler2)null, KeymapType.OBJECT_TYPE);
   }


}
