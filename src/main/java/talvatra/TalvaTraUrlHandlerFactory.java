package talvatra;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

final class TalvaTraUrlHandlerFactory implements URLStreamHandlerFactory {
  public URLStreamHandler createURLStreamHandler(String protocol) {
    // Only the exact, case-sensitive "talvatra" protocol. Null lets Java use its default handler.
    if (protocol.equals("talvatra")) {
      return new TalvaTraUrlHandler(this);
    }
    return null;
  }
}
