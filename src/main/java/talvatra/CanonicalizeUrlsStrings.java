/*
 * Fixed English texts for the canonicalize-URLs command: a plain and a menu form of its name, a
 * tooltip, a longer description and the include-externals label.
 */
package talvatra;

public final class CanonicalizeUrlsStrings
{
  public static String getLocalizedCanonicalizeUrlsName()
  {
    // Built from getCanonicalizeUrlsName through Messages.withEllipsis, so the two forms stay in
    // step when the name changes.
    return Messages.withEllipsis(getCanonicalizeUrlsName());
  }

  public static String getCanonicalizeUrlsTooltip()
  {
    return "Rewrite URLs in working copy to canonical form (omitting default port numbers).";
  }

  public static String getCanonicalizeUrlsName()
  {
    return "Canonicalize URLs";
  }

  public static String getCanonicalizeUrlsDescription()
  {
    return "This command will rewrite URLs of .svn-files to canonical form, this means omitting " +
           "default port numbers. Having an URL in canonical form is convenient, because " +
           "you need not to enter the port number when working with the URL.";
  }

  public static String getIncludeExternalsLabel()
  {
    return "Include Externals";
  }
}
