package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

/**
 * Collects a single property value from an SVNKit property callback and loads it into a five-state
 * mask.
 */
final class PropertyLoader implements ISVNPropertyHandler {
    private final FiveStateMask properties;
    private KeywordSubstitution propertyValue;
    private boolean loaded;

    public PropertyLoader() {
        this.properties = new FiveStateMask();
    }

    public void handleProperty(File path, SVNPropertyData property) {
        // Only working-copy paths are handled; a later call replaces any earlier value.
        propertyValue = PropertyParser.parseKeywords(property.getValue().getString());
    }

    public void handleProperty(SVNURL url, SVNPropertyData property) {}
    public void handleProperty(long revision, SVNPropertyData property) {}

    public FiveStateMask getProperties() {
        return properties;
    }

    /**
     * The first call always loads and returns true; later calls return whatever update reports,
     * which is whether the mask changed. Falls back to DEFAULT when no property arrived for this
     * entry: the value is used once, so an entry without the property doesn't reuse the last one.
     */
    public boolean tryLoad() {
        KeywordSubstitution propertyValue = this.propertyValue != null ? this.propertyValue : KeywordSubstitution.DEFAULT;
        this.propertyValue = null;

        if (!loaded) {
            this.properties.load(propertyValue);
            this.loaded = true;
            return true;
        } else {
            return this.properties.update(propertyValue);
        }
    }
}
