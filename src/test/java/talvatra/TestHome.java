package talvatra;

import java.io.File;
import java.io.IOException;

/** The settings home of the tests: one fresh temporary folder per test run (it can be set once). */
final class TestHome {
    static File ensure() throws IOException {
        if (TempDirectory.getBaseDirectory() == null) {
            File home = File.createTempFile("talvatra-home", "");
            home.delete();
            TempDirectory.setBaseDirectory(home);
        }
        return TempDirectory.getBaseDirectory();
    }
}
