/*
 * Empty class with no fields or methods of its own.
 */
package talvatra;

class Holder {
}
