/*
 * Empty package-private class that declares no fields or methods.
 */
package talvatra;

class Placeholder7 {
}
