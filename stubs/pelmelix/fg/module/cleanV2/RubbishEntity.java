/*
 * Stands in for the cleaning SDK's found-rubbish record (pelmelix.fg.module.cleanV2.RubbishEntity),
 * which no registry serves: part of the plain stand-in of the cleaning engine (see CleanManager).
 * One entry: its paths, their size, what it is, and its status (1 = to be cleaned, 0 = kept).
 */
package pelmelix.fg.module.cleanV2;

import java.util.List;

public class RubbishEntity implements Comparable<RubbishEntity> {
    private final List<String> rubbishKey;
    private final long size;
    private final String description;
    private final String packageName;
    private final String appName;
    private final boolean suggest;
    private int status;

    public RubbishEntity(List<String> rubbishKey, long size, String description, String packageName,
            String appName, boolean suggest) {
        this.rubbishKey = rubbishKey;
        this.size = size;
        this.description = description;
        this.packageName = packageName;
        this.appName = appName;
        this.suggest = suggest;
        // Suggested entries start selected for cleaning.
        this.status = suggest ? 1 : 0;
    }

    public List<String> getRubbishKey() {
        return rubbishKey;
    }

    public long getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Larger entries first. */
    @Override
    public int compareTo(RubbishEntity other) {
        return Long.compare(other.size, size);
    }
}
