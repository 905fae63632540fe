package app.multitype;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表适配项接口
 */
public interface AdapterItem extends MultiItemEntity {

    /**
     * 获取viewType
     * @return viewType
     */
    int getItemType();
}
