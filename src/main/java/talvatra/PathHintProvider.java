/*
 * Offers completion hints for a path typed into a text field, listing the entries of the directory
 * named by the text up to the last slash or backslash. updateHints resolves that directory,
 * against the optional base directory when the input is relative. It then lists the directory,
 * filters the entries by the typed tail and sets the sorted names as list data. acceptHint selects
 * the tail of the current segment so the chosen name replaces it. Hidden entries are shown only
 * when no visible entry matches.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.jidesoft.hints.AbstractListIntelliHints;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Hint provider for file system paths. Shows matching files and folders in the local file system.
 */
public final class PathHintProvider extends AbstractListIntelliHints {

  /**
   * When true, prefix matching drops every entry that is not a directory.
   */
  private boolean foldersOnly;
  /**
   * Relative input is resolved against this directory; while it is null, input without a separator
   * gets no hints.
   */
  private File baseDirectory;

  public PathHintProvider(JTextComponent field, boolean foldersOnly) {
    super(field);
    this.foldersOnly = foldersOnly;
  }

  public boolean updateHints(Object obj) {
    if (obj == null) {
      return false;
    }

    String input = obj.toString();
    if (input.length() == 0) {
      return false;
    }

    // Takes the later of the last backslash and the last slash, so mixed separators work: for
    // "a/b\c" the value is 3.
    int slash = Math.max(input.lastIndexOf('\\'), input.lastIndexOf('/'));
    File inputDir;
    if (slash >= 0) {
      // The directory part keeps its trailing separator: for "src/ma" it is "src/", and the prefix
      // becomes "ma".
      String dirPath = input.substring(0, slash + 1);
      inputDir = new File(dirPath);
      if (this.baseDirectory != null && !inputDir.isAbsolute()) {
        inputDir = new File(baseDirectory, dirPath);
      }
    } else {
      if (this.baseDirectory != null) {
        inputDir = baseDirectory;
      } else {
        return false;
      }
    }

    List files = FileUtils.listFiles(inputDir);

    // restrict by the current part
    if (slash < input.length() - 1) {
      // This runs only when text follows the last separator, so input ending in a separator lists
      // the whole directory. Matching is case-insensitive because both the prefix and each file
      // name are lower-cased.
      String prefix = input.substring(slash + 1).toLowerCase();
      filterByPrefix(prefix, files);
      // A single entry exactly equal to the typed name means the input is already complete, so the
      // list is emptied and false is returned.
      if (files.size() == 1 && ((File) files.iterator().next()).getName().equalsIgnoreCase(prefix)) {
        clearHints();
        return false;
      }
    }

    if (files.isEmpty()) {
      clearHints();
      return false;
    }

    String[] hints = buildHintNames(files);
    setListData(hints);

    return true;
  }

  protected int getCaretPositionForPopup() {
    try {
      JTextComponent field = getTextComponent();

      Caret caret = field.getCaret();
      // Uses the lower end of any selection, so the popup anchors at the start of the selected
      // text.
      int offset = Math.min(caret.getDot(), caret.getMark());

      // from is the model offset at the left edge of the caret's visual line, so only that line is
      // searched for a separator.
      int from = findSegmentStart(offset, field);

      String segment = field.getText(from, offset - from);
      int slash = Math.max(segment.lastIndexOf('\\'), segment.lastIndexOf('/'));
      if (slash >= 0) {
        // Anchors just after the last separator; for example, the segment "src/ma" starting at 10
        // gives 14, and min keeps the result no further than the caret.
        return Math.min(from + slash + 1, offset);
      } else {
        return from;
      }
    } catch (BadLocationException e) {
      return 0;
    }
  }

  public void acceptHint(Object obj) {
    if (obj == null) {
      return;
    }

    String hint = String.valueOf(obj);

    JTextComponent field = getTextComponent();
    int caret = field.getCaretPosition();

    String text;
    int offset;
    try {
      offset = findSegmentStart(caret, field);
      text = field.getText(offset, caret - offset);
    } catch (BadLocationException e) {
      return;
    }

    // Searching back from the caret covers the whole segment, since the segment is never longer
    // than the caret offset. With no separator the index is -1, and the selection starts at
    // offset.
    int index = Math.max(text.lastIndexOf('\\', caret), text.lastIndexOf('/', caret));
    // Selects the typed tail so that inserting the hint replaces it.
    field.select(offset + index + 1, caret);

    // The insertion runs in a later event-queue turn through invokeLater, after this method
    // returns.
    SwingUtilities.invokeLater(new InsertTextTask(this, field, hint));
  }

  /**
   * @param root the base directory used for relative paths or null if no base root directory exists.
   */
  public void setBaseDirectory(File root) {
    this.baseDirectory = root;
  }

  private int findSegmentStart(int caretOffset, JTextComponent field) throws BadLocationException {
    TextUI ui = field.getUI();
    // modelToView gives the caret's rectangle; moving it to x 0 and mapping back gives the first
    // offset on the same visual line.
    Rectangle rect = ui.modelToView(field, caretOffset);
    rect.x = 0;
    Point startLoc = rect.getLocation();
    return ui.viewToModel(field, startLoc);
  }

  private String[] buildHintNames(List files) {
    List hidden = new ArrayList();
    for (Iterator i = files.iterator(); i.hasNext();) {
      File file = (File) i.next();
      if (isHiddenFile(file)) {
        // Moves hidden entries out of the caller's list into their own list, so the list passed in
        // is changed.
        i.remove();
        hidden.add(file);
      }
    }

    List names = toDisplayNames(files);
    // Hidden entries appear only when no visible entry is left; for example, typing "." on Unix
    // lists the dot files.
    if (names.isEmpty()) {
      names = toDisplayNames(hidden);
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  private boolean isHiddenFile(File file) {
    // With Unix-style separators, a leading dot counts as hidden whatever File.isHidden reports.
    if (Platform.isUnixFileSeparator() && file.getName().startsWith(".")) {
      return true;
    } else {
      return file.isHidden();
    }
  }

  private List toDisplayNames(List files) {
    List names = new ArrayList(files.size());
    for (Iterator i = files.iterator(); i.hasNext();) {
      File file = (File) i.next();

      String name = file.getName();
      boolean isDir = file.isDirectory();

      // On macOS, a directory whose name contains ".app" after its first character is listed like
      // a file, without a trailing separator.
      if (isDir && Platform.isMacRuntime() && name.lastIndexOf(".app") > 0) {
        isDir = false;
      }

      String hint;
      if (isDir) {
        // Directories end with the platform separator; for example, "src" becomes "src/" on Unix.
        hint = name + File.separatorChar;
      } else {
        hint = name;
      }

      names.add(hint);
    }

    Collections.sort(names, new KindAndNameComparator(this));
    return names;
  }

  private void filterByPrefix(String prefix, Collection paths) {
    for (Iterator i = paths.iterator(); i.hasNext();) {
      File file = (File) i.next();
      if (!matchesPrefix(file, prefix)) {
        i.remove();
      }
    }
  }

  private boolean matchesPrefix(File file, String prefix) {
    String filename = file.getName().toLowerCase();
    if (!filename.startsWith(prefix)) {
      return false;
    }

    // The folders-only test runs after the name test, so isDirectory is queried only for entries
    // whose names match.
    if (foldersOnly && !file.isDirectory()) {
      return false;
    }

    return true;
  }

  private void clearHints() {
    // Setting an empty array empties the popup list, so no earlier hints stay visible.
    this.setListData(new String[0]);
  }
}
