/*
 * Keeps the fixed-width font choice (family, size and antialiasing) and stores it through
 * KeymapWriter and KeymapStore. Class initialization scans every installed font once and keeps a
 * sorted, read-only list of monospace family names. The constructor picks a platform default from
 * that list, and setFamily refuses names outside it. getLabel, getPriority and isEnabled return
 * family, size and antialiasing.
 */
package talvatra;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FontSettings implements Handler2, Labeled2 {

    private static final Logger2 log = LoggerFactory2.lookupService("sc.fixedFonts");

    private static final List monospaceFamilies;

    public static List getMonospaceFamilies() {
        return monospaceFamilies;
    }

    static {
        // retrieve fixed fonts
        final Set set = new HashSet();
        // A family enters the list if any of its fonts passes isFixedWidth; the set drops repeats
        // across styles.
        final Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        for (int i = 0; i < fonts.length; i++) {
            if (isFixedWidth(fonts[i])) {
                set.add(fonts[i].getFamily());
            }
        }
        final List list = new ArrayList(set);
        Collections.sort(list);
        monospaceFamilies = Collections.unmodifiableList(list);
    }


    private String family;
    private int size;
    private boolean antialiased;


    public FontSettings() {
        // On Windows, Bitstream Vera Sans Mono is preferred over Lucida Console, and on macOS only
        // Andale Mono is tried. Elsewhere, or when none is installed, the logical Monospaced font
        // is used at size 11 without antialiasing.
        if (Platform.isWindows()) {
            if (monospaceFamilies.contains("Bitstream Vera Sans Mono")) {
                family = "Bitstream Vera Sans Mono";
                size = 11;
                antialiased = true;
            } else if (monospaceFamilies.contains("Lucida Console")) {
                family = "Lucida Console";
                size = 11;
                antialiased = true;
            }
        } else if (Platform.isMacRuntime()) {
            if (monospaceFamilies.contains("Andale Mono")) {
                family = "Andale Mono";
                size = 11;
                antialiased = true;
            }
        }

        if (family == null) {
            family = "Monospaced";
            size = 11;
            antialiased = false;
        }
    }

    public String getLabel() {
        return family;
    }

    public int getPriority() {
        return size;
    }

    public boolean isEnabled() {
        return antialiased;
    }

    public void setFamily(String family) {
        // An unlisted family becomes Monospaced, which is stored even if it is not in the list
        // itself.
        if (!monospaceFamilies.contains(family)) {
            family = "Monospaced";
        }

        this.family = family;
    }

    public void setSize(int size) {
        // RangeUtil.clamp gets 6 and 40 as the bounds around the requested size.
        size = RangeUtil.clamp(6, size, 40);

        this.size = size;
    }

    public void setAntialiased(boolean antialiased) {
        this.antialiased = antialiased;
    }

    /**
     * Accepts a font only if it renders the sample characters, if ten M's and ten dots measure the
     * same width, and if the space glyph vector differs from those of A and a. An
     * ArrayIndexOutOfBoundsException from font code counts as not fixed and is logged.
     */
    private static boolean isFixedWidth(Font font) {
        if (log.isTraceEnabled()) {
            log.trace("Testing whether font \"" + font.getFontName() + "\" is fixed");
        }

        //noinspection HardCodedStringLiteral
        if (font.canDisplayUpTo("Aa M.") != -1) {
            log.trace(" not fixed: can't display basic characters");
            return false;
        }

        // A 1x1 image supplies a Graphics2D for metrics, which is disposed in finally on every
        // path.
        final Graphics2D g = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        try {
            final FontMetrics fontMetrics = g.getFontMetrics(font);

            final String zeros = Formatter2.padRight("", 10, 'M');
            final String dots = Formatter2.padRight("", 10, '.');

            final int zeroWidth = fontMetrics.stringWidth(zeros);
            final int dotWidth = fontMetrics.stringWidth(dots);
            if (zeroWidth != dotWidth) {
                if (log.isTraceEnabled()) {
                    log.trace(" not fixed: different character widths");
                }
                return false;
            }

            final GlyphVector space = font.createGlyphVector(g.getFontRenderContext(), " ");
            final GlyphVector capitalA = font.createGlyphVector(g.getFontRenderContext(), "A");
            final GlyphVector lowercaseA = font.createGlyphVector(g.getFontRenderContext(), "a");

            if (space == null || capitalA == null || lowercaseA == null
                    || CompareUtils.equalsNullSafe(space, capitalA) || CompareUtils.equalsNullSafe(space, lowercaseA)) {
                if (log.isTraceEnabled()) {
                    log.trace(" not fixed: no different glyphs");
                }
                return false;
            }

            if (log.isTraceEnabled()) {
                log.trace(" seems to be fixed");
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            log.warnThrowable("error verifying font " + font.getFontName(), e);
            return false;
        } finally {
            g.dispose();
        }
    }

    public void visitFile(KeymapWriter writer) {
        writer.setString("fontFamily", family);
        writer.setInt("fontSize", size);
        writer.setBoolean("antialiasing", antialiased);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // Each value is read with the current one as default and passed through the setter. A
        // missing key keeps the current value, and an unlisted family or out-of-range size is
        // corrected.
        setFamily(reader.getString("fontFamily", family));
        setSize(reader.getInt("fontSize", size));
        setAntialiased(reader.getBoolean("antialiasing", antialiased));
    }
}
