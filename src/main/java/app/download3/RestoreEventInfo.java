/*
 * Mutable holder for a package name and one int code, where getCode and getErrorCode read the same
 * field.
 */
package app.download3;

/**
 * A restore event for one package, handed to the download listeners: the package and the
 * state or error code that came with the event.
 */
public final class RestoreEventInfo {
    private String packageName;
    private int code;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** The code under the name the restore screens read it by. */
    public int getErrorCode() {
        // Returns the field that setCode writes, so the two getters always agree.
        return code;
    }
}
