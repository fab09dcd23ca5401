package talvatra;

/**
 * Class with no members.
 */
class EmptyHolder3 {
}
