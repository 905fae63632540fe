/*
 * Immutable pair of long bounds; no order between start and end is checked.
 */
package app.model;

public final class LongRange {
    public final long start;
    public final long end;

    public LongRange(long start, long end) {
        this.end = end;
        this.start = start;
    }
}
