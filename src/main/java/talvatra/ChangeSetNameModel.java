/*
 * Renders a cell value as the decoded URL of the SelectionGroup2 it holds, under the column label
 * from CommitStrings.getUrlLabel.
 */
package talvatra;

final class ChangeSetNameModel extends ReferenceRenderer {
  public ChangeSetNameModel() {
    super(CommitStrings.getUrlLabel());
  }

  protected String urlText(SelectionGroup2 group) {
    return group.getUrl().getDecodedUrl();
  }

  protected String renderText(Object value) {
    return urlText((SelectionGroup2) value);
  }
}
