/*
 * Column renderer that shows and sorts entries by the name of their keyword substitution.
 */
package talvatra;

public final class KeywordsRenderer extends AbstractNodeRenderer {
    public KeywordsRenderer() {
        super(PropertyLabels.getKeywordsLabel());
    }

    /**
     * An entry with no value or no substitution sorts after all others in natural order and before
     * them when reversed; for example, naturalOrder true with only entry1 missing returns 1. Two
     * present substitutions compare by name, and compareWithOrder applies the direction.
     */
    public int compareRevisions(ValueSource entry1, ValueSource entry2, boolean naturalOrder) {
        KeywordSubstitution lhs = entry1 == null || entry1.getValue() == null ? null : entry1.getValue().getSubstitution();
        KeywordSubstitution rhs = entry2 == null || entry2.getValue() == null ? null : entry2.getValue().getSubstitution();
        if (lhs == null && rhs == null) {
            return 0;
        }
        if (lhs == null) {
            return naturalOrder ? 1 : -1;
        }
        if (rhs == null) {
            return naturalOrder ? -1 : 1;
        }
        return CompareUtils.compareWithOrder(CompareUtils.compareNullSafe((Comparable) lhs.getName(), (Comparable) rhs.getName()), naturalOrder);
    }

    protected String getSortKey(ValueSource column) {
        // No value gives an empty string, while a value without a substitution gives null;
        // renderText shows this same key.
        if (column.getValue() == null) {
            return "";
        }
        KeywordSubstitution substitution = column.getValue().getSubstitution();
        return substitution != null ? substitution.getName() : null;
    }

    protected String renderText(Object target) {
        return getSortKey((ValueSource) target);
    }

    public int compare(Object entry1, Object entry2, boolean naturalOrder) {
        return compareRevisions((ValueSource) entry1, (ValueSource) entry2, naturalOrder);
    }
}
