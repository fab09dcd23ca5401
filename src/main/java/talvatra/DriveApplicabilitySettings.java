/*
 * Holds one RefreshLevel per kind of drive plus a list of custom paths, and saves and loads them
 * through a KeymapWriter and a KeymapStore. The fields start null, and each getter stores and
 * returns its default on first read. visitFile writes the fields as they stand, and visitDirectory
 * reads them back under the same keys, falling back to RefreshLevel.all. Because getters fill in
 * fields, a getter called before visitFile turns a null into its default in the written output.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Per-drive-type applicability; getters fill in defaults lazily: fixed is ALWAYS, unknown is
 * NEVER, the others are PROMPT.
 */
public final class DriveApplicabilitySettings implements Handler2 {

    /**
     * Final and owned by this object: setCustomPaths copies into it, getCustomPaths hands out an
     * unmodifiable view that still shows later changes, and visitDirectory fills it in place.
     */
    private final List customPaths = new ArrayList();

    private RefreshLevel fixedDrive;
    private RefreshLevel removableDrive;
    private RefreshLevel cdromDrive;
    private RefreshLevel networkDrive;
    private RefreshLevel ramdiskDrive;
    private RefreshLevel unknownDrive;
    private RefreshLevel customDrive;

    /**
     * Defaults are RefreshLevel.status for fixed drives and RefreshLevel.none for unknown drives;
     * removable, CD-ROM, network, ramdisk and custom drives get RefreshLevel.commands.
     */
    public RefreshLevel getFixedApplicability() {
        if (fixedDrive == null)
            fixedDrive = RefreshLevel.status;
        return fixedDrive;
    }

    /**
     * Setting null is allowed; the next getter call then replaces it with the default.
     */
    public void setFixedApplicability(RefreshLevel fixed) {
        this.fixedDrive = fixed;
    }

    public RefreshLevel getRemovableApplicability() {
        if (removableDrive == null)
            removableDrive = RefreshLevel.commands;
        return removableDrive;
    }

    public void setRemovableApplicability(RefreshLevel removable) {
        this.removableDrive = removable;
    }

    public RefreshLevel getCdromApplicability() {
        if (cdromDrive == null)
            cdromDrive = RefreshLevel.commands;
        return cdromDrive;
    }

    public void setCdromApplicability(RefreshLevel cdrom) {
        this.cdromDrive = cdrom;
    }

    public RefreshLevel getNetworkApplicability() {
        if (networkDrive == null)
            networkDrive = RefreshLevel.commands;
        return networkDrive;
    }

    public void setNetworkApplicability(RefreshLevel network) {
        this.networkDrive = network;
    }

    public RefreshLevel getRamdiskApplicability() {
        if (ramdiskDrive == null)
            ramdiskDrive = RefreshLevel.commands;
        return ramdiskDrive;
    }

    public void setRamdiskApplicability(RefreshLevel ramdisk) {
        this.ramdiskDrive = ramdisk;
    }

    public RefreshLevel getUnknownApplicability() {
        if (unknownDrive == null)
            unknownDrive = RefreshLevel.none;
        return unknownDrive;
    }

    public void setUnknownApplicability(RefreshLevel unknown) {
        this.unknownDrive = unknown;
    }

    public RefreshLevel getCustomApplicability() {
        if (customDrive == null)
            customDrive = RefreshLevel.commands;
        return customDrive;
    }

    public void setCustomApplicability(RefreshLevel custom) {
        this.customDrive = custom;
    }

    public List getCustomPaths() {
        return Collections.unmodifiableList(customPaths);
    }

    /**
     * Replaces the custom paths with a copy of the given list.
     */
    public void setCustomPaths(List paths) {
        customPaths.clear();
        customPaths.addAll(paths);
    }

    /**
     * Writes the raw fields, so unset values are written as null rather than as their getter
     * defaults.
     */
    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        // These key strings are the stored names and must match those in visitDirectory. Several
        // differ from the field names; for example, networkDrive is saved as
        // networkShareApplicability and customDrive as customApplicability.
        SettingsHelper.writeValue(writer, "fixedDriveApplicability", fixedDrive);
        SettingsHelper.writeValue(writer, "removableDriveApplicability", removableDrive);
        SettingsHelper.writeValue(writer, "cdromDriveApplicability", cdromDrive);
        SettingsHelper.writeValue(writer, "networkShareApplicability", networkDrive);
        SettingsHelper.writeValue(writer, "ramdiskApplicability", ramdiskDrive);
        SettingsHelper.writeValue(writer, "unknownDriveApplicability", unknownDrive);
        SettingsHelper.writeValue(writer, "customApplicability", customDrive);

        // The paths are written as KeymapType.PATH, the same type readList uses when loading them.
        writer.writeList("customPaths", customPaths, KeymapType.PATH);
    }

    /**
     * Missing entries keep their current value or fall back to RefreshLevel.all; custom paths
     * are read into the existing list.
     */
    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        fixedDrive = (RefreshLevel) SettingsHelper.readValue(store, "fixedDriveApplicability", fixedDrive, RefreshLevel.all);
        removableDrive = (RefreshLevel) SettingsHelper.readValue(store, "removableDriveApplicability", removableDrive, RefreshLevel.all);
        cdromDrive = (RefreshLevel) SettingsHelper.readValue(store, "cdromDriveApplicability", cdromDrive, RefreshLevel.all);
        networkDrive = (RefreshLevel) SettingsHelper.readValue(store, "networkShareApplicability", networkDrive, RefreshLevel.all);
        ramdiskDrive = (RefreshLevel) SettingsHelper.readValue(store, "ramdiskApplicability", ramdiskDrive, RefreshLevel.all);
        unknownDrive = (RefreshLevel) SettingsHelper.readValue(store, "unknownDriveApplicability", unknownDrive, RefreshLevel.all);
        customDrive = (RefreshLevel) SettingsHelper.readValue(store, "customApplicability", customDrive, RefreshLevel.all);

        // The list is filled rather than replaced, so getCustomPaths views taken earlier show the
        // loaded paths.
        store.readList("customPaths", customPaths, KeymapType.PATH);
    }
}
