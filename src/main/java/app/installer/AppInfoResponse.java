/*
 * Response bean extending ResponseBean with one MarketInfo field, marked
 * @InstallerNetTransmission, that reads null until setHiAppInfo stores a value.
 */
package app.installer;

import com.huawei.appgallery.agd.api.MarketInfo;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.InstallerNetTransmission;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.ResponseBean;

public final class AppInfoResponse extends ResponseBean {
    @InstallerNetTransmission
    private MarketInfo hiAppInfo = null;

    public MarketInfo getHiAppInfo() {
        return hiAppInfo;
    }

    public void setHiAppInfo(MarketInfo marketInfo) {
        hiAppInfo = marketInfo;
    }
}
