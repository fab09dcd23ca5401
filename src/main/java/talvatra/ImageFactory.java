/*
 * Builds Swing label components; the main one is a read-only, borderless text area sized to wrap
 * text within a width limit. createWrappedText keeps text that fits on one line. Otherwise it
 * wraps at the larger of the limit and the widest word, takes the resulting height as the target,
 * and binary-searches for the narrowest width that keeps that height. createIconText puts an icon
 * beside such text, and measureMaxWordWidth supplies the widest-word measure.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class ImageFactory extends JTextArea {

  public static JComponent createWrappedText(String text, Font font, int maxWidth) {
    Logger2 log = LoggerFactory2.lookupService("q.textLabel.autoWrapping");
    if (log.isTraceEnabled()) {
      log.trace("'" + text + "' - maxDefaultWidth=" + maxWidth);
    }

    JTextArea label = new JTextArea(text);
    label.setEditable(false);
    label.setFocusable(false);
    label.setOpaque(false);
    label.setMargin(new Insets(0, 0, 0, 0));
    label.setFont(font);
    label.setBorder(new EmptyBorder(0, 0, 0, 0));

    Dimension rawPref = label.getPreferredSize();
    if (log.isTraceEnabled()) {
      log.trace(" preferredSize for text=" + rawPref.width + "x" + rawPref.height);
    }
    // Text that already fits at its natural width is fixed at that size without wrapping.
    if (rawPref.width <= maxWidth) {
      if (log.isTraceEnabled()) {
        log.trace(" already smaller than maxDefaultWidth");
      }

      SwingUtils.setFixedSize(label, rawPref);
      return label;
    }

    int wordWidth = measureMaxWordWidth(text, font);
    // Wrapping cannot go narrower than the widest word, so the starting width is raised to it;
    // e.g. maxWidth 200 with a 240-pixel word wraps at 240.
    int maxWordWidth = Math.max(maxWidth, wordWidth);

    label.setLineWrap(true);
    label.setWrapStyleWord(true);

    // Giving the area a fixed width and unbounded height makes its preferred height the wrapped
    // height at that width.
    label.setSize(new Dimension(maxWordWidth, Integer.MAX_VALUE));
    label.setMinimumSize(new Dimension(1, 1));

    // rigth width, now try to minimize the needed height
    int minHeight = label.getPreferredSize().height;
    if (log.isTraceEnabled()) {
      log.trace(" minHeight=" + minHeight);
    }

    // rValidWidth is always a width known to give minHeight, and lInvalidWidth one treated as
    // needing more lines, starting at 10. The loop narrows the gap until the two are adjacent.
    int rValidWidth = maxWordWidth;

    int lInvalidWidth = 10;
    while (rValidWidth - lInvalidWidth > 1) {
      // The midpoint always lies strictly between the bounds; e.g. bounds 10 and 300 try
      // (10+1+300)/2 = 155, then 228 if 155 is too tall or 83 if it is not.
      int middle = (lInvalidWidth + 1 + rValidWidth) / 2;
      label.setSize(new Dimension(middle, Integer.MAX_VALUE));
      Dimension pref = label.getPreferredSize();
      if (log.isTraceEnabled()) {
        log.trace(" preferredSize for width=" + middle + ": " + pref.width + "x" + pref.height);
      }

      // Narrowing the width can only add lines, so a height below minHeight would break the search
      // and fails this check.
      Guard.checkCondition(pref.height >= minHeight);
      if (pref.height > minHeight) {
        lInvalidWidth = middle;
      } else {
        rValidWidth = middle;
      }

    }

    // Once the loop has run, rValidWidth equals lInvalidWidth + 1, so this is the narrowest width
    // found that keeps minHeight. If the starting width is 11 or less, the loop does not run and
    // the width is 11.
    int tillNowRejectedWidth = lInvalidWidth + 1;
    if (log.isTraceEnabled()) {
      log.trace(" preferredSize for '" + text + "': " + tillNowRejectedWidth + "x" + minHeight);
    }
    SwingUtils.setFixedSize(label, new Dimension(tillNowRejectedWidth, minHeight));
    return label;
  }

  public static JComponent createLabel(String text, Font font) {
    JLabel label = new JLabel(text);
    label.setFont(font);
    return label;
  }

  public static JComponent createLabel(String text, Icon icon) {
    return new JLabel(text, icon, JLabel.LEADING);
  }

  public static JComponent createLabel(String text, Font font, int maxWidth) {
    return createWrappedText(text, font, maxWidth);
  }

  // The form BranchViewPanel calls: the icon at the top left beside the text wrapped at maxWidth.
  public static JComponent createIconText(String text, Icon icon, int maxWidth) {
    // The icon is top-aligned so it sits level with the first wrapped line, and the wrapped text
    // uses the icon label's font.
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setVerticalAlignment(JLabel.TOP);
    JPanel panel = new JPanel(new BorderLayout(DialogSpaces.getCurrent().getRelatedSpacing(), 0));
    panel.setOpaque(false);
    panel.add(iconLabel, BorderLayout.WEST);
    panel.add(createWrappedText(text, iconLabel.getFont(), maxWidth), BorderLayout.CENTER);
    return panel;
  }

  /**
   * Splits only on spaces and newlines and measures each word as a JLabel's preferred width in the
   * given font; blank text gives 0.
   */
  private static int measureMaxWordWidth(String text, Font font) {
    JLabel len = new JLabel();
    len.setFont(font);
    len.setBorder(null);

    int maxWidth = 0;
    for (StringTokenizer tok = new StringTokenizer(text, " \n", false); tok.hasMoreTokens();) {
      String word = tok.nextToken();
      len.setText(word);
      maxWidth = Math.max(maxWidth, len.getPreferredSize().width);
    }

    return maxWidth;
  }
}
