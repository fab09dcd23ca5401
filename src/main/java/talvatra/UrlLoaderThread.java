/*
 * Background thread that downloads a listing from a URL, parses it and hands the outcome back
 * through two value holders: the parsed result goes to onSuccess, and a ConfigException or
 * IOException goes to onFailure.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class UrlLoaderThread extends Thread
{
    final URL url;
    final UpdateCheckSettings settings;
    final ValueHolder onSuccess;
    final ValueHolder onFailure;

    UrlLoaderThread(String s, URL url0, UpdateCheckSettings settings0, ValueHolder onSuccess0, ValueHolder onFailure0)
    {
        super(s);
        url = url0;
        settings = settings0;
        onSuccess = onSuccess0;
        onFailure = onFailure0;
    }

    public void run()
    {
        try {
            InputStream is = UpdateChecker2.openConnection(url, settings).getInputStream();
            try {
                ListingParser parser = new ListingParser(is);
                onSuccess.setValue(parser.parse());
            } finally {
                // Closed in finally so a parse failure still releases the connection stream.
                is.close();
            }
        } catch (ConfigException e) {
            onFailure.setValue(e);
        } catch (IOException e) {
            onFailure.setValue(e);
        }
    }
}
