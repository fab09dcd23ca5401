package talvatra;

/**
 * Extends IconTextProvider with a conversion of any object to a label string.
 */
public interface NodeRenderer2
extends IconTextProvider
{

    String toLabel(Object object);
}
