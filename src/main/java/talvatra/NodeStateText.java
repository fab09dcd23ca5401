/*
 * Maps NodeState constants to a short label and a longer description held in a static table that
 * is filled once when the class loads. The two static getters look up a state and read the
 * matching field of the stored entry. Because the constructor is private, only that table creates
 * entries, and every description in it talks about directories.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class NodeStateText {

// [CLASS FIELDS] ------------------------------------------------------------

    private static final Map descriptions = new HashMap();

    static {
      // Entries are keyed through HashMap, so putting the same state twice would keep only the
      // later text.
      descriptions.put(NodeState.ADDED,             new NodeStateText("Added",                    "Directory is scheduled for addition."));
      descriptions.put(NodeState.CONFLICT,          new NodeStateText("Conflict",                 "An updating command lead to conflicting changes in directories\u2019 properties."));
      descriptions.put(NodeState.COPIED,            new NodeStateText("Copied",                   "Directory has been added with history."));
      descriptions.put(NodeState.HISTORY_SCHEDULED, new NodeStateText("History-Scheduled",        "A parent directory has been added with history, which implicitly adds this directory with history."));
      descriptions.put(NodeState.IGNORED,           new NodeStateText("Ignored",                  "Directory is not under version control (exists only locally) and is marked to be ignored."));
      descriptions.put(NodeState.NESTED_ROOT,       new NodeStateText("Nested Root",              "The directory is the root of a foreign working copy."));
      descriptions.put(NodeState.INCOMPLETE,        new NodeStateText("Incomplete",               "A previous update was not fully performed. Do an update again."));
      descriptions.put(NodeState.MISSING,           new NodeStateText("Missing",                  "Directory is versioned, but does not exist locally."));
      descriptions.put(NodeState.MODIFIED,          new NodeStateText("Modified",                 "Directory itself is modified in its properties (compared to its revision in the repository resp. to its pristine copy.)"));
      descriptions.put(NodeState.OBSTRUCTED,        new NodeStateText("Obstructed",               "A file exists locally, but the pristine copy (resp. repository) expects it to be a directory. Please backup the file, then remove it and update the directory from repository."));
      descriptions.put(NodeState.REMOTE,            new NodeStateText("Remote",                   "Directory only exists in the repository. This state is only used for the remote state command."));
      descriptions.put(NodeState.REMOVED,           new NodeStateText("Removed",                  "Directory is scheduled for removal."));
      descriptions.put(NodeState.REPLACED,          new NodeStateText("Replaced",                 "Directory has been scheduled for removal and added again."));
      descriptions.put(NodeState.UNCHANGED,         new NodeStateText("Unchanged",                "Directory is under version control, not modified and equal to its revision in the repository resp. to its pristine copy."));
      descriptions.put(NodeState.UNVERSIONED,       new NodeStateText("Unversioned",              "Directory is not under version control and hence only exists locally."));
    }

// [INSTANCE FIELDS] ---------------------------------------------------------

    private final String label;

    /**
     * Both fields are set once in the constructor and read directly by the static getters.
     */
    private final String description;


    public static String getLabel(NodeState state) {
        // A state missing from the table makes get return null, so the field access throws
        // NullPointerException; every state a caller passes must be registered in the static
        // block.
        return ((NodeStateText)descriptions.get(state)).label;
    }

    /**
     * Uses the same lookup as getLabel, so it fails the same way for an unregistered state.
     */
    public static String getDescription(NodeState state) {
        return ((NodeStateText)descriptions.get(state)).description;
    }


// [CONSTRUCTORS] ------------------------------------------------------------

    private NodeStateText(String label, String description) {
        this.label = label;
        this.description = description;
    }

}
