/*
 * Orders ScoredItems by score, highest first, and breaks ties by name in ascending String order.
 */
package talvatra;

import java.util.Comparator;

class VcScoreComparator implements Comparator {
    public int compareByScore(ScoredItem itemOne,
                                  ScoredItem itemTwo) {
        // Double.compareTo places NaN above every other value, so after negation, NaN scores sort
        // first.
        int rv = -(new Double(itemOne.getScore())).compareTo(new Double(itemTwo.getScore()));
        if (rv != 0)
            return rv;
        return itemOne.getName().compareTo(itemTwo.getName());
    }
    
    public int compare(Object o1, Object o2) {
        return compareByScore((ScoredItem) o1,(ScoredItem) o2);
    }
}
