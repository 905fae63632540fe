/*
 * Supplies Room with the SQL of one reusable statement picked by queryType: 0 to 3 each empty one
 * table, and any other value sets active=1 on the downloadTask rows of one profile.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    // Selects which shared statement this instance runs.
    public final int queryType;

    public DeleteAllStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.queryType = i;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Only the default query has a placeholder, and it is filled at index 1 by whoever
        // executes the statement.
        switch (this.queryType) {
            case 0:
                return "DELETE FROM serverAppRestore";
            case 1:
                return "DELETE FROM appUpdate";
            case 2:
                return "DELETE FROM clickedOsAppRestore";
            case 3:
                return "DELETE FROM osAppRestore";
            default:
                return "update downloadTask set active=1 where profile=?";
        }
    }
}
