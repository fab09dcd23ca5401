/*
 * Builds node labels from a handler's decoded URL and revision labels by appending "@" and the
 * revision; the shared INSTANCE is the only instance, since the constructor is private.
 */
package talvatra;

public final class RevisionLabelFormatter implements NodeLabelProvider
{
  public static String formatLabel(String label, Long revision)
  {
    // For example, ("trunk", 42) gives "trunk@42"; a null revision gives "trunk@null".
    return label + "@" + revision;
  }

  public static final RevisionLabelFormatter INSTANCE = new RevisionLabelFormatter();

  private RevisionLabelFormatter()
  {
  }

  public String labelOf(Handler3 handler)
  {
    return handler.getDecodedUrl();
  }

  public String formatRevisionLabel(Handler3 handler, Long revision)
  {
    return formatLabel(labelOf(handler), revision);
  }
}
