/*
 * Reads one HTML help page from a URL and indexes it. The constructor does the whole parse through
 * an HtmlParserCallback wrapping this object, so the getters only read results. The handle methods
 * collect the title, a help key from a meta tag, each anchor href, and one counted entry per
 * distinct word, sharing the inTitle and weight state between start, text and end tags.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.parser.ParserDelegator;

public class QHelpParser {
    private static final Logger2 log = LoggerFactory2.getLogger("q.help.parser");

    private final ProjectLocation document;
    /**
     * A set, so an href found twice is kept once.
     */
    private final Set links = new HashSet();
    /**
     * One entry per distinct word, keyed by the word.
     */
    private final Map pagesByKey = new HashMap();
    private final PathLookup indexer;
    private String titleText;
    private boolean inTitle;
    private double weight;


    /**
     * The parse runs last, once indexer, title, weight and document are set, since the handlers
     * use all of them.
     */
    public QHelpParser(final URL url) throws IOException {
        this.indexer = new WordSplitter();
        this.titleText = "";
        this.weight = 0.001;
        this.document = new ProjectLocation(url);
        this.parse2();
    }

    public ResourceInfo getDocument() {
        return document;
    }

    public Set getPages() {
        // Values are copied into a new set, then wrapped so callers cannot change it.
        return Collections.unmodifiableSet(new HashSet(pagesByKey.values()));
    }

    public Set getLinks() {
        return Collections.unmodifiableSet(links);
    }

    public void handleEndTag(final HTML.Tag tag, final int pos) {
        if (tag.equals(HTML.Tag.TITLE)) {
            inTitle = false;
            // The title is the text accumulated while inside the title element.
            document.setTitle(titleText);
        } else if (tag.equals(HTML.Tag.H1) || tag.equals(HTML.Tag.H2) || tag.equals(HTML.Tag.H3)) {
            // Closing any of H1 to H3 drops the weight back to the body level; heading nesting is
            // not tracked.
            weight = 0.001;
        }
    }

    public void handleSimpleTag(final HTML.Tag tag, final MutableAttributeSet attributes, final int pos) {
        if (tag.equals(HTML.Tag.META)) {
            /* Take keys of form <meta name="qhelpkey" content="Hallo" /> */

            final Object name = attributes.getAttribute(HTML.Attribute.NAME);
            final Object value = attributes.getAttribute(HTML.Attribute.CONTENT);

            // The name match ignores case; a meta tag lacking either attribute is skipped.
            if (name != null && value != null && name.toString().equalsIgnoreCase("qhelpkey")) {
                document.setSubtitle(value.toString());
            }
        }
    }

    void handleText(final char[] buffer, final int start) {
        if (inTitle) {
            // Title text is appended whole and is neither split into words nor counted.
            titleText += new String(buffer);
            return;
        }

        final String s = new String(buffer);
        final List words = indexer.lookup(s);

        // Each text run's word count adds to the page's running total.
        document.addCount(words.size());

        for (final Iterator iterator = words.iterator(); iterator.hasNext();) {
            final String word = (String)iterator.next();
            // A word's first sighting creates its entry for this document; each later occurrence
            // increments the same entry and passes on the current heading weight.
            CountedEntry g = (CountedEntry)pagesByKey.get(word);
            if (g == null) {
                g = new CountedEntry(word, document);
                pagesByKey.put(word, g);
            }

            g.increment();
            g.updateThreshold(weight);
        }
    }

    void handleStartTag(final HTML.Tag tag, final MutableAttributeSet attributes, final int pos) {
        if (tag.equals(HTML.Tag.TITLE)) {
            inTitle = true;
        } else if (tag.equals(HTML.Tag.H1)) {
            // Heading weights are H1 1.0, H2 0.1 and H3 0.05, so a word in an H2 is weighted a
            // hundred times body text at 0.001.
            weight = 1.0;
        } else if (tag.equals(HTML.Tag.H2)) {
            weight = 0.1;
        } else if (tag.equals(HTML.Tag.H3)) {
            weight = 0.05;
        }

        if (tag.equals(HTML.Tag.A)) {
            // Take hrefs of form <a href="#chapter1" />
            final Enumeration attributeNames = attributes.getAttributeNames();
            while (attributeNames.hasMoreElements()) {
                final Object name = attributeNames.nextElement();
                if (name.toString().equalsIgnoreCase("href")) {
                    final Object value = attributes.getAttribute(name);
                    if (value != null) links.add(value.toString());
                }
            }
        }
    }

    /**
     * Parses the document using javax.swing.text.html.parser.ParserDelegator.
     *
     * @throws IOException
     */
    private void parse2() throws IOException {
        final URL url = document.getUrl();
        final HtmlParserCallback callback = new HtmlParserCallback(this);
        // No charset is given, so the stream is decoded with the platform default charset.
        final InputStreamReader reader = new InputStreamReader(url.openStream());

        try {
        new ParserDelegator().parse(reader, callback, false);
        } catch(IOException ex) {
            // The exception is logged with the URL and rethrown, so the constructor fails too; the
            // reader is closed either way.
            log.error("Exception parsing '" + url.toString() + "'", ex);
            throw ex;
        } finally {
            reader.close();
        }
    }
}
