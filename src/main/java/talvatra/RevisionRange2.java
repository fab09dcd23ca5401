/*
 * Holds one revision range with a required start and an optional end, where a null end stands for
 * HEAD. parseRanges turns text such as "5,7-9,12-HEAD" into ranges. formatRanges sorts a copy with
 * RangeComparator, merges ranges that touch or overlap, and writes them back in the same
 * comma-separated form.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class RevisionRange2
{
  private final Long start;
  private final Long end;

  public static String formatRanges(final List ranges)
  {
    if ( ranges.isEmpty() )
    {
      return "";
    }

    // Sorting a copy leaves the caller's list in its own order.
    final List sortedCopy = new ArrayList(ranges);
    Collections.sort(sortedCopy, new RangeComparator());

    final StringBuffer result = new StringBuffer();

    // -1 marks that no range has been taken yet; appendRange writes nothing for a head of -1.
    long lastHead = -1;
    long lastTail = -1;

    for ( Iterator i = sortedCopy.iterator(); i.hasNext(); )
    {
      final RevisionRange2 current = (RevisionRange2)i.next();

      // Normalize to real numbers
      final long head = current.getStart();
      // An open end becomes Long.MAX_VALUE, which appendRange prints as HEAD.
      final long tail = current.getEnd() != null ? current.getEnd().longValue() : Long.MAX_VALUE;

      if ( lastHead == -1 )
      {
        lastHead = head;
        lastTail = tail;
      }
      else if ( lastTail != Long.MAX_VALUE && head > lastTail + 1 )
      {
        // Reached only when the start lies past lastTail + 1, so the collected run is written and
        // a new one begins. Adjacent or overlapping ranges merge instead: 3-5 then 6-8 give "3-8",
        // while 3-5 then 7-8 give "3-5,7-8". The MAX_VALUE test keeps lastTail + 1 from
        // overflowing and lets an open end absorb every later range.
        appendRange(result, lastHead, lastTail);
        lastHead = head;
        lastTail = tail;
      }
      else
      {
        // Keeping the larger end means a range lying inside the current run never shortens it.
        lastTail = Math.max(lastTail, tail);
      }
    }

    // The last collected run is written here, since the loop writes a run only when a later one
    // starts.
    appendRange(result, lastHead, lastTail);

    return result.toString();
  }

  public static List parseRanges(final String text, final boolean allowOpenTail)
  {
    final List result = new ArrayList();
    final List revisions = Formatter2.tokenize(text, ";,", false);
    final String headTailNotAllowed = "'HEAD' is not allowed for the range start.";
    // The start never accepts HEAD; the end accepts it, parsed as null, only when allowOpenTail is
    // true.
    final String headNotAllowed = allowOpenTail ? null : "'HEAD' is not allowed for the range end.";

    for ( Iterator j = revisions.iterator(); j.hasNext(); )
    {
      final String chunk = (String)j.next();
      final int rangeDelimiter = chunk.indexOf('-');

      if ( rangeDelimiter == -1 )
      {
        // A lone number n becomes n-n. A lone HEAD always fails, because the start parse rejects
        // it first.
        result.add(new RevisionRange2(parseRevision(chunk, headTailNotAllowed), parseRevision(chunk, headNotAllowed)));
      }
      else
      {
        // Text before the first '-' is the start, held in tail, and the rest is the end, held in
        // head; an end of HEAD yields null and skips the order check below.
        final Long tail = parseRevision(chunk.substring(0, rangeDelimiter), headTailNotAllowed);
        final Long head = parseRevision(chunk.substring(rangeDelimiter + 1), headNotAllowed);

        // A descending range such as 9-5 is rejected here with a message telling the user what to
        // do instead.
        if ( tail != null && head != null && tail.longValue() > head.longValue() )
        {
          throw new NumberFormatException("Invalid range '" + chunk +
                                          "': Please use only ascending ranges and select 'Reverse Merge' instead.");
        }

        result.add(new RevisionRange2(tail, head));
      }
    }

    return result;
  }

  public RevisionRange2(final Long start, final Long end)
  {
    Guard.requireNonNull(start);
    // A null end means the range is open up to HEAD; otherwise start must not exceed end.
    Guard.checkCondition(end == null || start.longValue() <= end.longValue());

    this.start = start;
    this.end = end;
  }

  public Long getStart()
  {
    return this.start;
  }

  public Long getEnd()
  {
    return this.end;
  }

  private static void appendRange(final StringBuffer buffer, final long head, final long tail)
  {
    // Nothing collected
    if ( head == -1 )
    {
      return;
    }

    // Separate from the previous ranges
    if ( buffer.length() > 0 )
    {
      buffer.append(",");
    }

    if ( head == tail )
    {
      // Same revision
      if ( head != Long.MAX_VALUE )
      {
        buffer.append(head);
      }
      else
      {
        buffer.append("HEAD");
      }
    }
    else
    {
      buffer.append(head);
      buffer.append("-");

      // HEAD needs special handling
      if ( tail != Long.MAX_VALUE )
      {
        buffer.append(tail);
      }
      else
      {
        buffer.append("HEAD");
      }
    }
  }

  /**
   * Only the HEAD test trims and ignores case. Other text goes to new Long as it is, which throws
   * NumberFormatException for anything that is not a plain decimal number.
   */
  private static Long parseRevision(final String text, final String headMessage)
  {
    final Long revision;
    if ( headMessage == null )
    {
      // HEAD is represented by null
      if ( text.trim().toLowerCase().equals("head") )
      {
        revision = null;
      }
      else
      {
        revision = new Long(text);
      }
    }
    else
    {
      if ( text.trim().toLowerCase().equals("head") )
      {
        throw new NumberFormatException(headMessage);
      }
      revision = new Long(text);
    }

    return revision;
  }
}
