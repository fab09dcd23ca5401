package talvatra;

import java.io.File;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNCanceller;
import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.util.SVNHashMap;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.SVNAdminUtil;
import org.tmatesoft.svn.core.internal.wc.SVNCancellableEditor;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNLog;
import org.tmatesoft.svn.core.internal.wc.admin.SVNVersionedProperties;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.diff.SVNDeltaProcessor;
import org.tmatesoft.svn.core.io.diff.SVNDiffWindow;

/**
 * Collects text bases and properties for registered targets during an update drive, then installs
 * them in one admin-log run. Every other editor callback is a no-op.
 */
public class WorkingCopyEditor implements ISVNEditor {
    private SVNAdminArea adminArea;
    private Map propertiesByName;
    private ISVNCanceller canceller;
    private Map targetNames;
    private SVNDeltaProcessor deltaProcessor;

    public WorkingCopyEditor(SVNAdminArea adminArea, ISVNCanceller canceller) {
        this.adminArea = adminArea;
        propertiesByName = new SVNHashMap();
        this.canceller = canceller;
        targetNames = new SVNHashMap();
        deltaProcessor = new SVNDeltaProcessor();
    }

    /**
     * Keys by the last path segment mapped through registerPath, so an unregistered tail stores
     * under a null name. A null property name still creates the empty property set for that
     * target.
     */
    public void storeProperty(String path, String propertyName, SVNPropertyValue value) {
        path = SVNPathUtil.tail(path);
        String name = (String)targetNames.get(path);
        SVNProperties props = (SVNProperties)propertiesByName.get(name);
        if (props == null) {
            props = new SVNProperties();
            propertiesByName.put(name, props);
        }
        if (propertyName != null) {
            props.put(propertyName, value);
        }
    }

    public OutputStream openTextBaseStream(String path) throws SVNException {
        path = SVNPathUtil.tail(path);
        String name = (String)targetNames.get(path);
        File file = adminArea.getFile(SVNAdminUtil.getTextBasePath(name, true));
        // The text-base directory may not exist yet, and writing fails without it.
        file.getParentFile().mkdirs();
        return SVNFileUtil.openFileForWriting(file);
    }

    /**
     * The empty path stands for the root target itself, and applyChanges treats it specially.
     */
    public void registerPath(String path, String targetName) {
        targetNames.put(path, targetName);
    }

    // Fetches text bases and properties of the registered targets and installs them through the admin log.
    public void applyChanges(SVNRepository repository, long revision, SVNAdminArea rootArea) throws SVNException {
        // Snapshot of the registered paths, passed to the reporter before the editor starts
        // receiving callbacks.
        String[] targets = (String[])targetNames.keySet().toArray(new String[targetNames.size()]);
        // The update runs unless the only target is the root "". With just the root there is no
        // file content to fetch, only directory properties.
        if (!targetNames.containsKey("") || targetNames.size() != 1) {
            ReporterBaton baton = new ReporterBaton(this, revision, targets);
            repository.update(revision, "", false, baton, SVNCancellableEditor.newInstance(this, canceller, repository.getDebugLog()));
        }
        if (targetNames.containsKey("")) {
            SVNProperties targetProps = new SVNProperties();
            // The root's properties come from getDir because the update drive does not deliver
            // them through changeFileProperty.
            repository.getDir("", revision, targetProps, -1, (ISVNDirEntryHandler)null);
            propertiesByName.put("", targetProps);
        }
        SVNLog log = rootArea.getLog();
        String name;
        for (Iterator i = targetNames.keySet().iterator(); i.hasNext();) {
            String path = (String)i.next();
            name = (String)targetNames.get(path);
            // Every registered target must have a property set here, because splitProperties
            // dereferences it. Non-root targets get one from closeFile or changeFileProperty.
            SVNProperties[] properties = splitProperties((SVNProperties)propertiesByName.get(name));
            if (properties[1] != null) {
                log.logChangedEntryProperties(name, properties[1]);
            }
            if (properties[0] != null) {
                SVNVersionedProperties baseProperties = rootArea.getBaseProperties(name);
                // Base properties are replaced wholesale, not merged.
                baseProperties.removeAll();
                Iterator ps = properties[0].nameSet().iterator();

                while(ps.hasNext()) {
                    String propName = (String)ps.next();
                    baseProperties.setPropertyValue(propName, properties[0].getSVNPropertyValue(propName));
                }

                rootArea.saveVersionedProperties(log, false);
            }

            // Only file targets have a text base to move from its temporary location into place,
            // mark read-only, and reset working size to -1.
            if (!"".equals(name)) {
                SVNProperties attributes = new SVNProperties();
                attributes.put("name", SVNAdminUtil.getTextBasePath(name, true));
                attributes.put("dest", SVNAdminUtil.getTextBasePath(name, false));
                log.addCommand("mv", attributes, false);
                attributes.clear();
                attributes.put("name", SVNAdminUtil.getTextBasePath(name, false));
                log.addCommand("readonly", attributes, false);
                attributes.clear();
                attributes.put("name", name);
                attributes.put(SVNProperty.shortPropertyName("svn:entry:working-size"), Long.toString(-1L));
                log.addCommand("modify-entry", attributes, false);
            }
        }

        // The log must be saved before runLogs so that all queued commands execute together.
        log.save();
        rootArea.runLogs();
    }

    // Index 0: regular properties, index 1: entry properties under their short names.
    private static SVNProperties[] splitProperties(SVNProperties properties) {
        SVNProperties regularProperties = new SVNProperties();
        SVNProperties entryProperties = new SVNProperties();
        String name;
        for (Iterator i = properties.nameSet().iterator(); i.hasNext();) {
            name = (String)i.next();
            if (SVNProperty.isEntryProperty(name)) {
                entryProperties.put(SVNProperty.shortPropertyName(name), properties.getSVNPropertyValue(name));
            } else if (!SVNProperty.isWorkingCopyProperty(name)) {
                regularProperties.put(name, properties.getSVNPropertyValue(name));
            }
        }
        return new SVNProperties[]{regularProperties , entryProperties };
    }

    public void abortEdit() {
    }

    public void absentDir(String path) {
    }

    public void absentFile(String path) {
    }

    public void addDir(String path, String copyFromPath, long copyFromRevision) {
    }

    public void addFile(String path, String copyFromPath, long copyFromRevision) {
    }

    public void changeDirProperty(String name, SVNPropertyValue value) {
    }

    public void changeFileProperty(String path, String propertyName, SVNPropertyValue value) {
        storeProperty(path, propertyName, value);
    }

    public void closeDir() {
    }

    public SVNCommitInfo closeEdit() {
        return null;
    }

    public void closeFile(String path, String textChecksum) {
        // The checksum travels as an entry property, so splitProperties routes it to the entry
        // under its short name.
        changeFileProperty(path, "svn:entry:checksum", SVNPropertyValue.create(textChecksum));
    }

    public void deleteEntry(String path, long revision) {
    }

    public void openDir(String path, long revision) {
    }

    public void openFile(String path, long revision) {
    }

    public void openRoot(long revision) {
    }

    public void targetRevision(long revision) {
    }

    public void applyTextDelta(String path, String baseChecksum) throws SVNException {
        // The base stream is a dummy, so deltas are applied as full texts with no prior base.
        deltaProcessor.applyTextDelta(SVNFileUtil.DUMMY_IN, openTextBaseStream(path), false);
    }

    public OutputStream textDeltaChunk(String path, SVNDiffWindow diffWindow) throws SVNException {
        return deltaProcessor.textDeltaChunk(diffWindow);
    }

    public void textDeltaEnd(String path) throws SVNException {
        deltaProcessor.textDeltaEnd();
    }
}
