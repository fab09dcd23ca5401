/*
 * Marker type that adds nothing to BaseMarker.
 */
package talvatra;

public interface Marker2 extends BaseMarker {
}
