/*
 * Opens the SQLite database of download partitions; onCreate builds the partition table directly,
 * while onUpgrade moves version-1 data from download_partial into it. Only the 1 to 2 step is
 * handled, and any other version pair leaves the schema untouched.
 */
package app.dispatch

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabase.CursorFactory
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import app.download.util.DownloadHelper

class PartitionDbHelper(context: Context?, name: String?, factory: CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table if not exists partition(pid integer primary key, tid text, url text, head long, tail long, finished long, length long, path text)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Copies into a temp table first, then drops the old table and renames the temp, so
        // partition only appears after every row is copied.
        if (oldVersion == 1 && newVersion == 2) {
            var cursor: Cursor? = null
            try {
                val createTableSql =
                    "CREATE TABLE IF NOT EXISTS download_partial_temp (pid integer primary key, tid text, url text, head long, tail long, finished long, length long, path text)"
                db.execSQL(createTableSql)
                cursor = db.rawQuery("select * from download_partial", null)
                // An empty old table copies nothing but is still dropped and replaced by an empty
                // partition table.
                if (cursor != null && cursor.moveToFirst()) {
                    val insertSql =
                        "insert into download_partial_temp(pid,tid,url,head,tail,finished,length,path) values(?, ?, ?, ?, ?, ?, ?, ?)"
                    val statement: SQLiteStatement = db.compileStatement(insertSql)
                    // One compiled statement is reused, and all eight parameters are rebound for
                    // each row. Old columns tag and uri become tid and url, and path is stored
                    // empty.
                    do {
                        val tid = cursor.getString(cursor.getColumnIndexOrThrow("tag"))
                        val url = cursor.getString(cursor.getColumnIndexOrThrow("uri"))
                        val head = cursor.getLong(cursor.getColumnIndexOrThrow("head"))
                        val tail = cursor.getLong(cursor.getColumnIndexOrThrow("tail"))
                        val length = cursor.getLong(cursor.getColumnIndexOrThrow("finished"))
                        val totalLength = cursor.getLong(cursor.getColumnIndexOrThrow("length"))
                        statement.bindString(2, tid)
                        statement.bindString(3, url)
                        statement.bindLong(4, head)
                        statement.bindLong(5, tail)
                        statement.bindLong(6, length)
                        statement.bindLong(7, totalLength)
                        statement.bindString(8, "")
                        // pid is the Int hashCode of the download hash of url_head_tail, widened
                        // to Long; two rows with the same pid break the primary key and make
                        // execute throw.
                        val id = DownloadHelper.getDownHash("${url}_${head}_${tail}")
                        val pid = id.hashCode().toLong()
                        statement.bindLong(1, pid)
                        statement.execute()
                    } while (cursor.moveToNext())
                }
                db.execSQL("DROP TABLE download_partial")
                db.execSQL("ALTER TABLE download_partial_temp RENAME to partition")
            } catch (ee: Throwable) {
                db.execSQL("drop table if exists download_partial")
                db.execSQL("drop table if exists download_partial_temp")
                db.execSQL("create table if not exists partition(pid integer primary key, tid text, url text, head long, tail long, finished long, length long, path text)")
                ee.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
    }
}
