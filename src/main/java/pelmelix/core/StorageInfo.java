/*
 * Abstraction over a storage backend offering SQL-style delete, insert and query, raw queries,
 * batch operations that return ContentProviderResult arrays, Uri builders and close.
 */
package pelmelix.core;

import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public interface StorageInfo {
    int delete(String s, String s2, String[] array);

    long insert(String s, ContentValues values);

    Cursor query(String s, String[] array, String s2, String[] array2, String s3);

    Uri buildUri(String path);

    ContentProviderResult[] applyBatch(ArrayList arrayList);

    Uri buildTableUri(String tableName);

    Uri buildPathUri(String path);

    void close();

    Cursor rawQuery(String s);
}
