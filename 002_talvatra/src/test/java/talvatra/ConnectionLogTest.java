package talvatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/** Job 107, enable connection logging: connection.log gets the header, then SVNKit's traffic. */
public class ConnectionLogTest {

    @Test
    public void connectionLogReceivesHeaderAndTraffic() throws IOException, SVNException {
        // The program's start, on a fresh settings home with the empty licence file of the free mode
        // (no setup wizard) and the installation's log4j.xml, and a user home of its own (the
        // single-instance lock): it makes the connection logger SVNKit's default log.
        File home = Files.createTempDirectory("talvatra-log").toFile();
        new File(home, "license").createNewFile();
        Files.copy(ConnectionLogTest.class.getResourceAsStream("/default/log4j.xml"), new File(home, "log4j.xml").toPath());
        System.setProperty("talvatra.home", home.getPath());
        System.setProperty("user.home", Files.createTempDirectory("talvatra-user").toString());
        TalvaTraLauncher.main(new String[0]);
        SVNURL url = ExportTest.serve(ExportTest.createRepository(new File(home, "log-repo"), "a.txt", "one\n"));

        ExportDebugLogAction.writeConnectionLog(null);
        assertNotNull(SvnDebugLogger.getInstance().getStream());
        // A real request through the program's clients.
        ExportTest.createPool(new ArrayList()).createRepository().openRepository(Handler3.fromEncodedUrl(url.toString()), false).getLatestRevision();
        SvnDebugLogger.getInstance().getStream().flush();

        String log = new String(Files.readAllBytes(new File(home, "connection.log").toPath()), "UTF-8");
        assertTrue(log.startsWith("TalvaTra version " + VersionInfo.getInstance().getPath()));
        assertTrue(log, log.contains("SENT: '( get-latest-rev "));
        assertTrue(log, log.contains("READ: '( success "));
        assertFalse(log.contains("License type is 'null'"));
    }
}
