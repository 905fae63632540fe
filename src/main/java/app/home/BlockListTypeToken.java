/*
 * Gson type token that captures BlockListResp as a full generic type for deserialization.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.network.response.BlockListResp;

public final class BlockListTypeToken extends TypeToken<BlockListResp> {}
