/*
 * Immutable wrapper around an SVNRevision, with a shared instance for the head revision and
 * factory methods that build holders from numbers. Equality, hashing and the string form all
 * delegate to the wrapped revision. As a result, holders compare by their revision rather than by
 * identity.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * A holder for a subversion revision object.
 */
public final class RevisionHolder {

  // =================================================================================================
  // Singleton for head revision
  // =================================================================================================

  public static final RevisionHolder HEAD_REVISION = new RevisionHolder(SVNRevision.HEAD);

  // =================================================================================================
  // Static methods
  // =================================================================================================

  public static RevisionHolder fromNumber(long number) {
    // Each call creates a new holder, so compare holders with equals rather than ==.
    return new RevisionHolder(SVNRevision.create(number));
  }

  public static SVNRevision toSvnRevision(Long revisionNumber) {
    // Null maps to HEAD, meaning the latest revision in the repository; a value such as 42L gives
    // revision 42.
    return revisionNumber != null ? SVNRevision.create(revisionNumber.longValue()) : SVNRevision.HEAD;
  }

  // =================================================================================================
  // State
  // =================================================================================================

  private final SVNRevision svnRevision;

  // =================================================================================================
  // Constructors
  // =================================================================================================

  /**
   * Constructor.
   *
   * @param svnRevision the svn revision to hold
   */
  private RevisionHolder(SVNRevision svnRevision) {
    // The constructor is private, so holders come only from HEAD_REVISION and fromNumber.
    this.svnRevision = svnRevision;
  }

  // =================================================================================================
  // Methods
  // =================================================================================================

  public SVNRevision getSvnRevision() {
    return svnRevision;
  }

  // =================================================================================================
  // Interface "Object"
  // =================================================================================================

  @Override
  public String toString() {
    return svnRevision.toString();
  }

  @Override
  public int hashCode() {
    // Consistent with equals, because both use the wrapped revision.
    return svnRevision.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    // The exact class check makes null and objects of any other type unequal.
    if(other == null || getClass() != other.getClass()) {
      return false;
    }
    return ((RevisionHolder) other).svnRevision.equals(svnRevision);
  }
}
