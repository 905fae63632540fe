package documentfile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.HashMap;

import pelmelix.common.tcc.QFile;

import pelmelix.core.a8_2;
import pelmelix.core.bb;

import app.util.AppUtils2;

/**
 * Document addressed by a tree Uri and read through ContentResolver queries. Name, type and size
 * are cached in fields after the first lookup.
 */
public final class SafDocumentFile extends SafDocument {
    public Context context;
    public String mimeType;
    public Uri uri;
    public String name;
    public String documentId;
    public int type;
    public long size;
    public long lastModified;

    /**
     * type 0 and size or lastModified -1 mark values not yet resolved.
     */
    public SafDocumentFile(Context context, Uri uri) {
        this.type = 0;
        this.size = -1;
        this.lastModified = -1;
        this.context = context;
        this.uri = uri;
    }

    /**
     * Leaves size and lastModified at 0, not -1, so callers must set the unresolved markers
     * themselves before calling length().
     */
    public SafDocumentFile() {
    }

    @Override
    public final boolean exists() {
        ContentResolver contentResolver = this.context.getContentResolver();
        boolean z = false;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(this.uri, new String[]{"document_id"}, null, null, null);
            // A null cursor throws here and is caught, so exists() then reports false.
            if (cursor.getCount() > 0) {
                z = true;
            }
        } catch (Exception e) {
            a8_2.e("DocumentFile", "Failed query: " + e);
        } finally {
            AppUtils2.closeQuietly(cursor);
        }
        return z;
    }

    @Override
    public final String getName() {
        if (this.name == null) {
            // Only a non-null result is cached; a null name is queried again on the next call.
            this.name = AppUtils2.queryString(this.context, this.uri, "_display_name");
        }
        return this.name;
    }

    @Override
    public final boolean isDirectory() {
        // Resolved once from mimeType: 4 means directory, 1 anything else, including a null
        // mimeType. length() may overwrite type later.
        if (this.type == 0) {
            if (this.mimeType == null) {
                this.mimeType = AppUtils2.queryString(this.context, this.uri, "mime_type");
            }
            if ("vnd.android.document/directory".equals(this.mimeType)) {
                this.type = 4;
            } else {
                this.type = 1;
            }
        }
        return this.type == 4;
    }

    @Override
    public final long length() {
        a8_2.c("DocumentFile", "length:" + this.documentId + "," + this.uri.toString());
        // Directories report a fixed 4096 without any lookup.
        if (this.type == 4) {
            return 4096;
        }
        if (this.size == -1) {
            // When bb.b yields a QFile, its size, modify time and type replace the cached values.
            QFile toQFile = bb.b(this.documentId);
            if (toQFile != null) {
                toQFile.fillExtraInfo();
                this.size = toQFile.size;
                this.lastModified = toQFile.modifyTime;
                this.type = toQFile.type;
            }
        }
        // Still unresolved, so fall back to the _size column.
        if (this.size == -1) {
            this.size = AppUtils2.queryLong(this.context, this.uri, "_size");
        }
        return this.size;
    }

    @Override
    public final SafDocument[] listFiles() {
        System.currentTimeMillis();
        ContentResolver contentResolver = this.context.getContentResolver();
        // Children are listed through the tree Uri using this document's own id.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(this.uri, DocumentsContract.getDocumentId(this.uri));
        ArrayList<Uri> childUris = new ArrayList<>();
        HashMap<Uri, String> mimeTypes = new HashMap<>();
        HashMap<Uri, String> documentIds = new HashMap<>();
        HashMap<Uri, String> names = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(childrenUri,
                    new String[]{"document_id", "mime_type", "_display_name"}, null, null, null);
            System.currentTimeMillis();
            // Rows are keyed by child Uri; a repeated document id appears twice in childUris but
            // keeps only the last row's values in the maps.
            while (cursor.moveToNext()) {
                String childDocumentId = cursor.getString(0);
                Uri childUri = DocumentsContract.buildDocumentUriUsingTree(this.uri, childDocumentId);
                childUris.add(childUri);
                mimeTypes.put(childUri, cursor.getString(1));
                names.put(childUri, cursor.getString(2));
                documentIds.put(childUri, childDocumentId);
            }
        } catch (Exception e) {
            a8_2.e("DocumentFile", "Failed query: " + e);
        } finally {
            // Close quietly: only runtime failures of close() propagate.
            AutoCloseable closeable = cursor;
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (RuntimeException e2) {
                    throw e2;
                } catch (Exception e2) {
                }
            }
        }
        Uri[] uris = childUris.toArray(new Uri[childUris.size()]);
        SafDocument[] safDocumentArr = new SafDocument[uris.length];
        for (int i = 0; i < uris.length; i++) {
            Uri childUri = uris[i];
            String childMimeType = mimeTypes.get(childUri);
            // Children get mimeType, name and documentId from the row, so isDirectory() and
            // getName() need no further query. length() needs documentId.
            SafDocumentFile child = new SafDocumentFile();
            child.type = 0;
            child.size = -1;
            child.lastModified = -1;
            child.context = this.context;
            child.uri = childUri;
            child.mimeType = childMimeType;
            safDocumentArr[i] = child;
            child.documentId = documentIds.get(uris[i]);
            ((SafDocumentFile) safDocumentArr[i]).name = names.get(uris[i]);
        }
        System.currentTimeMillis();
        return safDocumentArr;
    }
}
