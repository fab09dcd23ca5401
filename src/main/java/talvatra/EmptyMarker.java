/*
 * A class with no members, so it adds nothing beyond Object.
 */
package talvatra;

class EmptyMarker {
}
