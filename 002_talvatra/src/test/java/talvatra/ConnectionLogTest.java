package talvatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;

import org.junit.Test;
import org.tmatesoft.svn.util.SVNLogType;

/** Job 107, enable connection logging: connection.log gets the header, then SVNKit's traffic. */
public class ConnectionLogTest {

    @Test
    public void connectionLogReceivesHeaderAndTraffic() throws IOException {
        File home = TestHome.ensure();
        License.loadLicense();

        ExportDebugLogAction.writeConnectionLog(null);
        assertNotNull(SvnDebugLogger.getInstance().getStream());
        SvnDebugLogger.getInstance().log(SVNLogType.NETWORK, "OPTIONS /repos HTTP/1.1", Level.FINE);
        SvnDebugLogger.getInstance().getStream().flush();

        String log = new String(Files.readAllBytes(new File(home, "connection.log").toPath()), "UTF-8");
        assertTrue(log.startsWith("TalvaTra version " + VersionInfo.getInstance().getPath()));
        assertTrue(log.contains("OPTIONS /repos HTTP/1.1"));
        assertFalse(log.contains("License type is 'null'"));
    }
}
