/*
 * Marker interface that extends ActionHandler and adds no members.
 */
package talvatra;

interface Marker5 extends ActionHandler {
}
