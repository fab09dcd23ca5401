package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Repository lookups that open a session for the given URL and close it again.
 */
public final class SvnRevisionUtil {

    public static Handler3 getRepositoryRoot(Handler3 url, SvnRepositoryOpener clients) throws SVNException {
        SVNRepository repository = clients.openRepository(url, false);
        try {
            return Handler3.fromSvnUrl(repository.getRepositoryRoot(true));
        } finally {
            repository.closeSession();
        }
    }

    public static long getLatestRevision(Handler3 url, SvnRepositoryOpener clients) throws SVNException {
        SVNRepository repository = clients.openRepository(url, false);
        try {
            return repository.getLatestRevision();
        } finally {
            repository.closeSession();
        }
    }

    /**
     * The revision that was the youngest at the given date.
     */
    public static long getRevisionAt(Handler3 url, Date date, SvnRepositoryOpener clients) throws SVNException {
        SVNRepository repository = clients.openRepository(url, false);
        try {
            return repository.getDatedRevision(date);
        } finally {
            repository.closeSession();
        }
    }

    /**
     * The SVNDirEntry objects of the directory at url in the given revision; a revision that is not
     * a number means HEAD.
     */
    public static List listEntries(Handler3 url, SVNRevision revision, SvnRepositoryOpener clients) throws SVNException {
        SVNRepository repository = clients.openRepository(url, false);
        try {
            long number = revision.getNumber() >= 0 ? revision.getNumber() : -1;
            return new ArrayList(repository.getDir("", number, null, (Collection) null));
        } finally {
            repository.closeSession();
        }
    }

    private SvnRevisionUtil() {
    }
}
