package talvatra;

/**
 * An empty package-private class with no members or behaviour.
 */
class PackageMarker {
}
