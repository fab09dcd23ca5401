/*
 * Wraps a working-copy file that is not a link, offering its bytes as a stream and its text
 * encoding as label and value. The encoding is read from the working revision's svnkit:charset and
 * svn:mime-type properties through a fresh repository client, then resolved by
 * charsetFromProperties, which is also usable on its own. create returns null rather than a model
 * for files that fail the link check.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class DiffModel implements Labeled, ContentSource, StringSupplier {
    private final File file;
    private final RepositoryPoolFactory clientProvider;

    public static String charsetFromProperties(Collection properties) {
        SvnProperty svnkitCharset = null;
        SvnProperty mimeType = null;
        for (Iterator i = properties.iterator(); i.hasNext();) {
            SvnProperty property = (SvnProperty) i.next();
            // When a name repeats, the later property wins.
            if (property.getName().equals("svnkit:charset"))
                svnkitCharset = property;
            else if (property.getName().equals("svn:mime-type"))
                mimeType = property;
        }
        // svnkit:charset takes precedence over any charset parameter in the MIME type.
        if (svnkitCharset != null && svnkitCharset.getText() != null)
            return svnkitCharset.getText();
        else if (mimeType != null && mimeType.getText() != null) {
            String mimeTypeString = mimeType.getText();
            // Non-text MIME types give null even if they carry a charset parameter.
            if (!SVNProperty.isTextMimeType(mimeTypeString))
                return null;
            // Example: "text/plain; charset = UTF-8" yields the segment "charset = UTF-8", which
            // is stripped of the key, spaces and "=" to give "UTF-8"; a segment like "charsetx=1"
            // is skipped because "x=1" does not start with "=".
            List mimeProperties = Formatter2.tokenize(mimeTypeString, ";", false);
            for (Iterator i = mimeProperties.iterator(); i.hasNext();) {
                String propertyString = ((String) i.next()).trim();
                if (!propertyString.startsWith("charset"))
                    continue;
                propertyString = propertyString.substring("charset".length()).trim();
                if (!propertyString.startsWith("="))
                    continue;
                propertyString = propertyString.substring("=".length()).trim();
                return propertyString;
            }
        }
        return null;
    }

    public static DiffModel create(FilePath path, Context context, RepositoryPoolFactory clientProvider) {
        File file = context.toFile(path);
        if (!FileLinkUtil.isNonLinkFile(file, false))
            return null;
        return new DiffModel(file, clientProvider);
    }

    private DiffModel(File file, RepositoryPoolFactory clientProvider) {
        super();
        Guard.requireNonNull(file);
        Guard.requireNonNull(clientProvider);
        Guard.checkCondition(FileLinkUtil.isNonLinkFile(file, false));
        this.file = file;
        this.clientProvider = clientProvider;
    }

    public InputStream openStream() throws FileNotFoundException {
        // Each call opens a new stream that the caller must close.
        return new FileInputStream(file);
    }

    public String getLabel() {
        // The client is created without cache and closed in finally; any SVNException makes the
        // result null.
        ClientHolder client = clientProvider.createRepositoryWithoutCache();
        try {
            SVNWCClient wcClient = client.createWCClient(null);
            List properties = new ArrayList();
            SVNPropertyData data = wcClient.doGetProperty(file, SVNProperty.MIME_TYPE, SVNRevision.WORKING, SVNRevision.WORKING);
            if (data != null)
                properties.add(SvnProperty.fromPropertyData(data));
            data = wcClient.doGetProperty(file, "svnkit:charset", SVNRevision.WORKING, SVNRevision.WORKING);
            if (data != null)
                properties.add(SvnProperty.fromPropertyData(data));
            return charsetFromProperties(properties);
        } catch (SVNException ex) {
            return null;
        } finally {
            client.close();
        }
    }

    public String getValue() {
        return getLabel();
    }
}
