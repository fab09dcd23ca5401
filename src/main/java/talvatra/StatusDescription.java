/*
 * Static lookup from each of sixteen WorkingCopyStatus2 values to a short title and an explanatory
 * sentence, filled once in a static initializer. getTitle and getDescription read the same map
 * entry and return one of its two fields.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

final class StatusDescription {
  /**
   * Keyed by status instance, so lookups rely on the status type's equals and hashCode.
   */
  private static final Map DESCRIPTIONS = new HashMap();

  private final String title;
  private final String description;

  static {
    DESCRIPTIONS.put(WorkingCopyStatus2.ADDED, new StatusDescription("Added", "File is scheduled for addition."));
    DESCRIPTIONS.put(WorkingCopyStatus2.CASE_CHANGED, new StatusDescription("Case-Changed", "File name case has changed. This operation is not supported in combination of SVN and your Operating System."));
    DESCRIPTIONS.put(WorkingCopyStatus2.CONFLICT, new StatusDescription("Conflict", "An updating command lead to conflicting changes either in content or properties."));
    DESCRIPTIONS.put(WorkingCopyStatus2.COPIED, new StatusDescription("Copied", "File has been added with history."));
    DESCRIPTIONS.put(WorkingCopyStatus2.HISTORY_SCHEDULED, new StatusDescription("History-Scheduled", "A parent directory has been added with history, which implicitly adds this file with history."));
    DESCRIPTIONS.put(WorkingCopyStatus2.IGNORED, new StatusDescription("Ignored", "File is not under version control (exists only locally) and is marked to be ignored."));
    DESCRIPTIONS.put(WorkingCopyStatus2.INCOMPLETE, new StatusDescription("Incomplete", "A previous update was not fully performed. Do an update again."));
    DESCRIPTIONS.put(WorkingCopyStatus2.MISSING, new StatusDescription("Missing", "File is versioned, but does not exist locally."));
    DESCRIPTIONS.put(WorkingCopyStatus2.MERGED, new StatusDescription("Merged", "An updating command lead to non-conflicting changes either in content or properties."));
    DESCRIPTIONS.put(WorkingCopyStatus2.MODIFIED, new StatusDescription("Modified", "File is modified in its content or properties (compared to its revision in the repository resp. to its pristine copy)."));
    DESCRIPTIONS.put(WorkingCopyStatus2.OBSTRUCTED, new StatusDescription("Obstructed", "A directory exists locally, but the pristine copy (resp. repository) expects it to be a file. Please backup contents of the directory, then remove it and update the file from repository."));
    // Titles do not always follow the constant names: REPOSITORY_ONLY is shown as "Remote" and
    // DELETED as "Removed".
    DESCRIPTIONS.put(WorkingCopyStatus2.REPOSITORY_ONLY, new StatusDescription("Remote", "File only exists in the repository. This state is only used for the remote state command."));
    DESCRIPTIONS.put(WorkingCopyStatus2.DELETED, new StatusDescription("Removed", "File is scheduled for removal."));
    DESCRIPTIONS.put(WorkingCopyStatus2.REPLACED, new StatusDescription("Replaced", "File has been scheduled for removal and added again."));
    DESCRIPTIONS.put(WorkingCopyStatus2.UNCHANGED, new StatusDescription("Unchanged", "File is under version control, not modified and equal to its revision in the repository resp. to its pristine copy."));
    DESCRIPTIONS.put(WorkingCopyStatus2.UNVERSIONED, new StatusDescription("Unversioned", "File is not under version control, but only exists locally."));
  }

  public static String getTitle(WorkingCopyStatus2 status) {
    // The status must be one of those registered above. Any other value makes the lookup return
    // null, and reading its field throws NullPointerException.
    return ((StatusDescription) DESCRIPTIONS.get(status)).title;
  }

  public static String getDescription(WorkingCopyStatus2 status) {
    return ((StatusDescription) DESCRIPTIONS.get(status)).description;
  }

  /**
   * Private, so the static initializer is the only place where instances are created.
   */
  private StatusDescription(String title, String description) {
    this.title = title;
    this.description = description;
  }
}
