/*
 * Diffs the two sequences of a DiffSource under MatchOptions. buildBlocks makes a comparator view,
 * finds matching blocks with SelectionRegions, merges them with DiffHunkMerger and refines them
 * through DiffHunks. computeChanges then turns each block into a LineRange.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceDiffer {

    private static final Logger2 LOG = LoggerFactory2.getLogger("q.compare.sequence");

    private final DiffSource sequences;
    private final boolean refine;

    /**
     * When true, block finding gets a maximum match size derived from the combined input length.
     */
    private final boolean limitBlockSize;
    private final MatchOptions settings;

    public SequenceDiffer(DiffSource sequences, boolean refine, MatchOptions settings) {
        this(sequences, refine, settings, true);
    }

    public SequenceDiffer(DiffSource sequences, boolean refine, MatchOptions settings, boolean limitBlockSize) {
        this.sequences = sequences;
        this.refine = refine;
        this.settings = settings;
        this.limitBlockSize = limitBlockSize;
    }

    public List computeChanges() throws CancelException {
        List blocks = buildBlocks();
        return toChanges(blocks);
    }

    public List buildBlocks() throws CancelException {
        LOG.info("Starting building blocks");
        AbstractSequenceComparator seqs = (AbstractSequenceComparator) sequences.createView(settings);
        LineDiffMapper comparator = new LineDiffMapper(seqs, new IndexFlagFilter(true), settings);

        SelectionRegions finder;

        if (limitBlockSize) {
            // Example: lengths summing to 100,000 give 100,000^0.4 = 100, which is raised to the
            // floor of 256. A sum of 10,000,000 gives 630.
            int maxMatchSize = Math.max(256, (int) Math.pow(seqs.getFirstLength() + seqs.getSecondLength(), 0.4));
            finder = new SelectionRegions(comparator, comparator, maxMatchSize);
        } else {
            finder = new SelectionRegions(comparator, comparator);
        }

        List rawBlocks = finder.collectResults();

        LOG.info("Blocks built");

        DiffHunkMerger collapser = new DiffHunkMerger(seqs, seqs);
        collapser.mergeAll(rawBlocks);

        List opcodes = DiffHunks.refineHunks(rawBlocks, sequences, collapser);

        // refine true returns the refined blocks; false returns DiffHunks.gapsBetween of them
        // instead.
        List blocks = refine ? opcodes : DiffHunks.gapsBetween(opcodes, sequences);

        LOG.info("Blocks refined");

        return blocks;
    }

    private static List toChanges(List blocks) {
        Iterator i;
        List list = new ArrayList();
        i = blocks.iterator();
        while (i.hasNext()) {
            DiffBlock block = (DiffBlock) i.next();

            // Both end indices go unchanged into the LineRange positions named leftCount and
            // rightCount, and backwards is always false.
            int leftStart = block.getStartA();
            int leftCount = block.getEndA();
            int rightStart = block.getStartB();
            int rightCount = block.getEndB();

            boolean backwards = false;

            list.add(new LineRange(leftStart, leftCount, rightStart, rightCount, backwards));
        }
        return list;
    }
}
