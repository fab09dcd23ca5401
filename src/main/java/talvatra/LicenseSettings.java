/*
 * Holds one optional boolean setting and writes it to or reads it from the keymap format under the
 * key runInProfessionalDemoMode. createSettingsTree registers the class under the name
 * LicenseSettings with a DefaultFactory3.
 */
package talvatra;

public final class LicenseSettings implements Handler2 {
    /**
     * The field is a Boolean object rather than a primitive, so null can stand for a value that
     * was never set or read.
     */
    private Boolean runInProfessionalDemoMode;
    static Class cachedClass;

    public static ClassRegistry createSettingsTree() {
        ClassRegistry map = new ClassRegistry();

        Class localCachedClass = cachedClass;

        if (localCachedClass == null) {
            // The Class object is taken from the component type of an empty array and cached in
            // the static field, so later calls skip this step.
            localCachedClass = new LicenseSettings[0].getClass().getComponentType();
            cachedClass = localCachedClass;
        }

        map.register("LicenseSettings", localCachedClass, new DefaultFactory3());

        return map;
    }

    public Boolean getRunInProfessionalDemoMode() {
        return runInProfessionalDemoMode;
    }

    public void setRunInProfessionalDemoMode(Boolean runInProfessionalDemoMode) {
        this.runInProfessionalDemoMode = runInProfessionalDemoMode;
    }

    public void visitFile(KeymapWriter writer) {
        writer.setBoxedBoolean("runInProfessionalDemoMode", runInProfessionalDemoMode);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        runInProfessionalDemoMode = reader.getBooleanObject("runInProfessionalDemoMode", runInProfessionalDemoMode);
    }
}
