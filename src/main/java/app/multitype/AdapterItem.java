package app.multitype;

/**
 * 列表适配项接口
 */
public interface AdapterItem {

    /**
     * 获取viewType
     * @return viewType
     */
    int getItemType();
}
