package talvatra;

import java.util.Set;

/**
 * The locks page of the commit dialog: it gets the commit requests, and on leaving it hands the
 * commit with the chosen lock handling to the CommitPanel.
 */
abstract class AbstractNodeCommand extends AbstractPanel {

  /**
   * Without a locks page the requests are committed as they are, keeping the locks.
   */
  static void applyChanges(Set requests, CommitPanel panel) {
    panel.setCommitRequest(true, requests);
  }

  protected AbstractNodeCommand() {
    super(CommitStrings.getLocksLabel());
  }

  public abstract void applyChanges(Set requests);

  protected abstract void prepare(CommitPanel panel);

  public void save(ItemPage page) {
    prepare((CommitPanel) page);
    super.save(page);
  }
}
