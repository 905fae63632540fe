package app.download4;

import com.obtezo.appstore.lite.download.db.DownloadDatabase;
import com.obtezo.appstore.lite.download.db.DownloadDbManager$Companion$MIGRATION_1_2$1;
import com.obtezo.appstore.lite.download.db.DownloadDbManager$Companion$MIGRATION_2_3$1;
import com.obtezo.appstore.lite.download.db.DownloadDbManager$Companion$MIGRATION_3_4$1;
import com.obtezo.appstore.lite.download.db.DownloadDbManager$Companion$MIGRATION_4_5$1;
import com.obtezo.appstore.lite.download.db.DownloadDbManager$Companion$MIGRATION_5_6$1;
import com.obtezo.appstore.lite.download.db.DownloadTaskDatabase;

/**
 * Static holders for the two download databases and their migrations.
 */
public abstract class DownloadDbHolder {
    public static DownloadTaskDatabase downloadTaskDatabase;
    public static DownloadDatabase downloadDatabase;

    //上一个版本升级到当前版本，对应的数据库操作
    public final static DownloadDbManager$Companion$MIGRATION_1_2$1 MIGRATION_1_2 = new DownloadDbManager$Companion$MIGRATION_1_2$1();

    public final static DownloadDbManager$Companion$MIGRATION_2_3$1 MIGRATION_2_3 = new DownloadDbManager$Companion$MIGRATION_2_3$1();

    public final static DownloadDbManager$Companion$MIGRATION_3_4$1 MIGRATION_3_4 = new DownloadDbManager$Companion$MIGRATION_3_4$1();

    public final static DownloadDbManager$Companion$MIGRATION_4_5$1 MIGRATION_4_5 = new DownloadDbManager$Companion$MIGRATION_4_5$1();

    /**
     * The last step ends at 6, the version given to DownloadSchemaCallback; raising the schema
     * version needs a new step here.
     */
    public final static DownloadDbManager$Companion$MIGRATION_5_6$1 MIGRATION_5_6 = new DownloadDbManager$Companion$MIGRATION_5_6$1();
}
