/*
 * Scores a ResourceEntry by comparing its source revision with the stored long and returning
 * CompareUtils.compareLong's result. score casts any Object to ResourceEntry.
 */
package talvatra;

class SizedEntryComparator implements Scorer {
    SizedEntryComparator(FilePropertiesFetchTask source, long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
    }

    public int compareEntries(ResourceEntry pe) {
        return CompareUtils.compareLong(pe.getSource().getRevision(), timestamp);
    }

    public int score(Object o) {
        return compareEntries((ResourceEntry) o);
    }

    final long timestamp;
    final FilePropertiesFetchTask source;
}
