/*
 * Stores log entries in a RandomAccessFile as records linked by 8-byte offsets, with -1 meaning
 * none. Each append links the new record after the stream's previous one, and the returned stream
 * makes its first record the child of the one just written. replay walks the records depth-first,
 * sending entries to the handler.
 */
package talvatra;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

class LogEntryStream {
	private final RandomAccessFile file;
	private long lastEntryOffset;
	private long pendingOffset;

	public static LogEntryStream create(RandomAccessFile file) throws IOException {
		Guard.checkCondition(file.length() == 0);
		return new LogEntryStream(file, -1);
	}

	private LogEntryStream(RandomAccessFile file, long pendingOffset) {
		this.file = file;
		this.pendingOffset = pendingOffset;
		this.lastEntryOffset=-1;
	}

	public void replay(ISVNLogEntryHandler handler, boolean ordered, long maxEntries) throws IOException {
		if (file.length() == 0) {
			return;
		}

		if (ordered) {
			replayTopLevel(handler, maxEntries);
		} else {
			replayChain(0, handler, maxEntries);
		}
	}

	public LogEntryStream append(SVNLogEntry logEntry, boolean hasChildEntry, boolean hasFileEntry) {
		try {
			long offset = file.getFilePointer();

			// Record: next offset, previous offset, first child offset, entry, visibility flag
			file.writeLong(-1);
			file.writeLong(lastEntryOffset);
			file.writeLong(-1);
			LogEntryFile.writeEntry(logEntry, file);

			if (lastEntryOffset != -1) {
				file.seek(lastEntryOffset);
				file.writeLong(offset);
			}

			lastEntryOffset = offset;

			if (pendingOffset != -1) {
				// Skips two longs to reach the parent's child field; this happens only for the
				// first record appended through a child stream.
				file.seek(pendingOffset + 8 + 8);
				file.writeLong(offset);
			}

			pendingOffset = -1;
			file.seek(file.length());
			// The flag is false only when a file entry has no child entry.
			file.writeBoolean(!hasFileEntry || hasChildEntry);
			return new LogEntryStream(file, offset);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	private void replayChain(long offset, ISVNLogEntryHandler handler, long maxEntries) throws IOException {
		while (offset != -1 && maxEntries > 0) {
			file.seek(offset);
			// Reads two longs so the pointer rests on the child field that replayEntry reads next.
			long nextSiblingOffset = file.readLong();
			long firstChildOffset = file.readLong();
			maxEntries = replayEntry(handler, maxEntries);
			offset = nextSiblingOffset;
		}
	}

	private void replayTopLevel(ISVNLogEntryHandler handler, long maxEntries) throws IOException {
		long offset = 0;

		file.seek(0);

		// Follows first fields from offset 0 to the last record; with records at 0, A and B it
		// stops at B, and the loop below replays B, A, 0 via second fields.
		while (true) {
			long firstRootEntryOffset = file.readLong();

			if (firstRootEntryOffset == -1) {
				break;
			}

			offset = firstRootEntryOffset;
			file.seek(offset);
		}

		while (offset != -1 && maxEntries > 0) {
			file.seek(offset);
			long firstChildOffset = file.readLong();
			long nextSiblingOffset = file.readLong();
			maxEntries = replayEntry(handler, maxEntries);
			offset = nextSiblingOffset;
		}
	}

	private long replayEntry(ISVNLogEntryHandler handler,
			long maxEntries) {
		try {
			long firstChildOffset = file.readLong();
			SVNLogEntry logEntry = LogEntryFile.readEntry(file.getFilePointer(), file);
			logEntry.setHasChildren(firstChildOffset >= 0);

			// An entry is sent if its own flag or a descendant's flag is set; readBoolean runs
			// first, so the pointer passes the flag either way.
			if (file.readBoolean() || hasVisibleChild(firstChildOffset)) {
				handler.handleLogEntry(logEntry);
				maxEntries--;
			}

			if (firstChildOffset == -1) {
				return maxEntries;
			}

			// Children are replayed without the caller's limit, and an EMPTY_ENTRY closes them,
			// even when the parent itself was not sent.
			replayChain(firstChildOffset, handler, Long.MAX_VALUE);
			handler.handleLogEntry(SVNLogEntry.EMPTY_ENTRY);
			return maxEntries;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	private boolean hasVisibleChild(long offset) throws IOException {
		if (offset == -1) {
			return false;
		}

		// Searches siblings and, through the third field, their descendants depth-first; the
		// finally block restores the caller's file position.
		long filePosition = file.getFilePointer();

		try {
			while (offset != -1) {
				file.seek(offset);
				long nextSiblingOffset = file.readLong();
				long firstChildOffset = file.readLong();

				long deletedChildOffset = file.readLong();
				LogEntryFile.readEntry(file.getFilePointer(), file);

				if (file.readBoolean()) {
					return true;
				} else if (deletedChildOffset != -1 && hasVisibleChild(deletedChildOffset)) {
					return true;
				}

				offset = nextSiblingOffset;
			}

			return false;
		} finally {
			file.seek(filePosition);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
