/*
 * Holds the three sides of a comparison. Each side is an SvnDocument paired with its own
 * OrderedItemList, and an optional extra accumulator comes alongside them. The constructor builds
 * the documents with change markers taken from the color settings. It links the three lists
 * through EQUAL merge sides, so the third list is joined to both others. It registers one shared
 * RefCountedIdPool as a listener on each document root. Getters expose each side and its enabled
 * flag.
 */
package talvatra;

public final class ComparisonModel {
	/**
	 * One pool serves all three document roots and the extra accumulator.
	 */
	private final RefCountedIdPool cache = new RefCountedIdPool();

	/**
	 * The three flags are only stored and reported back; construction does not depend on them.
	 */
	private final boolean first;
	private final boolean second;
	private final boolean third;

	private final SvnDocument firstRevision;
	private final OrderedItemList firstListener;
	private final SvnDocument secondRevision;
	private final OrderedItemList secondListener;
	private final SvnDocument thirdRevision;
	private final OrderedItemList thirdListener;
	private final ListAccumulator extra;

	public ComparisonModel(boolean supportFile1, boolean supportFile2, boolean supportFile3,
			boolean first, boolean second, boolean third,
			CharBuffer revision1, CharBuffer revision2, CharBuffer revision3,
			CharBuffer extra, ConflictColorSettings context) {
		this.first = first;
		this.second = second;
		this.third = third;

		// The first side's markers come from create(context, true), the second from
		// create(context, false) and the third from createReversed, so the sides differ only in
		// marker direction and their own text.
		firstRevision = new SvnDocument(ChangeMarkers.create(context, true), createRevisionModel(supportFile1), revision1, NodeFactory.INSTANCE);
		firstListener = new OrderedItemList(this);
		secondRevision = new SvnDocument(ChangeMarkers.create(context, false), createRevisionModel(supportFile2), revision2, NodeFactory.INSTANCE);
		secondListener = new OrderedItemList(this);
		thirdRevision = new SvnDocument(ChangeMarkers.createReversed(context), createRevisionModel(supportFile3), revision3, NodeFactory.INSTANCE);
		thirdListener = new OrderedItemList(this);
		// When no extra buffer is given, getExtra returns null.
		this.extra = extra != null ? new ListAccumulator(extra, cache) : null;

		// Both MergeSide objects attach to the same MergeSelection on the third list. That
		// selection then records both of them as its endpoints, which links the third side to each
		// of the others.
		MergeSide sameLeft1 = new MergeSide(firstListener, ItemStatus.EQUAL);
		MergeSide sameLeft2 = new MergeSide(secondListener, ItemStatus.EQUAL);
		MergeSelection sameRight = new MergeSelection(thirdListener, ItemStatus.EQUAL);
		sameLeft1.attach(sameRight);
		sameLeft2.attach(sameRight);
		sameRight.setEndpoints(sameLeft1, sameLeft2);

		// The pool is added as a listener only after all three documents exist.
		firstRevision.getRoot().addListener(cache);
		secondRevision.getRoot().addListener(cache);
		thirdRevision.getRoot().addListener(cache);
	}

	public SvnDocument getFirstRevision() {
		return firstRevision;
	}

	public OrderedItemList getFirstListener() {
		return firstListener;
	}

	public boolean isFirstEnabled() {
		return first;
	}

	public SvnDocument getSecondRevision() {
		return secondRevision;
	}

	public OrderedItemList getSecondListener() {
		return secondListener;
	}

	public boolean isSecondEnabled() {
		return second;
	}

	public SvnDocument getThirdRevision() {
		return thirdRevision;
	}

	public OrderedItemList getThirdListener() {
		return thirdListener;
	}

	public boolean isThirdEnabled() {
		return third;
	}

	public ListAccumulator getExtra() {
		return extra;
	}

	public RefCountedIdPool getCache() {
		return cache;
	}

	private static SvnDocumentEditor createRevisionModel(boolean supportFile) {
		// With file support the editor uses a FirstOperandSelector; without it a plain editor is
		// used.
		if (supportFile) {
			return DocumentEditor.create(new FirstOperandSelector());
		} else {
			return PlainDocumentEditors.create();
		}
	}
}
