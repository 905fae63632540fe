/*
 * SQLite lifecycle callback in which every hook first ensures team_tables exists, keyed by team
 * name with a required version. onCreate then builds the provider tables. onDowngrade uses the
 * downgrade routine only when the new version is lower and otherwise runs the upgrade routine;
 * onUpgrade always upgrades.
 */
package pelmelix.core;

import android.database.sqlite.SQLiteDatabase;

public final class TeamTablesDbCallback implements ProviderDbHelper.Callback
{
  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    database.execSQL("CREATE TABLE IF NOT EXISTS " + "team_tables" + "(team_name TEXT primary key, team_version int not null)");
    TmsLog.debug("QQSecureProvider", "onCreate");
    ProviderTables.createTables(database);
  }

  @Override
  public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    database.execSQL("CREATE TABLE IF NOT EXISTS " + "team_tables" + "(team_name TEXT primary key, team_version int not null)");

    if (newVersion < oldVersion)
      ProviderTables.handleDowngrade(database, oldVersion, newVersion);
    else
      ProviderTables.handleUpgrade(database, oldVersion, newVersion);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    database.execSQL("CREATE TABLE IF NOT EXISTS " + "team_tables" + "(team_name TEXT primary key, team_version int not null)");

    ProviderTables.handleUpgrade(database, oldVersion, newVersion);
  }
}
