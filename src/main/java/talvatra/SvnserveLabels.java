/*
 * Fixed English labels for the svnserve settings: auto-start, repository directory and executable.
 */
package talvatra;

final class SvnserveLabels {

  public static String autoStartLabel() {
    return "Automatically start 'svnserve'";
  }

  public static String repositoryDirectoryLabel() {
    return "Repository Directory";
  }

  public static String svnserveExecutableLabel() {
    return "'svnserve'-Executable";
  }

}
