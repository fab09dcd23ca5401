/*
 * Holds the token, comment, creation and expiry dates and owner of an SVNKit lock, built only
 * through from; all fields are final and set once.
 */
package talvatra;

import java.util.Date;

import org.tmatesoft.svn.core.SVNLock;

public final class LockInfo {
    /**
     * Returns null for a null lock or one without an ID, so any LockInfo has a non-null token.
     */
    public static LockInfo from(SVNLock lock) {
        return lock != null && lock.getID() != null
                ? new LockInfo(lock.getID(), lock.getComment(), lock.getCreationDate(), lock.getExpirationDate(), lock.getOwner())
                : null;
    }

    private final String token;
    private final String owner;
    private final Date created;
    private final Date expires;
    private final String comment;

    /**
     * Parameter order differs from field order: comment comes second and owner last, matching the
     * call in from.
     */
    private LockInfo(String token, String comment, Date created, Date expires, String owner) {
        this.token = token;
        this.comment = comment;
        this.created = created;
        this.expires = expires;
        this.owner = owner;
    }

    public String getToken() {
        return this.token;
    }

    public String getComment() {
        return this.comment;
    }

    public Date getCreationDate() {
        return this.created;
    }

    public Date getExpirationDate() {
        return this.expires;
    }

    public String getOwner() {
        return this.owner;
    }
}
