/*
 * Holds the line edits recorded for one document change, which is either an insert or a removal at
 * an offset and length. apply replays the edits in order and unapply reverts them in reverse
 * order. Both report the change to the document's change tracker, fire it even when an edit
 * throws, and then place the caret unless a stop flag is set. mergeWith folds this group into an
 * adjacent earlier group. At the boundary it drops pairs of edits that cancel each other.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of edits.
 */
final class EditGroup
{
  /**
   * Copied from the event's records, so later changes to the event do not change the group; list
   * order is the apply order.
   */
  private final List edits;
  private final boolean insert;

  private int offset;
  private int length;

  private final EditorContainer editor;

  /**
   * Set when an insert follows a removal at the same offset; apply then returns true and leaves
   * the caret alone.
   */
  private boolean applyStop;
  /**
   * Set together with applyStop; unapply then returns true, and mergeWith refuses to merge any
   * group into this one.
   */
  private boolean undoStop;

  public EditGroup(EditorContainer editor, DocumentChangeEvent source, boolean insert)
  {
    this.editor = editor;
    this.edits = new ArrayList(source.getRecords());
    this.insert = insert;
    offset = source.getOffset();
    length = source.getLength();
  }

  public boolean apply(TextBlockRoot ctx)
  {
    DocumentChangeTracker changeTracker = editor.getEditorDocument().getListeners();
    // The tracker is told the range first and fireEvent runs in finally, so listeners get one
    // event even if an edit throws.
    if (insert)
    {
      changeTracker.recordInsert(offset, length);
    }
    else
    {
      changeTracker.recordRemove(offset, length);
    }
    try
    {
      Iterator it = edits.iterator();
      while (it.hasNext())
      {
        final LineChange edit = (LineChange) it.next();
        edit.apply(ctx);
      }
    }
    finally
    {
      changeTracker.fireEvent();
    }
    if (applyStop)
    {
      return true;
    }
    // After an insert the caret goes to the end of the inserted text; after a removal it goes to
    // where the text was.
    if (insert)
    {
      editor.setCaretPosition(offset + length);
    }
    else
    {
      editor.setCaretPosition(offset);
    }
    return false;
  }

  public boolean unapply(TextBlockRoot ctx)
  {
    DocumentChangeTracker changeTracker = editor.getEditorDocument().getListeners();
    if (insert)
    {
      changeTracker.recordRemove(offset, length);
    }
    else
    {
      changeTracker.recordInsert(offset, length);
    }
    try
    {
      // Reverts newest first, so each edit sees the line state it produced.
      for (int i = edits.size() - 1; i >= 0; i--)
      {
        final LineChange edit = (LineChange) edits.get(i);
        edit.revert(ctx);
      }

    }
    finally
    {
      changeTracker.fireEvent();
    }
    if (undoStop)
    {
      return true;
    }
    if (insert)
    {
      editor.setCaretPosition(offset);
    }
    else
    {
      // Undoing a removal selects the restored text.
      editor.select(offset, offset + length);
    }
    return false;
  }

  /**
   * Returns true only when this group's edits and length were absorbed into other. When it returns
   * false, this group is unchanged except in the removal-then-insert case, which trims edits and
   * sets both stop flags.
   */
  public boolean mergeWith(EditGroup other)
  {
    if (other.undoStop)
    {
      return false;
    }
    if (other.insert && insert)
    {
      if (other.hasOverlap() || hasOverlap())
      {
        return false;
      }
      // Inserts merge only when typed back to back: other at 10 with length 3 accepts this at 13,
      // giving offset 10 and length 5.
      if (other.offset + other.length != offset)
      {
        return false;
      }
      Guard.checkCondition(mergeEdits(other));
      other.edits.addAll(edits);
      other.length += length;
      return true;
    }
    if (!other.insert && !insert)
    {
      if (other.hasOverlap() || hasOverlap())
      {
        return false;
      }
      // A zero length would make before and after both true, so it is rejected before the guard
      // below.
      if (length == 0)
      {
        return false;
      }
      // before covers deleting forward at the same offset; after covers deleting backward. For
      // example, other at 12 with this at 10 and length 2 moves other's offset to 10.
      boolean before = other.offset == offset;
      boolean after = other.offset == offset + length;
      if (!before && !after)
      {
        return false;
      }
      Guard.checkCondition(before != after);
      if (!mergeEdits(other))
      {
        return false;
      }
      other.edits.addAll(edits);
      if (after)
      {
        Guard.checkCondition(other.offset >= length);
        other.offset = offset;
      }
      other.length += length;
      return true;
    }
    // A removal followed by an insert at the same offset never merges. Cancelling edits are
    // trimmed and this group is marked as a stop for apply and undo.
    if (!other.insert && insert)
    {
      if (other.hasOverlap())
      {
        return false;
      }
      if (other.offset != offset)
      {
        return false;
      }
      Guard.checkCondition(mergeEdits(other));
      undoStop = true;
      applyStop = true;
      return false;
    }
    return false;
  }

  /**
   * Removes pairs of other's last edit and this group's first edit while each pair are inverses.
   * Each list keeps at least one edit, and the result tells whether any pair was dropped.
   */
  private boolean mergeEdits(EditGroup other)
  {
    boolean done = false;
    while (other.edits.size() > 1 && edits.size() > 1)
    {
      final LineChange lhs = (LineChange) CollectionUtils.last(other.edits);
      final LineChange rhs = (LineChange) CollectionUtils.first(edits);
      if (!rhs.isInverseOf(lhs))
      {
        break;
      }
      CollectionUtils.removeLast(other.edits);
      CollectionUtils.removeFirst(edits);
      done = true;
    }
    return done;
  }

  /**
   * True when any two consecutive edits report differsInIndex; groups like that never merge.
   */
  private boolean hasOverlap()
  {
    LineChange last = null;
    for (Iterator i = edits.iterator(); i.hasNext(); )
    {
      final LineChange current = (LineChange) i.next();
      if (last != null)
      {
        if (current.differsInIndex(last))
        {
          return true;
        }
      }
      last = current;
    }
    return false;
  }
}
