/*
 * Builds the search database for help pages. Table-of-contents entries provide the seed URLs, and
 * a crawl follows links from each reachable page. The parsed pages are then read twice: once to
 * group their CountedEntry items by name, and once to map lowercased page keys to ResourceInfo.
 * Both results are returned together in a SetAndMapHolder.
 */
package talvatra;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class SearchEngineDatabaseBuilder {
  private static final Logger2 LOG = LoggerFactory2.lookupService("q.help.searchEngineDatabaseBuilder");

  private final TocReader project;
  private final ResourceUrlResolver urlResolver;

  public SearchEngineDatabaseBuilder(TocReader project, ResourceUrlResolver urlResolver) {
    this.project = project;
    this.urlResolver = urlResolver;
  }

  public SetAndMapHolder buildDatabase() throws WrappedException {
    final Set urls = new HashSet();
    // Seeding must finish before the crawl, because crawlUrls only follows links found from these
    // starting URLs.
    collectRepositoryUrls(project.getToc(), urls);

    final Set pages = crawlUrls(urls);
    final Set links = groupByKey(pages);
    final Map keyMap = buildKeyMap(pages);

    return new SetAndMapHolder(links, keyMap);
  }

  private void collectRepositoryUrls(TocItem projectNode, Set set) throws WrappedException {
    // The value returned by clearPathCache is used as the node's URL template. Null means the node
    // adds no seed, but its children are still visited.
    final String urlTemplate = projectNode.clearPathCache();
    URL url = null;
    if (urlTemplate != null) {
      try {
        // Templates are resolved and normalized the same way as crawled links, so equal pages
        // compare equal as map keys. An IOException aborts the whole build.
        url = normalizeUrl(urlResolver.resolve(urlTemplate));
      } catch (IOException ex) {
        throw new WrappedException(ex);
      }
    }
    if (url != null) {
      // Seeds have no referring page, so the referrer is null.
      set.add(new CrawlItem(url, (URL) null));
    }

    // crawl child nodes
    for (Iterator iterator = projectNode.getChildren().iterator(); iterator.hasNext();) {
      final TocItem childNode = (TocItem) iterator.next();
      collectRepositoryUrls(childNode, set);
    }
  }

  private Set crawlUrls(Set pending) throws WrappedException {
    final Set pendingLeft = new HashSet(pending);
    final Map urlMap = new HashMap();

    while (!pendingLeft.isEmpty()) {
      // Takes an arbitrary pending item, since HashSet order is unspecified, and removes it before
      // processing so it is not handled twice in a row.
      final CrawlItem crawlItem = (CrawlItem) pendingLeft.iterator().next();
      pendingLeft.remove(crawlItem);

      final URL url = crawlItem.getUrl();
      // An unreachable URL is logged with the page that linked to it and skipped without failing
      // the build. It may be tried again if another page links to it.
      if (!isReachable(url)) {
        LOG.warn("'" + CrawlItem.getFallbackUrl(crawlItem) + "' contains invalid URL '" + url + "'.");
        continue;
      }

      final QHelpParser page;
      try {
        page = new QHelpParser(url);
      } catch (IOException e) {
        LOG.warnThrowable("", e);
        continue;
      }
      // A page counts as visited only once it has parsed. The map keys stop the crawl from
      // queueing pages it has already parsed.
      urlMap.put(url, page);

      for (Iterator iterator = page.getLinks().iterator(); iterator.hasNext();) {
        final String linkUrl = (String) iterator.next();
        final URL newUrl;
        try {
          // Relative links resolve against the current page's URL. A malformed link aborts the
          // whole build instead of being skipped.
          newUrl = new URL(url, linkUrl);
        } catch (MalformedURLException e) {
          throw new WrappedException(e);
        }
        final URL nextUrl = normalizeUrl(newUrl);
        // Compared after normalization, so "a.html#x" and "a.html#y" both become "a.html" and the
        // page is crawled once.
        if (!urlMap.containsKey(nextUrl)) {
          pendingLeft.add(new CrawlItem(nextUrl, url));
        }
      }
    }

    return new HashSet(urlMap.values());
  }

  private Set groupByKey(Collection pages) {
    final Map linkGroupMap = new HashMap();
    for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
      final QHelpParser page = (QHelpParser) iterator.next();
      // Entries from all pages are merged by name: two pages that each contain an entry named
      // "foo" give one NamedGroup "foo" with two items.
      final Set pageLinks = page.getPages();
      for (Iterator iterator1 = pageLinks.iterator(); iterator1.hasNext();) {
        final CountedEntry pageLink = (CountedEntry) iterator1.next();
        final String pageLinkName = pageLink.getName();

        NamedGroup linkGroup = (NamedGroup) linkGroupMap.get(pageLinkName);
        if (linkGroup == null) {
          linkGroup = new NamedGroup(pageLinkName);
          linkGroupMap.put(pageLinkName, linkGroup);
        }
        linkGroup.addItem(pageLink);
      }
    }

    return new HashSet(linkGroupMap.values());
  }

  private Map buildKeyMap(Set pages) {
    final Map map = new HashMap();
    for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
      final QHelpParser page = (QHelpParser) iterator.next();
      final ResourceInfo keyInfo = page.getDocument();
      final String localKeyName = keyInfo.getDescription();
      if (localKeyName == null) {
        // ignore pages without key
        continue;
      }
      // Keys are lowercased, so "Intro" and "intro" collide. On a collision the warning names both
      // URLs and the later page overwrites the earlier one; HashSet order decides which page that
      // is.
      final String keyName = localKeyName.toLowerCase();
      if (map.containsKey(keyName)) {
        LOG.warn("Key '" + keyName + "' specified for '" + keyInfo.getUrl() + "' already used within '" + ((ResourceInfo) map.get(keyName)).getUrl() + "'.");
      }
      map.put(keyName, keyInfo);
    }

    return map;
  }

  /**
   * Rebuilds the URL from protocol, host, port and file, so any "#fragment" is dropped while the
   * path and query stay. Null passes through as null.
   */
  private URL normalizeUrl(URL url) throws WrappedException {
    if (url == null) {
      return null;
    }
    try {
      return new URL(
          url.getProtocol(),
          url.getHost(),
          url.getPort(),
          url.getFile());
    } catch (MalformedURLException ex) {
      throw new WrappedException(ex);
    }
  }

  private boolean isReachable(URL url) {
    try {
      // Reachability means the stream can be opened. It is closed at once, and any IOException
      // counts as unreachable.
      url.openStream().close();
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
