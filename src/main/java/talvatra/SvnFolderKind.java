package talvatra;

/**
 * This class lists the folder kinds in Subversion.
 */
public final class SvnFolderKind {

  // =================================================================================================
  // Singleton folder kind instances
  // =================================================================================================

  public static final SvnFolderKind TRUNK  = new SvnFolderKind("trunk");
  /**
   * The kinds are fixed instances and the constructor is private, so kinds can be compared with ==
   * and no new ones can be made.
   */
  public static final SvnFolderKind BRANCH = new SvnFolderKind("branch");
  public static final SvnFolderKind TAG    = new SvnFolderKind("tag");

  // =================================================================================================
  // State
  // =================================================================================================

  private final String name;

  // =================================================================================================
  // Construction
  // =================================================================================================

  /**
   * Creates a svn folder kind object.
   *
   * @param name the name of the folder kind (trunk, branch, tag)
   */
  private SvnFolderKind(String name) {
    // The name is used only as the text returned by toString.
    this.name = name;
  }

  // =================================================================================================
  // Interface "Object"
  // =================================================================================================

  /**
   * Gets the name of the folder kind (trunk, branch, tag).
   *
   * @return the name
   */
  @Override
  public String toString() {
    // Returns the lowercase kind name exactly as it was given to the constructor.
    return name;
  }
}
