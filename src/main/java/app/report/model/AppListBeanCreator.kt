/*
 * Rebuilds AppListBean objects from a Parcel through the bean's Parcel constructor.
 */
package app.report.model

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.report.data.AppListBean

/**
 *
 *       用来从一个Parcel中构造一个类
 *       CREATOR.createFromParcel 实现从Parcel容器中读取传递数据值，
 *       封装成AppListBean对象返回逻辑层。
 *       newArray 实现创建指定长度的AppListBean类型的数组
 */
class AppListBeanCreator : Parcelable.Creator<AppListBean> {
    override fun createFromParcel(parcel: Parcel): AppListBean {
        // The order of reads is defined by AppListBean(parcel) and must match the order in which
        // the bean writes its fields.
        return AppListBean(parcel)
    }

    override fun newArray(size: Int): Array<AppListBean?> {
        return arrayOfNulls(size)
    }
}
