package app.layouts;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.media.LayoutType;
import app.media.StripSection;

/**
 * Lays out the items of one strip of a video library: in a row, or in a column for a vertical
 * strip. A grid row (two items of a grid widget) fills the width and does not scroll.
 */
public class StripLayoutManager extends LinearLayoutManager {
    public final StripSection section;

    public StripLayoutManager(StripSection section) {
        // LinearLayoutManager does not use the context it is given.
        super(null, section.options != null && section.options.layout == LayoutType.VERTICAL ? VERTICAL : HORIZONTAL, false);
        this.section = section;
    }

    @Override
    public boolean canScrollHorizontally() {
        return (section.options == null || section.options.layout != LayoutType.GRID) && super.canScrollHorizontally();
    }
}
