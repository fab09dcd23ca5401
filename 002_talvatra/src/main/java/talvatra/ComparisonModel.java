package talvatra;

/**
 * Three-way comparison model with two side documents and a result document. All three report
 * changes to one shared ChangeTracker.
 */
public final class ComparisonModel {
	private final ChangeTracker cache = new ChangeTracker();

	private final boolean first;
	private final boolean second;
	private final boolean third;

	private final SvnDocument firstRevision;
	private final ComparisonSide firstListener;
	private final SvnDocument secondRevision;
	private final ComparisonSide secondListener;
	private final SvnDocument thirdRevision;
	private final ComparisonSide thirdListener;
	private final ExtraRevision extra;

	/**
	 * The supportFile flags choose the content loader for each document, while first, second and
	 * third are only stored as enabled flags.
	 */
	public ComparisonModel(boolean supportFile1, boolean supportFile2, boolean supportFile3,
			boolean first, boolean second, boolean third,
			RevisionSource revision1, RevisionSource revision2, RevisionSource revision3,
			RevisionSource extra, ComparisonContext context) {
		this.first = first;
		this.second = second;
		this.third = third;

		// The first two documents use side options (true, false) and the third uses result
		// options.
		firstRevision = new SvnDocument(DocumentOptions.forSide(context, true), createRevisionModel(supportFile1), revision1, DocumentMode.DEFAULT);
		firstListener = new ComparisonSide(this);
		secondRevision = new SvnDocument(DocumentOptions.forSide(context, false), createRevisionModel(supportFile2), revision2, DocumentMode.DEFAULT);
		secondListener = new ComparisonSide(this);
		thirdRevision = new SvnDocument(DocumentOptions.forResult(context), createRevisionModel(supportFile3), revision3, DocumentMode.DEFAULT);
		thirdListener = new ComparisonSide(this);
		// extra is optional; when it is null, getExtra() returns null.
		this.extra = extra != null ? new ExtraRevision(extra, cache) : null;

		// Each side links to the result by EQUAL status and the result links back to both, so
		// matching blocks are tied together in both directions.
		SideLink sameLeft1 = new SideLink(firstListener, ItemStatus.EQUAL);
		SideLink sameLeft2 = new SideLink(secondListener, ItemStatus.EQUAL);
		CenterLink sameRight = new CenterLink(thirdListener, ItemStatus.EQUAL);
		sameLeft1.connect(sameRight);
		sameLeft2.connect(sameRight);
		sameRight.connect(sameLeft1, sameLeft2);

		firstRevision.getRoot().addChangeListener(cache);
		secondRevision.getRoot().addChangeListener(cache);
		thirdRevision.getRoot().addChangeListener(cache);
	}

	public SvnDocument getFirstRevision() {
		return firstRevision;
	}

	public ComparisonSide getFirstListener() {
		return firstListener;
	}

	public boolean isFirstEnabled() {
		return first;
	}

	public SvnDocument getSecondRevision() {
		return secondRevision;
	}

	public ComparisonSide getSecondListener() {
		return secondListener;
	}

	public boolean isSecondEnabled() {
		return second;
	}

	public SvnDocument getThirdRevision() {
		return thirdRevision;
	}

	public ComparisonSide getThirdListener() {
		return thirdListener;
	}

	public boolean isThirdEnabled() {
		return third;
	}

	public ExtraRevision getExtra() {
		return extra;
	}

	public ChangeTracker getCache() {
		return cache;
	}

	/**
	 * Without file support an empty loader is used; with it, file content is loaded through a
	 * cache.
	 */
	private static ContentLoader createRevisionModel(boolean supportFile) {
		if (supportFile) {
			return CachingContentLoader.wrap(new FileContentLoader());
		} else {
			return EmptyContentLoader.getInstance();
		}
	}
}
