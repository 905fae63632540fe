/*
 * Runnable that writes one partition's finished byte count to the partition table. The row key and
 * count are captured at construction. When run, it reaches the writable database through the
 * owner's delegate and does the update inside a single transaction.
 */
package app.dispatch;

import app.selfupdate.ActionDelegate;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class PartitionUpdateTask implements Runnable {

    public final AppActionHub owner;
    public final String tid;
    public final int pid;
    public final long finished;

    public PartitionUpdateTask(AppActionHub actionHub, String tid, int pid,
                               long finished) {
        this.owner = actionHub;
        this.tid = tid;
        this.pid = pid;
        this.finished = finished;
    }

    @Override
    public final void run() {
        // owner.target must be an ActionDelegate whose item is a PartitionDbHelper, or these casts
        // throw ClassCastException before any database work.
        ActionDelegate delegate = (ActionDelegate) owner.target;
        String tid = this.tid;
        int pid = this.pid;
        long finished = this.finished;
        SQLiteDatabase db = ((PartitionDbHelper) delegate.item).getWritableDatabase();
        db.beginTransaction();
        try {
            // Placeholders are bound 1-based in this order: finished, tid, then pid. If no row
            // matches tid and pid, nothing changes and no error is raised.
            SQLiteStatement statement =
                    db.compileStatement("update partition set finished = ? where tid = ? and pid = ? ");
            statement.bindLong(1, finished);
            statement.bindString(2, tid);
            statement.bindLong(3, pid);
            statement.execute();
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
