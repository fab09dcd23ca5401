package talvatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;

/** Enable connection logging: connection.log gets the header, then SVNKit's traffic. */
public class ConnectionLogTest {

    @Test
    public void connectionLogReceivesHeaderAndTraffic() throws Exception {
        // The program's start (TalvaTraLauncher.main) in a process of its own, from an installation
        // laid out as StartTest lays it out, in free mode: it makes the connection logger SVNKit's
        // default log; the process then enables the log and sends a real request (main below).
        Path base = Files.createTempDirectory("talvatra-log");
        String classPath = StartTest.install(base);
        File home = base.resolve("home").toFile();
        SVNURL url = ExportTest.serve(ExportTest.createRepository(new File(home, "log-repo"), "a.txt", "one\n"));
        Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dtalvatra.home=" + home, "-Duser.home=" + Files.createDirectories(base.resolve("user")),
                "-cp", classPath, ConnectionLogTest.class.getName(), url.toString())
                .redirectErrorStream(true).redirectOutput(base.resolve("out.txt").toFile()).start();
        assertTrue("program ended", program.waitFor(60, TimeUnit.SECONDS));
        program.destroy();

        String log = new String(Files.readAllBytes(new File(home, "connection.log").toPath()), "UTF-8");
        assertTrue(log, log.startsWith("TalvaTra version " + VersionInfo.getInstance().getPath()));
        assertTrue(log, log.contains("SENT: '( get-latest-rev "));
        assertTrue(log, log.contains("READ: '( success "));
        assertFalse(log.contains("License type is 'null'"));
    }

    /** The test's program: the start, then Help > Enable Connection Logging and one request to the URL. */
    public static void main(String[] args) throws Exception {
        TalvaTraLauncher.main(new String[0]);
        ExportDebugLogAction.writeConnectionLog(null);
        ExportTest.createPool(new ArrayList()).createRepository().openRepository(Handler3.fromEncodedUrl(args[0]), false).getLatestRevision();
        SvnDebugLogger.getInstance().getStream().flush();
        System.exit(0);
    }
}
