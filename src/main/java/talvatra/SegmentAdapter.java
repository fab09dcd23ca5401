package talvatra;

import javax.swing.text.Segment;

/**
 * Segment subclass built only through the tag-taking constructor.
 */
class SegmentAdapter extends Segment {

    private SegmentAdapter() {
    }

    // Gives other classes access to the private constructor
    SegmentAdapter(EmptyMarker2 tag) {
        this();
    }
}
