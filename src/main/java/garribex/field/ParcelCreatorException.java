/*
 * Unchecked error raised when reflection cannot obtain a Parcelable class's CREATOR.
 */
package garribex.field;

public final class ParcelCreatorException extends RuntimeException {
    public ParcelCreatorException(String msg) {
        super(msg);
    }
}
