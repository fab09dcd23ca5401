/*
 * Hash key for pooled lines that ignores inline whitespace. The hash skips every character
 * isInlineWhitespace accepts, so labels differing only in such characters hash alike. equals
 * checks the cached hashes first and only then compares the normalizeWhitespace forms of both
 * labels.
 */
package talvatra;

class NormalizedKey {

    private final PooledLine source;
    private final int hash;

    public NormalizedKey(PooledLine source) {
        this.source = source;
        this.hash = normalizedHash(source.getLabel());
    }

    public boolean equals(Object obj) {
        NormalizedKey other = (NormalizedKey) obj;

        // Differing hashes decide inequality without building normalized strings.
        if (other.hash != this.hash) {
            return false;
        }

        return LineDiffInput.normalizeWhitespace(source.getLabel()).equals(LineDiffInput.normalizeWhitespace(other.source.getLabel()));
    }

    public int hashCode() {
        return hash;
    }

    /**
     * Example: "ab" gives 31 * 97 + 98 = 3105, and any label equal to it apart from skipped
     * characters gives the same value.
     */
    private static int normalizedHash(String source) {
        int hash = 0;

        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (LineDiffInput.isInlineWhitespace(c)) {
                continue;
            }

            // Same as in String.hashCode
            hash = 31 * hash + c;
        }

        return hash;
    }
}
