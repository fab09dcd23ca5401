package talvatra;

import java.util.HashSet;

/**
 * The values stored under one key of a MultiValueMap; its own type tells it apart from a single
 * bare value.
 */
final class ValueSet extends HashSet {
}
