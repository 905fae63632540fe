/*
 * Holds the buffers and settings for one parse. It keeps the source location and its reference, an
 * options object that defaults to PromotionReporter.DEFAULT, and the recycler that supplies
 * buffers. The alloc methods take byte and char buffers from the recycler and refuse a second
 * allocation while their slot is still filled. The release methods clear the slot and store the
 * array back into the recycler's byteBuffers at a fixed index.
 */
package app.json;

import app.buffer.BufferRecycler;
import app.jsoncore.PromotionReporter;
import app.jsoncore.TextBuffer;

/**
 * 解析层面，缓存数据管理类定义
 */
public final class ParserBufferContext {

    /**
     * 源引用
     */
    public final Object sourceRef;

    /**
     * 源定位
     */
    public final SourceLocation location;

    /**
     * 属性配置
     */
    public final PromotionReporter options;

    /**
     * 缓冲区分配/回收工具
     */
    public final BufferRecycler recycler;

    public final boolean managed;

    public TextBuffer textBuffer;

    public byte[] inputBuffer;

    public char[] nameBuffer;

    /**
     * 由 allocByteBuffer 分配的字节缓冲区
     */
    public byte[] utf8Buffer;

    /**
     * 由 releaseReadBuffer 归还的字节缓冲区
     */
    public byte[] readBuffer;

    public char[] charBuffer;

    /**
     * 由 allocCharBuffer 分配的char缓冲区
     */
    public char[] outputCharBuffer;

    /**
     * 构造函数
     *
     * @param config 构造配置属性，为空时使用默认配置
     * @param recycler 空间生成/回收工具
     * @param location 定位参数
     * @param realDataReady 标志位
     */
    public ParserBufferContext(PromotionReporter config, BufferRecycler recycler, SourceLocation location, boolean realDataReady) {
        options = (config == null) ? PromotionReporter.DEFAULT : config;
        this.recycler = recycler;
        this.location = location;
        // sourceRef is read from the location, so location must not be null.
        sourceRef = location.sourceRef;
        managed = realDataReady;
    }

    /**
     * Guard shared by the alloc methods: a non-null slot means the buffer was already handed out
     * and not yet released.
     */
    public static void checkNotAllocated(Object buf) {
        if (buf != null) {
            throw new IllegalStateException("Trying to call same allocXxx() method second time");
        }
    }

    /**
     * 分配字节缓冲区
     *
     * @return byte[]
     */
    public byte[] allocByteBuffer() {
        checkNotAllocated(utf8Buffer);
        // Index 3 selects the recycler slot, and releaseByteBuffer stores the array back at the
        // same index.
        utf8Buffer = recycler.allocByteBuffer(3);
        return utf8Buffer;
    }

    /**
     * 分配char缓冲区
     *
     * @param minSize 缓存占用量最小限制
     * @return char数组
     */
    public char[] allocCharBuffer(int minSize) {
        checkNotAllocated(outputCharBuffer);
        // Uses recycler slot 3 with minSize as the lower bound. Calling this again before
        // outputCharBuffer is cleared throws IllegalStateException.
        outputCharBuffer = recycler.allocCharBuffer(3, minSize);
        return outputCharBuffer;
    }

    /**
     * 回收字节缓冲区
     *
     * @param buf 字节数组
     */
    public void releaseByteBuffer(byte[] buf) {
        // Handing back the very same array always passes. A different array passes only if it is
        // at least as large as the current one. Example: with an 8000-byte current buffer,
        // releasing another of 4000 bytes throws.
        if ((utf8Buffer != buf) && (buf.length < utf8Buffer.length)) {
            throw new IllegalArgumentException("Trying to release buffer smaller than original");
        }
        utf8Buffer = null;
        // Clearing utf8Buffer first means allocByteBuffer can be called again after this release.
        recycler.byteBuffers.set(3, buf);
    }

    public void releaseReadBuffer(byte[] buf) {
        if ((readBuffer != buf) && (buf.length < readBuffer.length)) {
            throw new IllegalArgumentException("Trying to release buffer smaller than original");
        }
        readBuffer = null;
        // Read buffers go back to slot 0 rather than slot 3.
        recycler.byteBuffers.set(0, buf);
    }
}
