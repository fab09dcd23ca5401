package talvatra;

import javax.swing.plaf.UIResource;

/**
 * UIResource marker so look-and-feel changes may replace this component.
 */
public final class ResourceComponent extends ResourceBase implements UIResource {
}
