/*
 * Mutable record of one part of a download: its URL, byte range, bytes finished so far, total
 * length and target path.
 */
package app.dispatch;

public final class DownloadPartialInfo {
    public int partId;
    public String tag;
    public String url;
    public long start;
    public long end;
    public long finishedBytes;
    public long totalLength;
    public String path;

    public DownloadPartialInfo(int id, String tag, String url, long start, long end, long len, String path) {
        partId = id;
        this.tag = tag;
        this.url = url;
        this.start = start;
        this.end = end;
        finishedBytes = 0L;
        totalLength = len;
        this.path = path;
    }

    /**
     * Takes the text after the last slash. For example, "/data/a/b.apk" gives "b.apk". A path with
     * no slash is returned whole, since -1 + 1 is 0. A trailing slash gives an empty name, and a
     * null path throws NullPointerException.
     */
    public final String getFileName() {
        int idx = path.lastIndexOf("/");
        return path.substring(idx + 1);
    }

    @Override
    public final String toString() {
        String s = "PartialInfo{";
        s = s + "id=" + partId + ", ";
        s = s + "tag='" + tag + "', ";
        s = s + "url='" + url + "', ";
        s = s + "start=" + start + ", ";
        s = s + "end=" + end + ", ";
        s = s + "finished=" + finishedBytes + ", ";
        s = s + "total_length=" + totalLength + ", ";
        s = s + "path='" + path + "', ";
        // The last two entries are fixed text and are not read from any field.
        s = s + "mDownloadDir='null', ";
        s = s + "isLast=false}";
        return s;
    }

    /**
     * Leaves every field at its default of 0 or null, so getFileName throws until path is
     * assigned.
     */
    public DownloadPartialInfo() {
    }
}
