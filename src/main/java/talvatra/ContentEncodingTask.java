/*
 * Sets the named property on the given items through SetPropertyOperation's transform hook. Each
 * call returns SvnProperty.toBytes(sourceText), so every item gets the same value.
 */
package talvatra;

import java.util.Collection;

public final class ContentEncodingTask extends SetPropertyOperation
{
  private final String sourceText;

  public ContentEncodingTask(Collection items, String propertyName, String sourceText, ChoiceMode depth, boolean recursive)
  {
    super(items, propertyName, depth, recursive);
    this.sourceText = sourceText;
  }

  protected byte[] transform(byte[] oldValue)
  {
    // a new value, ignoring old one
    return SvnProperty.toBytes(sourceText);
  }
}
