/*
 * Panel task that copies the revisions chosen in the log browser into the owner's revision panel;
 * a null result leaves that panel unchanged.
 */
package talvatra;

import java.util.List;

class RevisionsBrowsePanel extends BasePanel {
  final RevisionLogBrowser source;
  final MergeRevisionsPanel owner;

  RevisionsBrowsePanel(final MergeRevisionsPanel owner, final ComponentPanel componentPanel, final boolean b,
               final RevisionLogBrowser source) {
    super(componentPanel, b);
    this.owner = owner;
    this.source = source;
  }

  protected void runTask() {
    List selectedRevisions = source.getRevisions();
    if (selectedRevisions != null) {
      MergeRevisionsPanel.getRevisionPanel(owner).setRevisions(selectedRevisions);
    }
  }
}
