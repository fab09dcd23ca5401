package talvatra;

/**
 * Declares no members and adds nothing beyond Object.
 */
interface BaseMarker {
}
