package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Check for updates: the feed is fetched over HTTP, parsed, and the check recorded. */
public class UpdateCheckTest {
    private HttpServer server;
    private String query;
    private String host;

    private URL serve(final String feed) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                query = exchange.getRequestURI().getQuery();
                host = exchange.getRequestHeaders().getFirst("Host");
                byte[] body = feed.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return new URL("http://localhost:" + server.getAddress().getPort() + "/autoupdate?type=x");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String feed(String date) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed><product id=\"" + VersionInfo.getInstance().getMessage()
                + "\"><version><name>9.9</name><date>" + date + "</date><location>http://localhost/download</location></version>"
                + "</product></feed>";
    }

    private UpdateCheckSettings check(String feed, UpdateCheckSettings settings) throws Exception {
        new UpdateChecker2(serve(feed), VersionInfo.getInstance(), null, false, null, settings).execute(null, null);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return settings;
    }

    @Test
    public void olderReleaseIsCheckedAndNotOffered() throws Exception {
        UpdateCheckSettings settings = check(feed("2001-01-01"), new UpdateCheckSettings());
        assertNotNull(settings.getLastCheckTime());
        assertNull(settings.getKnownLatestVersion());
        assertEquals("check=" + settings.getCheckInterval().getName().toLowerCase().replace(' ', '-'), query.substring(query.indexOf("check=")));
    }

    @Test
    public void newerReleaseWithinItsReminderTimeIsNotOfferedAgain() throws Exception {
        UpdateCheckSettings settings = new UpdateCheckSettings();
        settings.setKnownLatestVersion(DateFormats.createDate(2030, 1, 1));
        settings.setKnownLatestVersionNextRemindTime(new Date(System.currentTimeMillis() + 86400000L));
        check(feed("2020-01-01"), settings);
        assertNotNull(settings.getLastCheckTime());
        assertEquals(DateFormats.createDate(2030, 1, 1), settings.getKnownLatestVersion());
    }

    /** With a proxy set on the Check for New Version page, the check goes through that proxy. */
    @Test
    public void checkGoesThroughTheProxyOfItsSettings() throws Exception {
        URL proxy = serve(feed("2001-01-01"));
        UpdateCheckSettings settings = new UpdateCheckSettings();
        settings.setProxyHost("localhost");
        settings.setProxyPort(proxy.getPort());
        new UpdateChecker2(new URL("http://updates.example/autoupdate?type=x"), VersionInfo.getInstance(), null, false, null, settings).execute(null, null);
        assertEquals("updates.example", host);
        assertNotNull(settings.getLastCheckTime());
    }
}
