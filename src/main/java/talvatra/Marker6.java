/*
 * Package-private class with no members other than an empty no-argument constructor.
 */
package talvatra;

class Marker6 {

    Marker6() {
    }
}
