/*
 * Gson-mapped record of how the app was invoked: a deep link, source and caller package names, a
 * search word, a type, extra data and a session id. The seven-argument constructor assigns every
 * field directly, while the mask constructor can null any of the first four and always nulls the
 * last three.
 */
package com.obtezo.appstore.lite.report.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CallInfoData {
    @SerializedName("deepLinkUri")
    @Expose
    private String deepLinkUri;

    @SerializedName("sourcePkgName")
    @Expose
    private String sourcePkgName;

    @SerializedName("callerPkgName")
    @Expose
    private String callerPkgName;

    @SerializedName("searchWord")
    @Expose
    private String searchWord;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("extra")
    @Expose
    private String extra;

    @SerializedName("dhSessionId")
    @Expose
    private String dhSessionId;

    public CallInfoData(String deepLinkUri, String sourcePkgName, String callerPkgName, String searchWord, String type, String extra, String dhSessionId) {
        this.deepLinkUri = deepLinkUri;
        this.sourcePkgName = sourcePkgName;
        this.callerPkgName = callerPkgName;
        this.searchWord = searchWord;
        this.type = type;
        this.extra = extra;
        this.dhSessionId = dhSessionId;
    }

    public CallInfoData() {
        // Mask 127 has bits 1, 2, 4 and 8 set, so all four arguments become null and every field
        // ends up null.
        this(null, null, null, null,
                127);
    }

    /**
     * Each set bit replaces one argument with null: 1 the deep link, 2 the source package, 4 the
     * caller package, 8 the search word. For example, mask 5 (1+4) keeps only sourcePkgName and
     * searchWord, and type, extra and dhSessionId are null for any mask.
     */
    public CallInfoData(String deepLinkUri, String sourcePkgName, String callerPkgName, String searchWord,
                        int mask) {

        this(
                ((mask & 1) != 0) ? null : deepLinkUri,         // deepLinkUri
                ((mask & 2) != 0) ? null : sourcePkgName,       // sourcePkgName
                ((mask & 4) != 0) ? null : callerPkgName,       // callerPkgName
                ((mask & 8) != 0) ? null : searchWord,          // searchWord
                null,
                null,
                null
        );
    }
}
