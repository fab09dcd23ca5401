package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Segment;

/**
 * Pool of reusable Segment instances.
 */
class SegmentPool {

    private static SegmentPool INSTANCE = new SegmentPool();

    /**
     * Returns the instance of the pool.
     */
    public static SegmentPool getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a Segment from the pool. If the pool is empty, a new
     * Segment is created.
     *
     * @return the Segment.
     */
    public static Segment obtain() {
        return getInstance().take();
    }

    /**
     * Returns the Segment back to the pool.
     *
     * @param s the Segment to return to the pool,
     */
    public static void release(Segment s) {
        getInstance().give(s);
    }

    private List pool;

    public SegmentPool() {
        pool = new ArrayList(11);
    }

    /**
     * Returns a segment from the pool, or creates a new one if no
     * segments available.
     *
     * @return the segment
     */
    public Segment take() {
        synchronized (this) {
            int len = pool.size();
            if (len > 0) {
                // Takes from the end, so the pool works as a stack and removal is cheap.
                return (Segment) pool.remove(len - 1);
            }
        }
        // Only SegmentAdapter instances can be returned to the pool; other Segments are ignored by
        // give.
        return new SegmentAdapter(null);
    }

    /**
     * Returns a segment to the pool; only segments created by the pool are kept.
     *
     * @param s the segment to return to the pool
     */
    public void give(Segment s) {
        if (s instanceof SegmentAdapter) {
            synchronized (this) {
                // Clearing the array drops the reference to the caller's text, so a reused segment
                // never exposes old contents.
                s.array = null;
                s.count = 0;
                pool.add(s);
            }
        }
    }
}
