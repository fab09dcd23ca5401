package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Locale;

/**
 * Tells how far the shell integration applies to a path, from the drive settings: a custom path
 * first, else the kind of file system the path lies on.
 */
public final class LocationTypeResolver {
    private final DriveApplicabilitySettings settings;

    public LocationTypeResolver(DriveApplicabilitySettings settings) {
        this.settings = Guard.requireNonNull(settings);
    }

    public RefreshLevel classify(String path) {
        File file = new File(path).getAbsoluteFile();
        for (Iterator it = settings.getCustomPaths().iterator(); it.hasNext();) {
            File custom = new File((String) it.next()).getAbsoluteFile();
            for (File parent = file; parent != null; parent = parent.getParentFile()) {
                if (parent.equals(custom)) {
                    return settings.getCustomApplicability();
                }
            }
        }

        // the file store of the nearest existing ancestor
        File existing = file;
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing == null) {
            return settings.getUnknownApplicability();
        }
        String type;
        try {
            FileStore store = Files.getFileStore(existing.toPath());
            type = store.type().toLowerCase(Locale.ENGLISH);
        } catch (IOException e) {
            return settings.getUnknownApplicability();
        }
        if (type.startsWith("nfs") || type.startsWith("cifs") || type.startsWith("smb") || type.equals("afpfs")
            || type.equals("webdav") || type.endsWith("sshfs")) {
            return settings.getNetworkApplicability();
        }
        if (type.equals("tmpfs") || type.equals("ramfs")) {
            return settings.getRamdiskApplicability();
        }
        if (type.equals("iso9660") || type.equals("udf") || type.equals("cdfs")) {
            return settings.getCdromApplicability();
        }
        return settings.getFixedApplicability();
    }
}
