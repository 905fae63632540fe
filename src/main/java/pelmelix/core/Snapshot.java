/*
 * Immutable record of a result code, start and end times, and the CommandItem they relate to.
 */
package pelmelix.core;

public final class Snapshot {
    public final int code;
    public final long startTime;
    public final long endTime;
    public final CommandItem info;

    public Snapshot(int code, long startTime, long endTime, CommandItem info) {
        this.code = code;
        this.startTime = startTime;
        this.endTime = endTime;
        this.info = info;
    }
}
