/*
 * Runs searches against a search engine database that is built lazily from a filter and settings,
 * both of which must be set first. Until both are set, or while building fails, search returns an
 * empty list. A failed build is logged and shown as a warning, and is retried on the next search
 * because the engine stays null. The result and listener objects are also created lazily on first
 * request.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

public class SearchHelper
{
    private final ActionSource repository;

    private ResourceUrlResolver searchFilter;
    private TocReader searchSettings;
    private SetAndMapHolder searchEngine;

    private ItemLookup searchIndex;
    private ItemSetProvider searchResults;
    private PathLookup searchListener;

    public SearchHelper(ActionSource repository)
    {
        this.repository = Guard.requireNonNull(repository);

        setSearchIndex(null);
        setSearchResultsField(null);
        setSearchListenerField(null);
    }

    public synchronized void setSearchFilter(ResourceUrlResolver searchFilter)
    {
        this.searchFilter = searchFilter;
    }

    public synchronized void setSearchSettings(TocReader searchSettings)
    {
        this.searchSettings = searchSettings;
    }

    public synchronized ItemSetProvider getSearchResults()
    {
        if (searchResults == null)
        {
            searchResults = new CaseInsensitiveIndex();
        }

        // The current engine, which may still be null, is added to the results on every call, not
        // only when the results are created.
        searchResults.add(searchEngine);

        return searchResults;
    }

    public synchronized PathLookup getSearchListener()
    {
        if (searchListener == null)
        {
            searchListener = new WordSplitter();
        }
        return searchListener;
    }

    public synchronized Collection search(String query)
    {
        // initEngine runs while this method holds the monitor, so only one build can be in
        // progress at a time.
        initEngine();
        if (searchEngine == null)
        {
            return Collections.EMPTY_LIST;
        }

        // Reached only once an engine exists; the index is created on first use.
        return getSearchIndex().find(this, query);
    }

    private synchronized ItemLookup getSearchIndex()
    {
        if (searchIndex == null)
        {
            searchIndex = new RelatedFinder();
        }
        return searchIndex;
    }

    private synchronized void setSearchIndex(ItemLookup searchIndex)
    {
        this.searchIndex = searchIndex;
    }

    private synchronized void setSearchResultsField(ItemSetProvider searchResults)
    {
        this.searchResults = searchResults;
    }

    private synchronized void setSearchListenerField(PathLookup searchListener)
    {
        this.searchListener = searchListener;
    }

    private void initEngine()
    {
        if (searchSettings == null)
        {
            return;
        }

        if (searchFilter == null)
        {
            return;
        }

        // An engine built once is kept; later changes to the filter or settings do not rebuild it.
        if (searchEngine != null)
        {
            return;
        }

        SearchEngineDatabaseBuilder builder = new SearchEngineDatabaseBuilder(searchSettings, searchFilter);
        try
        {
            searchEngine = builder.buildDatabase();
        }
        catch (WrappedException e)
        {
            Guard.logException(e);

            MessageDialogs.showWarningDialog("Seach engine could not be initialized.",
                    "Search Engine Error",
                    null,
                    repository);
        }
    }
}
