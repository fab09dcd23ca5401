/*
 * Splits a non-empty query into MnemonicOption tokens at spaces and dashes, each keeping its start
 * offset. It then drops "AND" keywords and reorders the rest. getTokens exposes a read-only view,
 * and sortTokens reorders the same list in place.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class for enumerating search tokens inside a query string.
 */
abstract class QueryTokenizer {

    private final List tokens = new ArrayList(3);


    public abstract int getTokenCount();
    public abstract void onToken(char quote, int tokenLength);


    public QueryTokenizer(String query) {

        // charAt(0) would fail on an empty query, so the condition rejects it up front.
        Guard.checkCondition(query.length() > 0);

        // Assemble tokens
        int start = 0;
        int i = 0;
        // For "ab-cd": i steps over a and b; at '-' the token "ab" at 0 is added, and i and start
        // become 3. When i reaches 5 the continue is skipped, so "cd" at 3 is added. Consecutive
        // separators leave start equal to i and add nothing.
        do {
            // Space or dash ends a token
            if (!isSeparator(query.charAt(i))) {
                i++;
                if (i < query.length()) {
                    continue;
                }
            }
            if (start < i) {
                tokens.add(new MnemonicOption(
                        query.substring(start, i), start));
            }
            i++;
            start = i;
        } while (i < query.length());

        filterKeywords();
    } // QueryTokenizer




    /**
     * For tests and debugging.
     */
    public String toString() {

        final StringBuffer result = new StringBuffer();

        for (Iterator it = tokens.iterator(); it.hasNext();) {
            MnemonicOption token = (MnemonicOption) it.next();
            if (result.length() > 0) {
                result.append(", ");
            }

            result.append('(');
            result.append(token);
            result.append(')');
        }

        return result.toString();
    }   // toString


    /**
     * The view is live, so it reflects later sortTokens calls.
     */
    public final List getTokens() {
        return Collections.unmodifiableList(tokens);
    }


    public final void sortTokens(Comparator tokenComparator) {
        // Sort for lookup
        Collections.sort(tokens, tokenComparator);
    }


    /**
     * Removes the "AND" keywords and moves all tokens which are not skipped to the back.
     */
    private void filterKeywords() {

        final List linkTokens = new ArrayList(tokens.size());
        for (Iterator i = this.tokens.iterator(); i.hasNext();) {
            final MnemonicOption token = (MnemonicOption) i.next();
            // Tokens not starting alphanumerically stay at the front in place. Alphanumeric ones
            // are removed and re-appended in their original order, and an exact, case-sensitive
            // "AND" is dropped. For example, [foo, AND, #x] becomes [#x, foo].
            if (!token.isAlphanumericStart()) {
                continue;
            }
            if (isAnd(token.getText())) {
                i.remove();
            } else {
                linkTokens.add(token);
                i.remove();
            }
        }
        // Appended after the loop so the iterator's removals are not disturbed.
        tokens.addAll(linkTokens);

    } // filterKeywords


    private static boolean isSeparator(char ch) {
        return ch == ' ' || ch == '-';

    }

    private boolean isAnd(String text) {
        return "AND".equals(text);
    }


}
