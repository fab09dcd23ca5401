/*
 * Holds one revisioned entry. A source and a target Handler3, a LogEntryData, a recursion flag and
 * a child list are fixed at construction; a Value handler and a property map can be set later.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResourceEntry implements ValueSource, RevisionedEntry, SourceProvider {
  private final Handler3 source;
  private final List children;
  private final LogEntryData kind;
  private final Handler3 target;

  private final boolean recursive;

  private Value handler;
  private Map properties;

  public ResourceEntry(Handler3 item, Handler3 target, LogEntryData kind, boolean recursive, List children) {
    this.source = item;
    this.target = target;
    this.kind = kind;
    this.recursive = recursive;
      this.children = children;
  }

  public Handler3 getRevision() {
    return source;
  }

  public LogEntryData getLogEntry() {
    return getSource();
  }

  public LogEntryData getSource() {
    return kind;
  }

  public Value getValue() {
    return handler;
  }

  public String toString() {
    return source + "@" + kind.getRevision();
  }

  public Handler3 getTarget() {
    return target;
  }

  /**
   * Returns a read-only view over the list passed in, so later changes made by its owner still
   * show through.
   */
  public List getChildren() {
    return Collections.unmodifiableList(children);
  }

  public void setHandler(Value handler) {
    this.handler = handler;
  }

  /**
   * Counts the log entry's children, not this entry's own children list.
   */
  public int childCount() {
    return kind.getChildren().size();
  }

  public boolean isRecursive() {
    return recursive;
  }

  public Map getProperties() {
    return properties != null ? Collections.unmodifiableMap(properties) : null;
  }

  /**
   * Stores a copy, so later changes to the caller's map do not leak in. getProperties returns a
   * read-only view of it, or null when none was set.
   */
  public void setProperties(Map properties) {
    this.properties = properties != null ? new HashMap(properties) : null;
  }
}
