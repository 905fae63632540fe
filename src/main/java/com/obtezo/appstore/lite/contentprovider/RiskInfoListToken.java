/*
 * Gson TypeToken that captures List<RiskInfo> as a runtime Type for deserializing JSON arrays.
 */
package com.obtezo.appstore.lite.contentprovider;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RiskInfoListToken extends TypeToken<List<RiskInfo>> {
}
