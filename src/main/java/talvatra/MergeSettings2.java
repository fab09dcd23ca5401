/*
 * Supplies SVNKit's options, merger factory and tunnel provider from one object, layering settings
 * made through its setters over a DefaultSVNOptions instance. Instances come from create with
 * nothing set except the native line ending, which is taken from the line.separator property. The
 * tunnel provider must be set, once, before createTunnelConnector is used. applyAutoProperties is
 * the main path: it fills a file's Subversion properties from these settings, then optionally
 * passes the map to the default auto-property rules.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.io.ISVNTunnelProvider;
import org.tmatesoft.svn.core.wc.ISVNAddParameters;
import org.tmatesoft.svn.core.wc.ISVNMerger;
import org.tmatesoft.svn.core.wc.ISVNMergerFactory;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public final class MergeSettings2 implements ISVNTunnelProvider, ISVNMergerFactory, ISVNOptions {
    private final DefaultSVNOptions defaultOptions = new DefaultSVNOptions();
    private boolean useCustomMerger;
    private ISVNTunnelProvider tunnelProvider;
    private String eolStyle;
    private ISVNAddParameters.Action addAction;
    private FileDisplayMode needsLockMode;
    private String keywords;
    private boolean useCommitTimes;
    private boolean useAutoProperties;
    private boolean ignoreEnabled;
    private String nativeEol;
    private PatternList ignorePatterns;
    private PatternList mimeTypeMatcher;
    private List preservedExtensions;
    private ISVNMergerFactory mergerFactory;

    public static MergeSettings2 create() {
        return new MergeSettings2();
    }

    private MergeSettings2() {
        this.nativeEol = System.getProperty("line.separator");
    }

    /**
     * Delegates to the provider given to setTunnelProvider, which must already be set.
     */
    public ISVNConnector createTunnelConnector(SVNURL svnurl) {
        return this.tunnelProvider.createTunnelConnector(svnurl);
    }

    public boolean isUseCommitTimes() {
        return this.useCommitTimes;
    }

    /**
     * Subversion's own ignore patterns are used only when ignoring is enabled and a config file
     * exists in the default configuration directory. Otherwise the patterns set here are used, or
     * an empty array when none were set.
     */
    public String[] getIgnorePatterns() {
        if(ignoreEnabled && isConfigPresent()) {
            return this.defaultOptions.getIgnorePatterns();
        } else if(ignorePatterns != null) {
            return ignorePatterns.toArray();
        }
        return new String[0];
    }

    /**
     * Runs in order: detect a missing mime type, force binary for names the matcher accepts, set
     * or drop eol-style, add needs-lock and keywords, then apply default auto-properties.
     * Properties already in the map win at each step, except the forced binary type. For example,
     * in BINARY_FILE mode a name accepted by the matcher gets application/octet-stream, loses
     * svn:eol-style, and gets svn:needs-lock set to *.
     */
    public Map applyAutoProperties(File file, Map map) {
        if(map == null) {
            map = new HashMap();
        }

        String mimeType = (String) map.get("svn:mime-type");
        if(mimeType == null) {
            // A detection failure is ignored and leaves the type unset. When a matcher is
            // configured, the extension map passed here is null.
            try {
                mimeType = SVNFileUtil.detectMimeType(file, this.getFileExtensionsToMimeTypes());
            } catch (SVNException e) {
                ;
            }
            if(mimeType != null) {
                map.put("svn:mime-type", mimeType);
            }
        }

        if(this.mimeTypeMatcher != null && mimeTypeMatcher.accepts(file.getName())) {
            mimeType = "application/octet-stream";
            map.put("svn:mime-type", mimeType);
        }

        // Files with no known mime type count as text.
        boolean isBinary = mimeType != null && SVNProperty.isBinaryMimeType(mimeType);
        if(isBinary) {
            map.remove("svn:eol-style");
        } else if(map.get("svn:eol-style") == null) {
            map.put("svn:eol-style", this.eolStyle);
        }

        if(map.get("svn:needs-lock") == null) {
            if(this.needsLockMode == FileDisplayMode.EVERY_FILE) {
                map.put("svn:needs-lock", "*");
            } else if(this.needsLockMode == FileDisplayMode.BINARY_FILE && isBinary) {
                map.put("svn:needs-lock", "*");
            }
        }

        if(map.get("svn:keywords") == null && this.keywords != null) {
            map.put("svn:keywords", this.keywords);
        }

        // The map returned by the default rules is what this method returns.
        if(this.useAutoProperties) {
            this.defaultOptions.setUseAutoProperties(this.useAutoProperties);
            map = this.defaultOptions.applyAutoProperties(file, map);
        }

        return map;
    }

    public ISVNMergerFactory getMergerFactory() {
        return this.mergerFactory != null?this.mergerFactory:this;
    }

    /**
     * Order of choice: an explicitly set factory, then ConflictAwareMerger when the custom merger
     * is enabled, then SVNKit's default merger. getMergerFactory returns this object unless a
     * factory was set.
     */
    public ISVNMerger createMerger(byte[] base, byte[] ours, byte[] theirs) {
        return this.mergerFactory != null?this.mergerFactory.createMerger(base, ours, theirs):(this.useCustomMerger?new ConflictAwareMerger(base, ours, theirs):this.defaultOptions.createMerger(base, ours, theirs));
    }

    public DateFormat getKeywordDateFormat() {
        return this.defaultOptions.getKeywordDateFormat();
    }

    /**
     * Copies a configured list into an array; with no list the defaults apply.
     */
    public String[] getPreservedConflictFileExtensions() {
        return this.preservedExtensions != null?(String[])this.preservedExtensions.toArray(new String[this.preservedExtensions.size()]):this.defaultOptions.getPreservedConflictFileExtensions();
    }

    public boolean isAllowAllForwardMergesFromSelf() {
        return false;
    }

    /**
     * Encodes with the platform default charset.
     */
    public byte[] getNativeEOL() {
        return this.nativeEol.getBytes();
    }

    public String getNativeCharset() {
        return System.getProperty("file.encoding");
    }

    /**
     * Returns null while a mime-type matcher is set, so detection in applyAutoProperties gets no
     * extension map.
     */
    public Map getFileExtensionsToMimeTypes() {
        return this.mimeTypeMatcher != null?null:this.defaultOptions.getFileExtensionsToMimeTypes();
    }

    public void setUseCommitTimes(boolean useCommitTimes) {
        this.useCommitTimes = useCommitTimes;
    }

    public void setUseAutoProperties(boolean useAutoProperties) {
        this.useAutoProperties = useAutoProperties;
    }

    public void setMergerFactory(ISVNMergerFactory mergerFactory) {
        this.mergerFactory = mergerFactory;
    }

    public void setUseCustomMerger(boolean useCustomMerger) {
        this.useCustomMerger = useCustomMerger;
    }

    public void setTunnelProvider(ISVNTunnelProvider tunnelProvider) {
        // The provider can be set only once, and never to null.
        Guard.checkCondition(this.tunnelProvider == null && tunnelProvider != null);
        this.tunnelProvider = tunnelProvider;
    }

    public void setEolStyle(String eolStyle) {
        this.eolStyle = eolStyle;
    }

    public ISVNAddParameters.Action getAddAction() {
        return addAction;
    }

    public void setAddAction(ISVNAddParameters.Action addAction) {
        this.addAction = addAction;
    }

    public void setNeedsLockMode(FileDisplayMode needsLockMode) {
        this.needsLockMode = needsLockMode;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMimeTypeMatcher(PatternList mimeTypeMatcher) {
        this.mimeTypeMatcher = mimeTypeMatcher;
    }

    public void setNativeEol(String nativeEol) {
        this.nativeEol = nativeEol;
    }

    public void setPreservedExtensions(List preservedExtensions) {
        this.preservedExtensions = preservedExtensions;
    }

    public void setIgnorePatterns(boolean ignoreEnabled, PatternList ignorePatterns) {
        this.ignoreEnabled = ignoreEnabled;
        this.ignorePatterns = ignorePatterns;
    }

    /**
     * Checks for the file named config in SVNKit's default configuration directory.
     */
    private static boolean isConfigPresent() {
        return new File(SVNWCUtil.getDefaultConfigurationDirectory(), "config").exists();
    }
}
