package talvatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The start: TalvaTraLauncher's main, in a process of its own on the display (xvfb-run in CI),
 * into the main window. The program finds its installation five folders above its classes
 * folder, so the test lays one out with a copy of the build's classes. The settings home holds the empty
 * licence file the setup wizard leaves when the free version is chosen: the licence check runs and
 * the program starts in its free (Foundation) mode.
 */
public class StartTest {

    @Test
    public void startsIntoTheMainWindowInFreeMode() throws Exception {
        Path base = Files.createTempDirectory("talvatra-start");
        String classPath = install(base);
        File home = base.resolve("home").toFile();
        Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dtalvatra.home=" + home, "-Duser.home=" + Files.createDirectories(base.resolve("user")),
                "-cp", classPath, "talvatra.TalvaTraLauncher")
                .redirectErrorStream(true).redirectOutput(base.resolve("out.txt").toFile()).start();
        try {
            assertTrue("main window", waitForWindow(program, "TalvaTra Foundation"));
            assertTrue("program running", program.isAlive());
            String log = new String(Files.readAllBytes(home.toPath().resolve("talvatra.log")), StandardCharsets.UTF_8);
            assertFalse(log, log.contains(" ERROR "));
        } finally {
            program.destroy();
            program.waitFor(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Lays out an installation in the folder (the build's classes five folders below it, its default
     * files) and a settings home with the empty licence file; gives the class path that runs it.
     */
    static String install(Path base) throws Exception {
        Path classes = Paths.get(StartTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParent().resolve("classes");
        Path installed = base.resolve("app/a/b/c/d/classes");
        copy(classes, installed);
        copy(classes.resolve("default"), base.resolve("app/default"));
        Files.createFile(Files.createDirectories(base.resolve("home")).resolve("license"));
        return System.getProperty("java.class.path").replace(classes.toString(), installed.toString());
    }

    /** Waits up to a minute for a window of the program whose name contains the text (xdotool). */
    static boolean waitForWindow(Process program, String name) throws IOException, InterruptedException {
        Process search = new ProcessBuilder("xdotool", "search", "--sync", "--all", "--pid", String.valueOf(program.pid()),
                "--name", name).start();
        boolean found = search.waitFor(60, TimeUnit.SECONDS) && search.exitValue() == 0;
        search.destroy();
        return found;
    }

    static void copy(Path from, Path to) throws IOException {
        for (Path file : (Iterable<Path>) Files.walk(from)::iterator) {
            Path target = to.resolve(from.relativize(file).toString());
            if (Files.isDirectory(file)) {
                Files.createDirectories(target);
            } else {
                Files.copy(file, target);
            }
        }
    }
}
