/*
 * Holds the options for a backup export: whether the target is a zip file, the zip file and
 * directory names, a wipe flag, and whether ignored files and directories are included. visitFile
 * writes each option under a fixed key, and visitDirectory reads the same keys back. The keys in
 * both methods must stay identical. createRegistry makes the class available under its settings
 * key, caching the resolved Class in a static field.
 */
package talvatra;

/**
 * Settings for the export backup action, persisted through a keymap writer and reader.
 */
public final class ExportBackupSettings implements Handler2 {
   /**
    * Resolves the class lazily and caches it in settingsClass before registering it under its
    * settings key.
    */
   public static ClassRegistry createRegistry() {
      ClassRegistry registry = new ClassRegistry();
      Class type = settingsClass;
      if (type == null) {
         // The component type of an empty ExportBackupSettings array is ExportBackupSettings
         // itself, so this resolves the class without naming a class literal.
         type = new ExportBackupSettings[0].getClass().getComponentType();
         settingsClass = type;
      }

      // Each call returns a new registry, but all calls share the cached type.
      registry.register("ExportBackupActionSettings", type, new PlainTaskFactory());
      return registry;
   }

   private boolean toZipFile;
   /**
    * Both names start as null, and wipeDirectory starts as false, because the constructor leaves
    * them at their Java defaults.
    */
   private String zipFileName;
   private String directoryName;
   private boolean wipeDirectory;
   private boolean includeIgnoredFiles;
   private boolean includeIgnoredDirectories;
   /**
    * Package-visible and shared by every caller; it stays null until the first createRegistry
    * call.
    */
   static Class settingsClass;

   /**
    * By default exports go to a zip file and ignored files and directories are included.
    */
   public ExportBackupSettings() {
      this.toZipFile = true;
      this.includeIgnoredFiles = true;
      this.includeIgnoredDirectories = true;
   }

   public boolean isToZipFile() {
      return this.toZipFile;
   }

   public void setToZipFile(boolean toZipFile) {
      this.toZipFile = toZipFile;
   }

   public String getZipFileName() {
      return this.zipFileName;
   }

   public void setZipFileName(String zipFileName) {
      this.zipFileName = zipFileName;
   }

   public String getDirectoryName() {
      return this.directoryName;
   }

   public void setDirectoryName(String directoryName) {
      this.directoryName = directoryName;
   }

   public boolean isWipeDirectory() {
      return this.wipeDirectory;
   }

   public void setWipeDirectory(boolean wipeDirectory) {
      this.wipeDirectory = wipeDirectory;
   }

   public boolean isIncludeIgnoredFiles() {
      return this.includeIgnoredFiles;
   }

   public void setIncludeIgnoredFiles(boolean includeIgnoredFiles) {
      this.includeIgnoredFiles = includeIgnoredFiles;
   }

   public boolean isIncludeIgnoredDirectories() {
      return this.includeIgnoredDirectories;
   }

   public void setIncludeIgnoredDirectories(boolean includeIgnoredDirectories) {
      this.includeIgnoredDirectories = includeIgnoredDirectories;
   }

   public void visitFile(KeymapWriter writer) {
      // Renaming a key here without also renaming it in visitDirectory loses that value on read.
      writer.writeBoolean("toZipFile", this.toZipFile);
      writer.writeString("zipFileName", this.zipFileName);
      writer.writeString("directoryName", this.directoryName);
      writer.writeBoolean("wipeDirectory", this.wipeDirectory);
      writer.writeBoolean("includeIgnoredFiles", this.includeIgnoredFiles);
      writer.writeBoolean("includeIgnoredDirectories", this.includeIgnoredDirectories);
   }

   /**
    * Booleans fall back to their current values when absent, but missing names become null rather
    * than keeping the old names.
    */
   public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
      this.toZipFile = reader.readBoolean("toZipFile", this.toZipFile);
      // If a stored keymap has no zipFileName, a name set earlier is replaced with null.
      this.zipFileName = reader.readString("zipFileName", (String)null);
      this.directoryName = reader.readString("directoryName", (String)null);
      this.wipeDirectory = reader.readBoolean("wipeDirectory", this.wipeDirectory);
      this.includeIgnoredFiles = reader.readBoolean("includeIgnoredFiles", this.includeIgnoredFiles);
      this.includeIgnoredDirectories = reader.readBoolean("includeIgnoredDirectories", this.includeIgnoredDirectories);
   }
}
