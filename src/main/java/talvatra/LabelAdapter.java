/*
 * Compares arbitrary objects by the labels a LabelSource gives them; the source is fixed at
 * construction and asked again on every comparison.
 */
package talvatra;

import java.util.Comparator;

public final class LabelAdapter
  implements Comparator
{

  private final LabelSource labelSource;


  public LabelAdapter( final LabelSource labelSource )
  {
    // Stored without a null check, so a null source fails only when compare first runs.
    this.labelSource = labelSource;
  }


  /**
   * Orders items by their extracted names, using NameNormalizer's comparison.
   */
  public int compare( final Object obj, final Object obj1 )
  {
    return NameNormalizer.compare(labelSource.getLabel(obj), labelSource.getLabel(obj1));
  }

}
