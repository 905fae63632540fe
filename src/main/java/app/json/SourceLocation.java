/*
 * Immutable source position: a source reference, a character offset and a line number, plus a flag
 * that tells whether any location is known. equals compares offset and line first, then compares
 * File, URL and URI references by value and all other references by identity. hashCode uses only
 * the reference. Serialization writes and reads nothing, and readResolve swaps every deserialized
 * instance for EMPTY.
 */
package app.json;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.Objects;

/**
 * 源码位置
 */
public final class SourceLocation implements Serializable  {

    /** id */
    private final static long serialVersionUID = 1;

    /**
     * 空的源码位置单例
     */
    public final static SourceLocation EMPTY = new SourceLocation(false, null, -1, -1);

    /**
     * 源引用标识
     */
    public final transient Object sourceRef;

    /**
     * 字符偏移量
     */
    public final int charOffset;

    /**
     * 代码定位行
     */
    public final int lineNumber;

    /**
     * 是否有源数据
     */
    public final boolean hasLocation;

    /**
     * 构造器
     *
     * @param hasLocation 是否有源数据
     * @param ref 源引用标识
     * @param charOffset 字符偏移量
     * @param lineNr 行号
     */
    public SourceLocation(boolean hasLocation, Object ref, int charOffset, int lineNr) {
        this.hasLocation = hasLocation;
        sourceRef = ref;
        this.charOffset = charOffset;
        lineNumber = lineNr;
    }

    /**
     * 边界拦截
     *
     * @param range 处理的位置数组
     * @param bufLen 缓存数组长度
     */
    public static void clampToBounds(int[] range, int bufLen) {
        // Example with bufLen 10: {12, 5} becomes {10, 0}, {-3, 20} becomes {0, 10}, and {4, 3}
        // stays {4, 3}.
        int offset = range[0];
        if (offset < 0) {
            offset = 0;
        } else if (offset >= bufLen) {
            offset = bufLen;
        }
        range[0] = offset;
        // A negative length, or one that runs past the end, is replaced by the remaining length
        // after the clamped offset.
        if (range[1] < 0 || range[1] > (bufLen - offset)) {
            range[1] = bufLen - offset;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // identity equals?
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SourceLocation)) {
            return false;
        }
        SourceLocation other = (SourceLocation) obj;
        // Differing offsets or line numbers end the comparison before the references are looked
        // at.
        if ((charOffset != other.charOffset) || (lineNumber != other.lineNumber)) {
            return false;
        }
        Object otherSourceRef = other.sourceRef;
        Object sourceRef = this.sourceRef;
        // Two null references count as equal; null against non-null does not.
        if (sourceRef == null) {
            return (otherSourceRef == null);
        }
        if (otherSourceRef == null) {
            return false;
        }
        // 文件、URL、URI按值比较，其余按引用比较
        if (sourceRef instanceof File || sourceRef instanceof URL || sourceRef instanceof URI) {
            return sourceRef.equals(otherSourceRef);
        }
        return sourceRef == otherSourceRef;
    }

    @Override
    public int hashCode() {
        // Only sourceRef feeds the hash, and a null reference hashes to 0.
        return Objects.hashCode(sourceRef);
    }

    /**
     * 反序列化时统一替换为空单例
     * @return SourceLocation
     */
    public Object readResolve() {
        return EMPTY;
    }

    /**
     * The empty hooks skip default field serialization, so none of this object's fields are
     * written to or read from the stream.
     */
    private void writeObject(ObjectOutputStream os) throws IOException {}

    private void readObject(ObjectInputStream os) throws IOException {}
}
