/*
 * Classifies a change entry as KNOWN or UNKNOWN by asking the TransactionStore whether its
 * revision and time are known; process ignores its list.
 */
package talvatra;

import java.util.List;

public final class EntryClassifier implements StatusResolver {

  private final TransactionStore pathRules;

  public EntryClassifier(TransactionStore pathRules) {
    this.pathRules = pathRules;
  }

  public void process(List entries) {
    // nothing to do
  }

  public ChangeStatus lookup(ChangeEntry entry) {
    return pathRules.isKnown(entry.getRevision(), entry.getTime2()) ? ChangeStatus.KNOWN : ChangeStatus.UNKNOWN;
  }
}
