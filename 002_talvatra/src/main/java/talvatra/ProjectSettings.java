package talvatra;

/**
 * Project settings: whether a project is opened in a new window (true), in the current one (false), or the user
 * is asked each time (null).
 */
public final class ProjectSettings implements Handler2 {
	private Boolean flag;

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public void visitFile(KeymapWriter writer) {
		writer.setBoxedBoolean("openInNewWindow", flag);
	}

	public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
		flag = reader.getBooleanObject("openInNewWindow", flag);
	}
}
