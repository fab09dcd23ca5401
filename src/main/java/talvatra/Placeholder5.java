/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package talvatra;

class Placeholder5 {}
