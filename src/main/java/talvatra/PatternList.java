/*
 * Parses a delimited list of name patterns and accepts a string when any single pattern accepts
 * it. join and toArray return the pattern texts in their original input order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class PatternList implements StringFilter
{
    private final List patterns = new ArrayList();

    public PatternList(String patternList, char delimiter)
    {
        // StringTokenizer skips empty tokens between adjacent delimiters, and trimming drops
        // entries that are only whitespace. For example, "*.a, ,*.b" split on ',' yields two
        // patterns.
        StringTokenizer tok = new StringTokenizer(patternList, String.valueOf(delimiter));

        while (tok.hasMoreTokens())
        {
            String s = tok.nextToken().trim();

            if (s.length() > 0)
            {
                patterns.add(new NamePattern(s));
            }
        }
    }

    public boolean accepts(String text)
    {
        // Stops at the first pattern that matches. An empty list accepts nothing.
        for (Iterator it = patterns.iterator(); it.hasNext();)
        {
            NamePattern pattern = (NamePattern) it.next();

            if (pattern.accepts(text))
            {
                return true;
            }
        }
        return false;
    }

    public String join(char delimiter)
    {
        StringBuffer result = new StringBuffer();
        boolean first = true;
        for (Iterator it = patterns.iterator(); it.hasNext();)
        {
            NamePattern pattern = (NamePattern) it.next();

            // The delimiter is placed only between patterns; for example, two patterns joined with
            // ';' give "*.a;*.b". An empty list yields "".
            if (!first)
            {
                result.append(delimiter);
            }
            else
            {
                first = false;
            }
            result.append(pattern.getPattern());
        }

        return result.toString();
    }

    public String[] toArray()
    {
        List result = new ArrayList();

        for (Iterator it = patterns.iterator(); it.hasNext();)
        {
            NamePattern namePattern = (NamePattern) it.next();

            result.add(namePattern.getPattern());
        }

        return (String[]) result.toArray(new String[0]);
    }
}
