/*
 * Package-private class with no members, state or behaviour.
 */
package talvatra;

class EmptyHolder8 {
  
}
