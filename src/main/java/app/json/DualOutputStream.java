/*
 * OutputStream that forwards every byte to one of two targets chosen by mode. Mode 0 writes to a
 * DataOutput; any other mode puts bytes into a ByteBuffer. The target's actual type must match the
 * mode, or each write throws ClassCastException.
 */
package app.json;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class DualOutputStream extends OutputStream {

    public final int mode;
    public final Object target;

    public DualOutputStream(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void write(int b) throws IOException {
        switch (mode) {
            case 0:
                ((DataOutput) target).write(b);
                return;
            default:
                ((ByteBuffer) target).put((byte) b);
                return;
        }
    }

    @Override
    public void write(byte[] data) throws IOException {
        switch (mode) {
            case 0:
                ((DataOutput) target).write(data, 0, data.length);
                return;
            default:
                // In ByteBuffer mode this defers to OutputStream's own array write, which ends up
                // in the three-argument write below.
                super.write(data);
        }
    }

    @Override
    public void write(byte[] data, int off, int len) {
        switch (mode) {
            case 0:
                try {
                    ((DataOutput) target).write(data, off, len);
                    return;
                } catch (Throwable e) {
                    // The checked IOException from DataOutput is rethrown unchanged even though
                    // this override declares no exceptions.
                    throw rethrowUnchecked(e);
                }
            default:
                ((ByteBuffer) target).put(data, off, len);
                return;
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, leave a method that declares none.
     * The method never actually returns; its return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
