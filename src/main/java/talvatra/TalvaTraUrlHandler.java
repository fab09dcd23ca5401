package talvatra;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handler of the "talvatra" protocol. Such URLs name actions of the program, handled by the link
 * listeners; they have no content to open.
 */
final class TalvaTraUrlHandler extends URLStreamHandler {
  TalvaTraUrlHandler(TalvaTraUrlHandlerFactory factory) {
  }

  protected URLConnection openConnection(URL url) throws IOException {
    throw new IOException("No content for " + url);
  }
}
