package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Per-drive-type applicability; getters fill in defaults lazily: fixed is ALWAYS, unknown is
 * NEVER, the others are PROMPT.
 */
public final class DriveApplicabilitySettings implements Handler2 {

    private final List customPaths = new ArrayList();

    private Applicability fixedDrive;
    private Applicability removableDrive;
    private Applicability cdromDrive;
    private Applicability networkDrive;
    private Applicability ramdiskDrive;
    private Applicability unknownDrive;
    private Applicability customDrive;

    public Applicability getFixedApplicability() {
        if (fixedDrive == null)
            fixedDrive = Applicability.ALWAYS;
        return fixedDrive;
    }

    public void setFixedApplicability(Applicability fixed) {
        this.fixedDrive = fixed;
    }

    public Applicability getRemovableApplicability() {
        if (removableDrive == null)
            removableDrive = Applicability.PROMPT;
        return removableDrive;
    }

    public void setRemovableApplicability(Applicability removable) {
        this.removableDrive = removable;
    }

    public Applicability getCdromApplicability() {
        if (cdromDrive == null)
            cdromDrive = Applicability.PROMPT;
        return cdromDrive;
    }

    public void setCdromApplicability(Applicability cdrom) {
        this.cdromDrive = cdrom;
    }

    public Applicability getNetworkApplicability() {
        if (networkDrive == null)
            networkDrive = Applicability.PROMPT;
        return networkDrive;
    }

    public void setNetworkApplicability(Applicability network) {
        this.networkDrive = network;
    }

    public Applicability getRamdiskApplicability() {
        if (ramdiskDrive == null)
            ramdiskDrive = Applicability.PROMPT;
        return ramdiskDrive;
    }

    public void setRamdiskApplicability(Applicability ramdisk) {
        this.ramdiskDrive = ramdisk;
    }

    public Applicability getUnknownApplicability() {
        if (unknownDrive == null)
            unknownDrive = Applicability.NEVER;
        return unknownDrive;
    }

    public void setUnknownApplicability(Applicability unknown) {
        this.unknownDrive = unknown;
    }

    public Applicability getCustomApplicability() {
        if (customDrive == null)
            customDrive = Applicability.PROMPT;
        return customDrive;
    }

    public void setCustomApplicability(Applicability custom) {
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
        SettingsHelper.writeValue(writer, "fixedDriveApplicability", fixedDrive);
        SettingsHelper.writeValue(writer, "removableDriveApplicability", removableDrive);
        SettingsHelper.writeValue(writer, "cdromDriveApplicability", cdromDrive);
        SettingsHelper.writeValue(writer, "networkShareApplicability", networkDrive);
        SettingsHelper.writeValue(writer, "ramdiskApplicability", ramdiskDrive);
        SettingsHelper.writeValue(writer, "unknownDriveApplicability", unknownDrive);
        SettingsHelper.writeValue(writer, "customApplicability", customDrive);

        writer.writeList("customPaths", customPaths, KeymapType.PATH);
    }

    /**
     * Missing entries keep their current value or fall back to Applicability.DEFAULT; custom paths
     * are read into the existing list.
     */
    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        fixedDrive = (Applicability) SettingsHelper.readValue(store, "fixedDriveApplicability", fixedDrive, Applicability.DEFAULT);
        removableDrive = (Applicability) SettingsHelper.readValue(store, "removableDriveApplicability", removableDrive, Applicability.DEFAULT);
        cdromDrive = (Applicability) SettingsHelper.readValue(store, "cdromDriveApplicability", cdromDrive, Applicability.DEFAULT);
        networkDrive = (Applicability) SettingsHelper.readValue(store, "networkShareApplicability", networkDrive, Applicability.DEFAULT);
        ramdiskDrive = (Applicability) SettingsHelper.readValue(store, "ramdiskApplicability", ramdiskDrive, Applicability.DEFAULT);
        unknownDrive = (Applicability) SettingsHelper.readValue(store, "unknownDriveApplicability", unknownDrive, Applicability.DEFAULT);
        customDrive = (Applicability) SettingsHelper.readValue(store, "customApplicability", customDrive, Applicability.DEFAULT);

        store.readList("customPaths", customPaths, KeymapType.PATH);
    }
}
