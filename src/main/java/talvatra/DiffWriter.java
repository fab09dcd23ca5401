/*
 * Writes a diff between two repository URL/revision pairs, taken from a DiffRequest, into a local
 * file, with progress and cancellation passed through an SVN progress handler. format resolves
 * both URLs and revisions and gets a diff client from the ClientHolder. It installs a generator
 * carrying the request's diff options, streams the output into the file and returns a status
 * message.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.DefaultSVNDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class DiffWriter implements LabelBuilder {

    private final DiffRequest request;
    private final File outputFile;

    public DiffWriter(DiffRequest request, File outputFile) {
        this.request = request;
        this.outputFile = outputFile;
    }

    public String format(final ClientHolder clientHolder, final DoubleValueListener progressDialog, CancelToken cancelToken) throws SVNException {
        // The same token goes into the progress handler below, so it is activated before any
        // repository work starts.
        cancelToken.setActive(true);
        SVNURL svnUrl1 = request.getSourceUrl().toSvnUrl();
        SVNURL svnUrl2 = request.getTargetUrl().toSvnUrl();
        SVNRevision revision1 = SessionTask2.toRevision(request.getSourceRevision());
        SVNRevision revision2 = SessionTask2.toRevision(request.getTargetRevision());

        SessionTask2.LOG.debug("Diff " + request.getSourceUrl() + " (" + request.getSourceRevision() + ") and "
            + request.getTargetUrl() + " (" + request.getTargetRevision() + ");"
            + request.getDepth() + ";" + request.isIgnoreAncestry());

        try {
            SVNDiffClient client = clientHolder.createDiffClient(new SvnProgressHandler(progressDialog, cancelToken));

            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                DefaultSVNDiffGenerator generator = new DefaultSVNDiffGenerator();
                generator.setDiffOptions(request.getDiffOptions());

                client.setDiffGenerator(generator);
                // Ancestry is used unless the request asks to ignore it, hence the negation.
                client.doDiff(svnUrl1, revision1, svnUrl2, revision2,
                    request.getDepth().getSvnDepth(), !request.isIgnoreAncestry(), out);
            } finally {
                // The output stream is closed even when doDiff throws, so no handle on the file
                // stays open.
                out.close();
            }
            return "File successfully created.";
        } catch (IOException e) {
            // I/O failures on the output file are wrapped unchecked, while SVNException passes
            // through as declared.
            throw new UnexpectedStateException(e);
        }
    }
}
