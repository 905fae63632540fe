/*
 * Stands in for the scanning SDK's per-file verdict (pelmelix.common.module.qscanner), which no
 * registry serves: part of the plain stand-in of the scan engine (see QScannerManagerV2).
 */
package pelmelix.common.module.qscanner;

public class QScanResultEntity {
    /** The stand-in's verdicts: it has no virus library, so a readable APK gets no verdict. */
    public static final int RESULT_NO_VERDICT = 263;
    public static final int RESULT_UNREADABLE = -999;

    public String path;
    public String packageName;
    public String softName;
    public int scanResult;
}
