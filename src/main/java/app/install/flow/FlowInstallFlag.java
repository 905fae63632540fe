/*
 * Flow-install setting with three states, each carrying an integer code from 0 to 2.
 */
package app.install.flow;

public enum FlowInstallFlag {

    FLOW_INSTALL_ON(0),

    FLOW_INSTALL_OFF(1),

    FLOW_INSTALL_HINT(2);

    /**
     * 状态码
     */
    public final int code;

    /**
     * 代码映射
     * @param code 状态码
     * @return 映射类别，无匹配时为 FLOW_INSTALL_HINT
     */
    public static FlowInstallFlag fromCode(int code) {
        // Unknown codes fall back to FLOW_INSTALL_HINT. Example: fromCode(1) returns OFF, while
        // fromCode(7) and fromCode(-1) both return HINT.
        FlowInstallFlag status = FLOW_INSTALL_HINT;
        for (FlowInstallFlag flag : FlowInstallFlag.values()) {
            if (code == flag.code) {
                status = flag;
                break;
            }
        }

        return status;
    }

    /**
     * 构造函数
     * @param code 状态码
     */
    FlowInstallFlag(int code) {
        this.code = code;
    }

}
