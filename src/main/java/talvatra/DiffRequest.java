/*
 * Carries the parameters of a diff between two locations as an immutable value. These are the
 * source and target URL with their revisions, the depth, the ancestry flag, and the SVNKit diff
 * options.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class DiffRequest {
  private final Handler3 sourceUrl;
  private final Long sourceRevision;
  private final Handler3 targetUrl;
  private final Long targetRevision;
  private final ChoiceMode depth;
  private final boolean ignoreAncestry;
  private final SVNDiffOptions diffOptions;

  /**
   * Nothing is checked here. The revisions are boxed Longs, so they and every other reference
   * field may be null.
   */
  public DiffRequest(Handler3 sourceUrl, Long sourceRevision, Handler3 targetUrl, Long targetRevision, ChoiceMode depth, boolean ignoreAncestry, SVNDiffOptions diffOptions) {
    this.sourceUrl = sourceUrl;
    this.sourceRevision = sourceRevision;
    this.targetUrl = targetUrl;
    this.targetRevision = targetRevision;
    this.depth = depth;
    this.ignoreAncestry = ignoreAncestry;
    this.diffOptions = diffOptions;
  }

  public Handler3 getSourceUrl() {
    return sourceUrl;
  }

  public Long getSourceRevision() {
    return sourceRevision;
  }

  public Handler3 getTargetUrl() {
    return targetUrl;
  }

  public Long getTargetRevision() {
    return targetRevision;
  }

  public ChoiceMode getDepth() {
    return depth;
  }

  public boolean isIgnoreAncestry() {
    return ignoreAncestry;
  }

  public SVNDiffOptions getDiffOptions() {
    return diffOptions;
  }
}
