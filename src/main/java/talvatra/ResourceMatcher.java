package talvatra;

import java.util.Set;

/**
 * The working-copy status of one file or directory: a directory carries only its node state, a
 * file its status kind, properties and lock state. Any of them may be null.
 */
final class ResourceMatcher {
  private final NodeState node;
  private final WorkingCopyStatus2 kind;
  private final Value props;
  private final LockStatus lock;

  public ResourceMatcher(NodeState node, WorkingCopyStatus2 kind, Value props, LockStatus lock) {
    this.node = node;
    this.kind = kind;
    this.props = props;
    this.lock = lock;
  }

  /**
   * True if the node state is one of nodeStates or the status kind one of fileStatuses.
   */
  public boolean matches(Set nodeStates, Set fileStatuses) {
    return (node != null && nodeStates.contains(node)) || (kind != null && fileStatuses.contains(kind));
  }

  public Value getPattern() {
    return props;
  }

  public LockStatus getFilter() {
    return lock;
  }
}
