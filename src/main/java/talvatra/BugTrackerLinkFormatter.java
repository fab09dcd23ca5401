/*
 * Turns plain text into HTML in which each bug reference found by a PatternSegmenter becomes a
 * link built from a bug-tracker URL template. The constructor reads the pattern and the template
 * from the status object of the settings and resolves the template against the repository root
 * once. transform can flatten newlines first, then linkify joins escaped text segments with anchor
 * tags.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

public final class BugTrackerLinkFormatter implements Access {
  private final PatternSegmenter bugPatternMatcher;
  private final String bugUrlTemplate;

  public BugTrackerLinkFormatter(RevisionId settings) {
    this.bugPatternMatcher = new PatternSegmenter(RevisionId.statusOf(settings));
    final String urlTemplate = RevisionId.statusOf(settings).getUrl();
    final Handler3 root = settings.getRepositoryRoot();
    // Resolved once here, so every later transform call reuses the same absolute template, or null
    // when none is configured.
    this.bugUrlTemplate = resolveUrl(urlTemplate, root);
  }

  public String transform(String text, boolean multiLine) {
    if (text == null) {
      return null;
    }
    // In single-line mode each newline becomes a space before matching, so the result has no line
    // breaks.
    if (!multiLine) {
      text = text.replace('\n', ' ');
    }
    return linkify(text);
  }

  private String linkify(String text) {
    final List matches = bugPatternMatcher.findSegments(text);

    final String bugTrackerUrl;
    if (bugUrlTemplate != null) {
      bugTrackerUrl = bugUrlTemplate;
    } else {
      // Placeholder template used when no template is configured, so links are still produced and
      // %BUGID% is still replaced.
      bugTrackerUrl = "http://localhost/url-not-specified/%BUGID%";
    }

    // With no matches the text comes back unchanged: no html wrapper and no escaping.
    if (matches.isEmpty()) {
      return text;
    }

    final StringBuffer html = new StringBuffer();
    html.append("<html>");

    int start = 0;
    for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
      final BugMatch match = (BugMatch) iterator.next();

      appendEscaped(text, start, match.getStart(), html);
      html.append("<a href=\"");
      html.append(_String.replace(bugTrackerUrl, "%BUGID%", match.getBugId()));
      html.append("\">");
      // getEnd is inclusive, hence the +1: a match with start 4 and end 6 covers the characters at
      // 4, 5 and 6 and escapes substring(4, 7).
      appendEscaped(text, match.getStart(), match.getEnd() + 1, html);
      html.append("</a>");
      // The next plain segment begins right after the match, so the text between two matches is
      // escaped exactly once.
      start = match.getEnd() + 1;
    }

    // Appends the text after the last match. When a match ends at the last character, start equals
    // the length and nothing is added.
    if (start < text.length()) {
      appendEscaped(text, start, text.length(), html);
    }

    html.append("</html>");

    return html.toString();
  }

  private void appendEscaped(String text, int start, int end, StringBuffer html) {
    HtmlEscaper.appendEscaped(text.substring(start, end), html);
  }

  /*
   * Resolves an URL template relative to the repository root to an
   * absolute URL.
   *
   * If root handler or URL template is null, or the URL is absolute,
   * the URL template is returned unchanged.
   * Otherwise, it is resolved against the root handler.
   */
  private static String resolveUrl(String urlTemplate, Handler3 rootHandler) {
    if (rootHandler == null || urlTemplate == null) {
      return urlTemplate;
    }

    // handle URL from root server
    if (urlTemplate.startsWith("/")) {
      StringBuffer url = new StringBuffer();
      url.append(rootHandler.getProtocol());
      url.append("://");
      url.append(rootHandler.getHost());

      // A template starting with "/:" carries its own port: the leading slash is dropped, so
      // "/:8080/x" gives protocol, "://", host, then ":8080/x", and the root's port is not used.
      if (urlTemplate.startsWith("/:")) {
        url.append(urlTemplate.substring(1));
      } else {
        // Otherwise the root's port is inserted only when it has one, and the template path
        // follows it unchanged.
        if (rootHandler.getPort() != null) {
          url.append(":");
          url.append(rootHandler.getPort());
        }
        url.append(urlTemplate);
      }

      return url.toString();
    } else if (urlTemplate.startsWith("^/")) {
      String path = urlTemplate.substring(2);
      Handler3 parentHandler = rootHandler;

      // Each leading "../" climbs one parent handler. Climbing stops at a handler with no parent,
      // so extra "../" segments are dropped without error.
      while (path.startsWith("../")) {
        path = path.substring("../".length());
        parentHandler = parentHandler.parent() != null ? parentHandler.parent() : parentHandler;
      }
      // A slash left after "^/" or after the "../" segments is removed, so joining below adds
      // exactly one separator.
      if (path.startsWith("/")) {
        path = path.substring(1);
      }

      String url = parentHandler.getDecodedUrl();
      // A trailing slash on the base is trimmed, so "^/../tracker" gives the parent's decoded URL,
      // "/", then "tracker", with no double slash.
      if (url.endsWith("/")) {
        url = url.substring(0, url.length() - 1);
      }
      return new StringBuffer().append(url).append("/").append(path).toString();
    } else {
      // external URL
      return urlTemplate;
    }
  }
}
