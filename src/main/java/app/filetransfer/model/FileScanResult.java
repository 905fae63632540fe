/*
 * Holds two lists that are created empty and never replaced, so callers fill them in place, plus
 * an elapsed time in milliseconds.
 */
package app.filetransfer.model;

import java.util.ArrayList;
import java.util.List;

/** What DeleteFilesTask hands back: the files it deleted, those it could not, and how long it took. */
public class FileScanResult {
    public final List systemFiles = new ArrayList();
    public final List otherFiles = new ArrayList();
    public long scanTimeMillis;
}
