/*
 * Empty package-private class with no members or behavior.
 */
package talvatra;

class Marker4 {
}
