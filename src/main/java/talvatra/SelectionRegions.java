/*
 * Builds a list of diff blocks. A block differ runs over the range checker, receiving this object
 * and the limit. The marks that setBounds records land in two boolean arrays, and diffSequences
 * turns those arrays into regions through this object as the factory. Primary regions become
 * DiffBlock objects and secondary ones become null.
 */
package talvatra;

import java.util.List;

public final class SelectionRegions implements IntQuadFactory, BoundsListener {
	private final IntRangeChecker model;
	private final LineMapping dataModel;
	/**
	 * One flag per index, sized by dataModel.firstLine(); the column array is sized by lastLine().
	 */
	private final boolean[] rowSelected;
	private final boolean[] colSelected;
	private final int limit;

	public SelectionRegions(IntRangeChecker model, LineMapping dataModel) {
		// Uses Integer.MAX_VALUE as the limit.
		this(model, dataModel, Integer.MAX_VALUE);
	}

	public SelectionRegions(IntRangeChecker model, LineMapping dataModel, int limit) {
		Preconditions.requireNotNull(model);
		Preconditions.requireNotNull(dataModel);

		this.model = model;
		this.dataModel = dataModel;
		this.rowSelected = new boolean[dataModel.firstLine()];
		this.colSelected = new boolean[dataModel.lastLine()];
		this.limit = limit;
	}

	public void setBounds(int startRow, int endRow, int startCol, int endCol) {
		// Both ranges are inclusive: startRow 2 and endRow 4 mark three rows. Each mapped index
		// may be marked only once, since a second mark fails the precondition; an index outside
		// the array throws ArrayIndexOutOfBoundsException.
		for (int row = startRow; row <= endRow; row++) {
			Preconditions.require(!this.rowSelected[this.dataModel.lineStart(row)]);
			this.rowSelected[this.dataModel.lineStart(row)] = true;
		}

		for (int col = startCol; col <= endCol; col++) {
			Preconditions.require(!this.colSelected[this.dataModel.lineEnd(col)]);
			this.colSelected[this.dataModel.lineEnd(col)] = true;
		}
	}

	public DiffBlock emptyRegion(int startRow, int endRow, int startCol, int endCol) {
		return null;
	}

	public DiffBlock createRegion(int startRow, int endRow, int startCol, int endCol) {
		return new DiffBlock(startRow, endRow, startCol, endCol);
	}

	public List collectResults() throws CancelException {
		// The differ runs first and is given this object, so any setBounds calls it makes fill the
		// arrays before diffSequences reads them.
		new BlockDiffer(this.model, this, this.limit).diff();
		return BooleanSequenceDiffer.diffSequences(this.rowSelected, this.colSelected, this);
	}

	public Object createPrimary(int startRow, int endRow, int startCol, int endCol) {
		return createRegion(startRow, endRow, startCol, endCol);
	}

	public Object createSecondary(int startRow, int endRow, int startCol, int endCol) {
		return emptyRegion(startRow, endRow, startCol, endCol);
	}
}
