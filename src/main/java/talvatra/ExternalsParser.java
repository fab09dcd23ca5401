/*
 * Converts between the text of an svn:externals property and CopyTarget objects. Reading uses
 * SVNKit's parser and turns each definition into a CopyTarget holding the local path, the decoded
 * source URL and the operative and peg revisions. Writing sorts the targets and emits one
 * definition per line. It uses the "path -r N url" form when peg and operative revisions agree and
 * the name parses as a URL, and otherwise the "-r N url@peg path" form.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNEncodingUtil;
import org.tmatesoft.svn.core.internal.wc.SVNExternal;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class ExternalsParser {
    /**
     * The URI-encoded form of "^/", used to recognise repository-relative names after encoding so
     * that the literal ^/ prefix can be written back.
     */
    private static final String rootPrefix = SVNEncodingUtil.uriEncode("^/");

    public static String formatExternals(Collection collection) {
        // With no targets the result is null, not an empty string.
        if (collection.isEmpty()) {
            return null;
        }

        List list = new ArrayList(collection);
        // Sorting by the comparator fixes the line order, independent of the collection's
        // iteration order.
        Collections.sort(list, new CopyTargetUrlComparator());

        boolean first = true;
        StringBuffer buffer = new StringBuffer();

        for (Iterator it = list.iterator(); it.hasNext();) {
            CopyTarget target = (CopyTarget) it.next();

            if (!first) {
                buffer.append("\n");
            }

            Long l = target.getPegRevision();
            // The peg and operative revisions are compared with a null-aware equality, so two
            // nulls count as equal.
            boolean sameRevisions = CompareUtils.equalsNullSafe(l, target.getRevision());
            boolean validUrl;

            try {
                // The parse result is discarded; the call only tests the name. If it throws
                // SVNException, validUrl is false and the peg-capable form below is written.
                Handler3.fromDecodedUrl(target.getName());
                validUrl = true;
            } catch (SVNException e) {
                validUrl = false;
            }

            String s = SVNEncodingUtil.uriEncode(target.getName());
            if (s.startsWith(rootPrefix)) {
                s = new StringBuffer().append("^/").append(s.substring(rootPrefix.length())).toString();
            }

            // new format "path -r N url" only where no differing peg revision is needed
            if (sameRevisions && validUrl) {
                buffer.append(target.getUrl().getPath().substring(1));

                if (target.getRevision() != null) {
                    buffer.append(" -r ");
                    buffer.append(target.getRevision());
                }

                buffer.append(" ");
                buffer.append(s);
            } else {
                if (target.getRevision() != null) {
                    buffer.append("-r ");
                    buffer.append(target.getRevision());
                    buffer.append(" ");
                }

                buffer.append(s);

                if (l != null) {
                    buffer.append("@");
                    buffer.append(l);
                }

                buffer.append(" ");
                buffer.append(target.getUrl().getPath().substring(1));
            }

            first = false;
        }

        return buffer.toString();
    }

    public static List parseExternals(String s, boolean flag) throws SVNException {
        if (s == null) {
            return Collections.EMPTY_LIST;
        }

        List list = new ArrayList();

        SVNExternal[] externals = SVNExternal.parseExternals("", s);
        for (int i = 0; i < externals.length; i++) {
            SVNExternal external = externals[i];

            if (!flag) {
                SVNURL svnurl1 = SVNURL.parseURIDecoded("svn://localhost");
                external.resolveURL(svnurl1, buildPlaceholderUrl(svnurl1, external));
            }

            CopyTarget target = new CopyTarget();
            target.setUrl(RepositoryPath.fromString(external.getPath()));
            target.setName(SVNEncodingUtil.uriDecode(external.getUnresolvedUrl()));

            // Only non-negative revision numbers are kept. A missing revision, or one whose number
            // is negative, becomes null.
            Long l = external.getRevision() != null && external.getRevision().getNumber() >= 0L ? new Long(external.getRevision().getNumber()) : null;
            target.setRevision(l);
            // If there is no peg revision, the operative revision l is used. A HEAD peg becomes
            // null, and any other peg keeps its number.
            target.setPegRevision(external.getPegRevision() != null ? (external.getPegRevision() == SVNRevision.HEAD ? null : new Long(external.getPegRevision().getNumber())) : l);

            list.add(target);
        }

        return list;
    }

    // a dummy URL deep enough that relative external URLs can be resolved against it
    private static SVNURL buildPlaceholderUrl(SVNURL svnurl, SVNExternal external) throws SVNException {
        StringBuffer buffer = new StringBuffer();
        int i = Formatter2.tokenize(external.getPath(), "/", false).size() + 1;

        for (int j = 0; j < i; j++) {
            buffer.append("/x");
        }

        return SVNURL.parseURIDecoded(new StringBuffer().append(svnurl.toDecodedString()).append(buffer.toString()).toString());
    }
}
