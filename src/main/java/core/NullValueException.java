/*
 * A NullPointerException subtype that carries a caller-supplied message.
 */
package core;

public final class NullValueException extends NullPointerException {
    public NullValueException(String message) {
        super(message);
    }
}
