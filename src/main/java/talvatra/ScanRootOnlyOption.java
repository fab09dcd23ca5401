/*
 * Holds one flag for whether only root directories are scanned, false by default. It is written,
 * and read back with its current value as the fallback, under the key "scanRootOnly".
 */
package talvatra;

/**
 * Option whether only the root directories are scanned.
 */
public final class ScanRootOnlyOption implements Handler2 {
	private boolean scanRootOnly;

	public boolean isScanRootOnly() {
		return scanRootOnly;
	}

	public void setScanRootOnly(boolean scanRootOnly) {
		this.scanRootOnly = scanRootOnly;
	}

	public void visitFile(KeymapWriter writer) {
		writer.writeBoolean("scanRootOnly", scanRootOnly);
	}

	public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
		scanRootOnly = reader.readBoolean("scanRootOnly", scanRootOnly);
	}
}
