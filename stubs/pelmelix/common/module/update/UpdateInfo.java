/*
 * Stands in for the scanning SDK's rule-file record (pelmelix.common.module.update.UpdateInfo),
 * which no registry serves: part of the plain stand-in of the rule updater (see UpdateManager).
 */
package pelmelix.common.module.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
    public String fileName;

    public UpdateInfo() {
    }

    public UpdateInfo(Parcel in) {
        fileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
