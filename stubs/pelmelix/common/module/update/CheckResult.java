/*
 * Stands in for the scanning SDK's rule-check result (pelmelix.common.module.update.CheckResult),
 * which no registry serves: part of the plain stand-in of the rule updater (see UpdateManager).
 */
package pelmelix.common.module.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CheckResult implements Parcelable {
    public List<UpdateInfo> mUpdateInfoList = new ArrayList<>();

    public CheckResult() {
    }

    public CheckResult(Parcel in) {
        in.readList(mUpdateInfoList, UpdateInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mUpdateInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
