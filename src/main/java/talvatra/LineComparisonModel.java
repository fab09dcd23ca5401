/*
 * Grid model over two line arrays and two entry lists: width counts left lines, height counts
 * right lines, and column and row labels are the texts of the left and right items, cast to
 * FlaggedDocumentNode. createView hands all four inputs to DiffSequences with the given options.
 */
package talvatra;

final class LineComparisonModel implements DiffSource, ViewModel, IndexedLabelProvider
{
	private final int[] leftLines;
	private final int[] rightLines;
	private final EntryList leftItems;
 	private final EntryList rightItems;

	public LineComparisonModel(int[] lines1, int[] lines2, EntryList items1, EntryList items2)
	{
		this.leftLines = lines1;
		this.rightLines = lines2;
		this.leftItems = items1;
		this.rightItems = items2;
	}

	public SequenceComparator createView(MatchOptions options)
	{
		return new DiffSequences( this.leftLines,this.rightLines,this.leftItems, this.rightItems, options );
	}



	public int getWidth()
	{
		return leftLines.length;
	}



	public int getHeight()
	{
		return rightLines.length;
	}




	public String labelFor(int column)
	{
		return ((FlaggedDocumentNode)leftItems.getItem(column)).getText();
	}



	public String descriptionFor(int row)
	{
		return ((FlaggedDocumentNode)rightItems.getItem(row)).getText();
	}



	public boolean isSelectable(int column, int row)
	{
		// A cell is selectable only where the left and right items have equal names.
		return leftItems.getItemName(column).equals( rightItems.getItemName(row) );
	}

	public EntryList getLeftItems()
	{
		return leftItems;
	}

	public EntryList getRightItems()
	{
		return rightItems;
	}
}
