/*
 * Marker subinterface of DoubleValueListener that declares no methods of its own.
 */
package talvatra;

public interface EventSourceMarker extends DoubleValueListener {

}
