// Stand-in for an https server of SVNKit 1.3.5's time, which can't be had here: SVNKit 1.3.5 opens
// each https socket with SSLv3 only, which Debian's OpenSSL (so Apache's mod_ssl) no longer speaks.
// The relay takes SSLv3 (and TLSv1.2) connections on localhost with the server certificate of a
// keystore, wants (does not need) a client certificate and accepts any (asks for none with
// -Dsvnrelay.noClientCert=true), and hands the bytes on both ways to Apache's plain http port. Its
// JVM, like the program's, needs sslv3.security beside this file (java
// -Djava.security.properties=sslv3.security), or the JDK refuses SSLv3. The keystore:
// keytool -genkeypair -keyalg RSA -dname CN=localhost -storetype PKCS12 -keystore KEYSTORE -storepass PASSWORD
// Start: java -Djava.security.properties=sslv3.security [-Dsvnrelay.noClientCert=true] -cp talvatra.jar svnrelay.SslRelay LISTEN_PORT HTTP_PORT KEYSTORE PASSWORD [HTTP_HOST]
package svnrelay;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class SslRelay {

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args.length > 4 ? args[4] : "localhost", Integer.parseInt(args[1]), new File(args[2]), args[3]);
        System.out.println("https relay on localhost:" + args[0] + " to http at " + (args.length > 4 ? args[4] : "localhost") + ":" + args[1]);
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Listens on the port (0: a free one) of localhost and relays each connection to the http server; answers the port. */
    public static int start(int port, String host, int serverPort, File keyStore, String password)
            throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keyStore);
        try {
            keys.load(in, password.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), new TrustManager[] {new AnyClient()}, null);
        SSLServerSocket listener = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50,
                InetAddress.getByName("localhost"));
        listener.setEnabledProtocols(new String[] {"SSLv3", "TLSv1.2"});
        listener.setWantClientAuth(!Boolean.getBoolean("svnrelay.noClientCert"));
        SvnRelay.acceptAll(listener, host, serverPort, new SvnRelay.Connection() {
            public void relay(Socket client, Socket server) {
                pipe(client, server);
                pipe(server, client);
            }
        });
        return listener.getLocalPort();
    }

    private static void pipe(final Socket from, final Socket to) {
        SvnRelay.daemon(new Runnable() {
            public void run() {
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException closed) {
                    // one side closed the connection, or the handshake failed
                } finally {
                    SvnRelay.close(from, to);
                }
            }
        });
    }

    /** Trusts any client certificate: the client's certificate is asked for and taken, not checked. */
    private static final class AnyClient implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
