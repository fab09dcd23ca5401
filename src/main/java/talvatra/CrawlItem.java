package talvatra;

import java.net.URL;

/**
 * A help page URL waiting to be crawled, with the page that linked to it (null for a start URL).
 * Items with the same URL are equal, so a page is queued once.
 */
final class CrawlItem {
  private final URL url;
  private final URL origin;

  CrawlItem(URL url, URL origin) {
    this.url = url;
    this.origin = origin;
  }

  public URL getUrl() {
    return url;
  }

  static URL getFallbackUrl(CrawlItem item) {
    return item.origin;
  }

  public int hashCode() {
    return url.hashCode();
  }

  public boolean equals(Object o) {
    return o instanceof CrawlItem && url.equals(((CrawlItem) o).url);
  }
}
