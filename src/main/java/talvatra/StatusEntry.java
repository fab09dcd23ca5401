/*
 * Mutable status record for one working-copy file: content and property status, node kind and
 * lock, with revision, author and date set separately. update merges in only the non-null values
 * given.
 */
package talvatra;

import java.io.File;
import java.util.Date;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public class StatusEntry {
	private File file;
	private SVNStatusType contentStatus, propertyStatus;
	private SVNNodeKind nodeKind;
	private SVNLock lock;
	private String author;
	private Date date;
	private long revision;

	public StatusEntry(File file, SVNStatusType contentStatus, SVNStatusType propertyStatus, SVNNodeKind nodeKind, SVNLock lock) {
		this.file = file;
		this.lock = lock;
		this.contentStatus = contentStatus;
		this.propertyStatus = propertyStatus;
		this.nodeKind = nodeKind;
	}

	public File getFile() {
		return file;
	}

	public SVNStatusType getContentStatus() {
		return contentStatus;
	}

	public SVNStatusType getPropertyStatus() {
		// Replaces a null with STATUS_NONE and stores it, so later calls return the same value.
		if (propertyStatus == null){
			propertyStatus = SVNStatusType.STATUS_NONE;	
		}
		return propertyStatus;
	}

	public SVNNodeKind getNodeKind() {
		return nodeKind;
	}

	public SVNLock getLock() {
		return lock;
	}

	public void setRevision(long revision) {
		this.revision = revision;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * A null argument keeps the current value, so a caller can change one aspect alone.
	 */
	public void update(SVNStatusType contentStatus, SVNStatusType propertyStatus, SVNNodeKind nodeKind) {
		if (contentStatus != null) {
			this.contentStatus = contentStatus;
		}

		if (propertyStatus != null) {
			this.propertyStatus = propertyStatus;
		}

		if (nodeKind != null) {
			this.nodeKind = nodeKind;
		}
	}
}
