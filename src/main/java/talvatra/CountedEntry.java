package talvatra;

/**
 * Pairs a name with a resource key, counts how often it was hit, and tracks a threshold that
 * starts at 0.01 and can only rise.
 */
public class CountedEntry {
    private final String name;
    private final ResourceInfo key;
    private int count;
    private double threshold;

    public CountedEntry(final String name, final ResourceInfo key) {
        this.threshold = 0.01;
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public ResourceInfo getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
    }

    public double getThreshold() {
        return threshold;
    }

    public void updateThreshold(final double candidate) {
        // Keeps the larger value: updateThreshold(0.005) leaves 0.01, while updateThreshold(0.2)
        // raises it to 0.2.
        threshold = Math.max(threshold, candidate);
    }

    /**
     * Hashing on the key alone stays consistent with equals, which needs both name and key to be
     * equal; the count plays no part in either.
     */
    public int hashCode() {
        return key.hashCode();
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof CountedEntry)) return false;
        return name.equals(((CountedEntry) obj).name) &&
                key.equals(((CountedEntry) obj).key);
    }

    public String toString() {
        return new StringBuffer()
                .append(name).append("[").append(key).append("(").append(
                        count).append(")]").toString();
    }
}
