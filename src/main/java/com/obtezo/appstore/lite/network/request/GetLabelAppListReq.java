/*
 * Request body for a paged app list under a category id. It carries the paging values start,
 * fixed, pageNum and pageContext, a request type, a data source string and the installed package
 * names, plus the inherited tInfo. Each field has a plain getter and setter, and no value is
 * checked.
 */
package com.obtezo.appstore.lite.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLabelAppListReq extends BaseReq {
    /**
     * Sent as cateId but read and written through getLabelId and setLabelId; it is a long that
     * stays 0 if never set.
     */
    @SerializedName("cateId")
    @Expose
    private long cateId;
    @SerializedName("dataSource")
    @Expose
    private String dataSource;
    /**
     * The Java name fixedLength is sent under the JSON key fixed.
     */
    @SerializedName("fixed")
    @Expose
    private int fixedLength;
    /**
     * Stored by reference, so the list is serialized as it stands when the request is sent.
     */
    @SerializedName("installedPkgNames")
    @Expose
    private List<String> installedPkgNames;
    @SerializedName("pageContext")
    @Expose
    private String pageContext;
    /**
     * pageNum and start are both primitive ints, so a page that is never set is sent as 0.
     */
    @SerializedName("pageNum")
    @Expose
    private int pageNum;
    @SerializedName("reqType")
    @Expose
    private int reqType;
    @SerializedName("start")
    @Expose
    private int start;

    public GetLabelAppListReq() {
    }

    public String getDataSource() {
        return this.dataSource;
    }

    public int getFixedLength() {
        return this.fixedLength;
    }

    public List<String> getInstalledPkgNames() {
        return this.installedPkgNames;
    }

    /**
     * Returns cateId; the label and category names refer to this same field.
     */
    public long getLabelId() {
        return this.cateId;
    }

    public String getPageContext() {
        return this.pageContext;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getReqType() {
        return this.reqType;
    }

    public int getStart() {
        return this.start;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setFixedLength(int fixedLength) {
        this.fixedLength = fixedLength;
    }

    public void setInstalledPkgNames(List<String> installedPkgNames) {
        this.installedPkgNames = installedPkgNames;
    }

    public void setLabelId(long cateId) {
        this.cateId = cateId;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
