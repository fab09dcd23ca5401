package talvatra;

import java.awt.SplashScreen;

/**
 * Start-up hooks. Once the main frame exists, the start-up splash screen (if the JVM shows one)
 * is closed.
 */
final class Bootstrap {
	private Bootstrap() {
	}

	static void notifyFrameCreated() {
		SplashScreen splash = SplashScreen.getSplashScreen();
		if (splash != null) {
			splash.close();
		}
	}
}
