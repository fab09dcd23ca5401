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
        File home = TestHome.ensure();
        License.loadLicense();
        SVNURL url = ExportTest.serve(ExportTest.createRepository(new File(home, "log-repo"), "a.txt", "one\n"));
        // The start makes the connection logger SVNKit's default log.
        SvnDebugLogger.installAsDefaultLog();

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
