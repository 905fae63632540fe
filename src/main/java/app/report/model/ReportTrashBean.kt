/*
 * A Gson-mapped trash report record whose five properties are serialized under their own names. As
 * a data class, it derives equals and hashCode from all five. name and size may be null.
 */
package app.report.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportTrashBean(
    @SerializedName("parentType") //序列化 Gson的注解,表示序列化字段
    @Expose //序列化 表示对该字段是否进行序列化。true, 可以序列化，false 则不可序列化
    private val parentType: Int,
    @SerializedName("name")
    @Expose
    private val name: String?,
    @SerializedName("filePath")
    @Expose
    private val filePath: String,
    @SerializedName("size")
    @Expose
    private val size: Long?,
    @SerializedName("tips")
    @Expose
    private val tips: String
) {
}
