/*
 * A request body carrying one int, from, which Gson serializes under the key "from". Equality,
 * hashing and toString all depend on that field alone.
 */
package app.selfupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obtezo.appstore.lite.network.request.BaseReq;

public final class SelfReq extends BaseReq {

    @Expose
    @SerializedName("from")
    private int from;

    public SelfReq(int from) {
        this.from = from;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelfReq)) {
            return false;
        }
        return this.from == ((SelfReq) obj).from;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.from);
    }

    @Override
    public final String toString() {
        return "SelfReq(from=" + this.from + ")";
    }
}
