/*
 * A Gson type token that keeps List<? extends RiskInfo> for generic deserialization.
 */
package app.riskinfo;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.contentprovider.RiskInfo;

import java.util.List;

public final class RiskInfoListType extends TypeToken<List<? extends RiskInfo>> {
}
