/*
 * Throwable that carries only a message; fillInStackTrace returns itself, so no stack frames are
 * recorded.
 */
package exception;

public final class StacklessException extends Throwable {
    private static final long serialVersionUID = -4649703670690200604L;

    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public StacklessException(String msg) {
        super(msg);
    }
}
