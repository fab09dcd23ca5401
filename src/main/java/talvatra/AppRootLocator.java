/*
 * Derives the application root from the install path by cutting off the macOS bundle suffix
 * "/Contents/Resources/Java".
 */
package talvatra;

final class AppRootLocator {
	public static String locate(InstallationPaths installationPaths) {
		final String expected = "/Contents/Resources/Java";
		// The system property talvatra.applicationRootPath overrides the path taken from
		// installationPaths.
		String installPath = System.getProperty("talvatra.applicationRootPath", null);
		if (installPath == null) {
			installPath = installationPaths.getAppRoot().getPath();
		}
		// A path without the suffix yields null. For example,
		// "/Apps/X.app/Contents/Resources/Java" yields "/Apps/X.app".
		if (!installPath.endsWith(expected)) {
			return null;
		}

		return installPath.substring(0, installPath.length() - expected.length());
	}
}
