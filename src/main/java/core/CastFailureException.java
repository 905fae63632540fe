/*
 * A ClassCastException subtype that carries a caller-supplied message.
 */
package core;

public final class CastFailureException extends ClassCastException {
    public CastFailureException(String message) {
        super(message);
    }
}
