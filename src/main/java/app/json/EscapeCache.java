/*
 * Single shared instance whose slots start null and are filled on demand by
 * JsonStringTables.escapesFor.
 */
package app.json;

/**
 * 按字符缓存的转义码表（懒加载）
 */
public final class EscapeCache {

    public static final EscapeCache INSTANCE = new EscapeCache();

    public int[][] cache = new int[128][];

}
