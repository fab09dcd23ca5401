/*
 * Session state for the log: range settings created and reset to default on first get, and a
 * display-all-revisions flag that starts true. Both are saved and loaded through the Handler2
 * visit methods under "startSettings" and "displayAllRevisions".
 */
package talvatra;

public final class SessionData implements Handler2
{
    private LogRangeSettings startSettings;
    private boolean displayAllRevisions = true;

    public LogRangeSettings getStartSettings()
    {
        if (startSettings == null)
        {
            startSettings = new LogRangeSettings();
            startSettings.resetToDefault();
        }
        return startSettings;
    }

    public boolean isDisplayAllRevisions()
    {
        return displayAllRevisions;
    }

    public void setDisplayAllRevisions(boolean displayAllRevisions)
    {
        this.displayAllRevisions = displayAllRevisions;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException
    {
        // The field is written directly, so range settings that were never requested are written
        // as null.
        writer.setProperty("startSettings", startSettings, KeymapType.OBJECT_TYPE);
        writer.setBoolean("displayAllRevisions", displayAllRevisions);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException
    {
        // The current values are passed to the reader as fallbacks. If the reader returns null for
        // the settings, the next getter call recreates them with defaults.
        startSettings = (LogRangeSettings) reader.getObject("startSettings", startSettings, KeymapType.OBJECT_TYPE);
        displayAllRevisions = reader.getBoolean("displayAllRevisions", displayAllRevisions);
    }
}
