package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

/**
 * Information contained in the license file.
 */
public final class License {
    /**
     * Logger for license loading; only used for unreadable-file I/O errors.
     */
    private static final Logger2 logger = LoggerFactory2.getLogger("talvatra.license");

    private static final String defaultHolder = LicenseMessages.anybodyLabel();
    public static final File licenseFile = TempDirectory.resolveFile("license");
    /**
     * The property keys and product names below are assembled at class load from masked literals,
     * so none appears verbatim in the source.
     */
    private static final String backupSuffix = Formatter2.strip("-DeDxDpDiDrDed", "D", "");
    private static final String nameKey = "Nane".replace('n', 'm');
    private static final String addressKey = Formatter2.strip("A_d_d_r_e_s_s", "_", "");
    private static final String emailKey = Formatter2.strip("E#m#a#i#l", "#", "");
    private static final String untilSuffix = Formatter2.strip("U_l", "_", "nti");
    private static final String freeUpdatesUntilKey = Formatter2.strip("F1r1e1e1U1p1d1a1t1e1s", "1", "") + untilSuffix;
    private static final String demoUntilKey = "Demo" + untilSuffix;
    private static final String seatsKey = Formatter2.strip("L+i+c+e+n+s+e+C+o+u+n+t", "+", "");
    private static final String enterpriseName = Formatter2.strip("EntXse", "X", "erpri");
    private static final String professionalName = Formatter2.strip("pr0feZi0nal".replace('0', 'o'), "Z", "ss");
    private static final String foundationName = Formatter2.strip("f=uXXXati=n".replace('=', 'o'), "XXX", "nd");

    /**
     * When this system property is true, loadLicense always installs the license without rights,
     * even if a valid one was read.
     */
    private static final boolean forceFoundation = Boolean.getBoolean("talvatra.license.force-" + foundationName);

    /** Parsed information about the current license. */
    private static License current;

    // license properties
    private final String holder;
    private final String organization;
    private final String contact;
    private final Date updateDate;
    private final Date expiryDate;
    private final boolean professional;
    private final int seats;
    private final BaseNumberCodec licenseKey;

    /**
     * True when no regular file exists at the license location; an empty file counts as present.
     */
    public static boolean isMissing() {
        return !licenseFile.isFile();
    }

    /**
     * Looks for a professional TalvaTra license file in the given directory.
     *
     * @param  directory  the directory to look in.
     *
     * @return  the license file (or null, if not found).
     */
    public static File findLicenseFile(File directory) {
        // Looks only for a file with the same name as the standard license file, not for any file
        // in the directory.
        File file = new File(directory, licenseFile.getName());

        try {
            // getBranch is read before any check; if the read state carries no License, the field
            // access below throws.
            License license = readLicense(file).getBranch();

            if (!license.professional) {
                return null;
            }
            // A demo license (one with an expiry date) is not accepted as a professional license
            // file.
            if (license.isExpired()) {
                return null;
            }

            return file;
        }
        catch (ServiceException e) {
            // invalid format
            return null;
        }
        catch (IOException e) {
            // unreadable file
            return null;
        }
    }

    /**
     * Fails with AppException until loadLicense has run, which always leaves a non-null license
     * behind.
     */
    public static License getCurrent() {
        if (current == null) {
            throw new UnexpectedStateException();
        }

        return current;
    }

    /**
     * Loads the current license file.
     *
     * @return  a RevisionSpec representing the license or <code>null</code>, if no valid license has been found.
     */
    public static RevisionSpec loadLicense() {
        RevisionSpec state = null;

        try {
            // An empty file is treated like no file and never parsed.
            state = !isEmptyFile(licenseFile) ? readLicense(licenseFile) : null;
        }
        catch (FileNotFoundException e) {
            // ignore
        }
        catch (ServiceException e) {
            state = RevisionSpec.workingSpec();
        }
        catch (IOException e) {
            logger.error(e);
        }

        // A present, non-empty file that produced no license is renamed aside so the next start
        // does not read it again; a failed rename is ignored.
        if ((state == null || state.getBranch() == null) && !isEmptyFile(licenseFile)) {
            // back up (rename) the unusable license file
            String name = licenseFile.getAbsolutePath();
            new File(name).renameTo(new File(name + backupSuffix));
        }

        // From here on current is never null, so isValid and getCurrent are safe for later
        // callers.
        current = state != null ? state.getBranch() : null;

        if (current == null || forceFoundation) {
            current = new License();
        }

        return state;
    }

    /**
     * Offers a demo only when there is no valid license and the current release is at most 31 days
     * old.
     */
    public static void applyEvaluationExtension(LicenseSettings props, ActionSource source) {
        if (current.isValid()) {
            return;
        }

        // 31 days
        if ((new Date()).getTime() > VersionInfo.getInstance().getReleaseDate().getTime() + 2678400000L) {
            return;
        }

        Boolean demo = props.getRunInProfessionalDemoMode();

        // The user is asked once; the answer is stored in props and reused on later starts.
        if (demo == null) {
            Bootstrap.notifyFrameCreated();
            demo = MessageDialogs.confirm(LicenseMessages.professionalDemoName(), LicenseMessages.evaluationInvitationMessage(),
                    LicenseMessages.switchToDemoQuestion(), LicenseMessages.switchButtonLabel(), false, source);
            props.setRunInProfessionalDemoMode(demo);
        }

        if (demo) {
            // The demo ends 31 days after the build date, so it counts from the build, not from
            // the first start.
            Date expiryDate = new Date(VersionInfo.getInstance().getDate().getTime() + 2678400000L);
            current = new License(expiryDate);
        }
    }

    /**
     * Tries the first reader, then the second; the file is opened once per attempt.
     */
    public static RevisionSpec readLicense(File file) throws IOException, ServiceException {
        try {
            // the first key only accepts licenses with an expiry date
            SignedFileReader reader = new SignedFileReader("B>f-9ynnh-oIcYW-nmoIg-fTYTD-ELLLS-aXQUn-za>mR-iaEMV",
                                                     "37-fZMk1-vDAdJ-rw1Cb-Jpn9l");
            FileInputStream stream = new FileInputStream(file);
            PreferenceStore props;
            try {
                props = reader.read(stream);
            }
            finally {
                stream.close();
            }

            License license = new License(props);
            // A license from the first reader must carry an expiry date; otherwise the second
            // reader is tried.
            if (license.expiryDate == null) {
                throw new ServiceException();
            }

            return license.toState();
        }
        catch (ServiceException e) {
            SignedFileReader reader = new SignedFileReader("D2P-M5DfO-ZCT7k-je2xo-<xqcf-YqV8Z-STwj9-<Ffag-dGOIb",
                                                     "20-AwEVj-kSHw3-3wm3w-R4Vzf");
            FileInputStream stream = new FileInputStream(file);
            PreferenceStore props;
            try {
                props = reader.read(stream);
            }
            finally {
                stream.close();
            }

            return new License(props).toState();
        }
    }

    /**
     * Creates a license without any rights.
     */
    private License() {
        this.holder = defaultHolder;
        this.organization = "";
        this.contact = "";
        this.updateDate = null;
        this.expiryDate = null;
        this.professional = false;
        this.seats = 1;
        // Key number zero marks a license with no real key.
        this.licenseKey = BaseNumberCodec.of(new BigInteger("0"));
    }

    /**
     * Creates a license without any rights with the specified expiry date.
     *
     * @param  expiryDate  the expiration Date.
     */
    private License(Date expiryDate) {
        this.holder = "Anyone";
        this.organization = null;
        this.contact = null;
        this.updateDate = null;
        this.expiryDate = expiryDate;
        this.seats = 1;
        this.professional = false;
        this.licenseKey = BaseNumberCodec.of(new BigInteger("0"));
    }

    /**
     * Creates a license from the specified license properties.
     */
    private License(PreferenceStore props) throws ServiceException {
        // The holder name is mandatory; requireValue fails for a file without it.
        this(
            props.requireValue(nameKey),
            props.getValue(addressKey),
            props.getValue(emailKey),
            props.getDate(freeUpdatesUntilKey, null),
            props.getDate(demoUntilKey, null),
            props.getInt(seatsKey, 1),
            props.getBoolean(enterpriseName, false),
            props.getParent()
        );
    }

    /**
     * Creates a license with the specified properties.
     *
     * @param  holder         license holder's name (mandatory).
     * @param  organization   license holder's organization.
     * @param  contact        license holder's email.
     * @param  updateDate     last date for which releases will be free.
     * @param  expiryDate     the demo expiry date.
     * @param  seats          number of allowed seats.
     * @param  professional   <code>true</code> if this is a professional license.
     * @param  licenseKey     the license key.
     */
    private License(String holder, String organization, String contact, Date updateDate, Date expiryDate,
                    int seats, boolean professional, BaseNumberCodec licenseKey) throws ServiceException {
        // A license needs at least one of the two dates, otherwise it is rejected as invalid.
        if (updateDate == null && expiryDate == null) {
            throw new ServiceException();
        }

        this.holder = holder;
        this.organization = organization;
        this.contact = contact;
        this.updateDate = updateDate;
        this.expiryDate = expiryDate;
        this.seats = seats;
        this.professional = professional;
        this.licenseKey = licenseKey;
    }

    /**
     * @return  <code>true</code> if this is a professional license.
     */
    public boolean isProfessional() {
        return professional;
    }

    /**
     * @return  the number of seats.
     */
    public int getSeats() {
        return seats;
    }

    /**
     * @return  the license holder's (full) name.
     */
    public String getHolder() {
        return holder;
    }

    /**
     * @return  the license holder's organization.
     */
    public String getOrganization() {
        return organization;
    }

    /**
     * @return  the license holder's contact information.
     */
    public String getContact() {
        return contact;
    }

    /**
     * @return  <code>true</code> if the license has at least one expiration date (update or demo).
     */
    public boolean isValid() {
        return updateDate != null || expiryDate != null;
    }

    /**
     * @return  <code>true</code> if a license expiration date exists.
     */
    public boolean isExpired() {
        return expiryDate != null;
    }

    /**
     * True only for a demo license whose holder differs from the default holder; equalsNullSafe
     * tolerates a null holder.
     */
    public boolean isForeignHolder() {
        return isExpired() && !CompareUtils.equalsNullSafe(holder, defaultHolder);
    }

    /**
     * @return  the license update's expiry time.
     */
    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * @return  the license expiry time if <code>isExpired()</code> is <code>true</code>.
     */
    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getProductName() {
        if (isValid()) {
            if (isExpired()) {
                return LicenseMessages.professionalDemoName();
            }

            return professional ? LicenseMessages.enterpriseEdition()
                                : LicenseMessages.professionalEdition();
        }

        return LicenseMessages.foundationEdition();
    }

    /**
     * Ids in order: demo, then the two paid ids by the enterprise flag, and the foundation id when
     * no license is valid.
     */
    public String getProductId() {
        if (isValid()) {
            if (isExpired()) {
                return "Demo".toLowerCase();
            }

            return professional ? enterpriseName.toLowerCase()
                                : professionalName;
        }

        return foundationName;
    }

    /**
     * Maps this license to a state: null if invalid, empty when the demo has expired, working spec
     * for listed keys.
     */
    private RevisionSpec toState() {
        if (!isValid()) {
            return null;
        }

        Date now = new Date();

        if (isExpired()) {
            if (now.after(expiryDate)) {
                return RevisionSpec.emptySpec();
            }

            return RevisionSpec.sinceDate(expiryDate, this);
        }

        if (updateDate == null) {
            return null;
        }

        if (isBlacklistedKey()) {
            return RevisionSpec.workingSpec();
        }

        // Releases up to and including the update date are fully covered.
        if (!VersionInfo.getInstance().getReleaseDate().after(updateDate)) {
            return RevisionSpec.byBranch(this);
        }

        // Newer releases get 31 days of grace after the update date; a release or a current time
        // past that yields headSpec.
        Date allowedReleaseDate = new Date(updateDate.getTime() + 2678400000L);

        if (VersionInfo.getInstance().getReleaseDate().after(allowedReleaseDate) || new Date().after(allowedReleaseDate)) {
            return RevisionSpec.headSpec();
        }

        return RevisionSpec.untilDate(allowedReleaseDate, this);
    }

    /**
     * Compares the textual form of the key against a fixed list.
     */
    private boolean isBlacklistedKey() {
        String licenseKeyText = licenseKey.toString();

        // keys that are treated as if there were no key at all
        return licenseKeyText.equals("6VC-s27K3-h7Rlz-vbc5H-4Fik8-6tPSc-cON<b-OfP4M-VGIft") ||
               licenseKeyText.equals("9yk-tpu4v-zcQZm-hQIk2-L0iWl-UosEu-EcqBK-WzRCl-4f2v2") ||
               licenseKeyText.equals("8z<-TRh96-wLS<V-v2MQW-4KuGS-ep1aL-Ai1f3-NFdO4-6xz>e") ||
               licenseKeyText.equals("Au4-V0zQN-<2cN3-lq<da-4ak2j-nIt9E-8y9>p-Tnkrg-bW0UF") ||
               licenseKeyText.equals("4V0-kWNNM-ta7uX-50DnP-JwOIf-Kj4Oy-aY0qP-AOTlY-eOW9f") ||
               licenseKeyText.equals("Ajk-GzG>g-DP3vR-dHP>A-GdYBk-gSLNV-M7ii0-OSiLH-vArsU") ||
               licenseKeyText.equals("A50-uUTz7-3d9jq-zu3zw-lL2YH-6NWNW-svMbz-wclvn-1ea4u") ||
               licenseKeyText.equals("84s-qcgdC-B5BCP->EGoG-YLMjV-Cpz>t-yXs7S-u5ade->0f1z");
    }

    /**
     * A missing file is not empty, so callers treat it as absent instead.
     */
    private static boolean isEmptyFile(File file) {
        return file.isFile() && file.length() == 0L;
    }
}
