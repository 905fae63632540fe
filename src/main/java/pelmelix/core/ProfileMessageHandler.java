/*
 * Handler callback that routes messages for a ProfileUploader by their what code, mostly to static
 * methods on the uploader. It uses arg1 as a profile id or obj as a typed payload. It also
 * maintains the uploader's per-profile size table: code 2 records the encoded length of a full
 * upload request, and code 3 removes that entry. Every message, known or not, is reported as
 * handled.
 */
package pelmelix.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class ProfileMessageHandler implements Handler.Callback {
    public final ProfileUploader owner;

    public ProfileMessageHandler(ProfileUploader socketManager) {
        this.owner = socketManager;
    }

    public final boolean handleMessage(Message message) {
        ProfileUploader socketManager;

        switch (message.what) {
            case 1:
                socketManager = this.owner;
                ProfileUploader.uploadProfile(socketManager, message.arg1);
                break;
            case 2:
                socketManager = this.owner;
                int profileId = message.arg1;

                // Code 2 gathers the profile's full item list; if nothing is there, it logs and
                // stops without touching the size table.
                ArrayList payloadList = socketManager.getFullItems(profileId);
                if (payloadList == null || payloadList.size() <= 0) {
                    ProfileUtils.log("ProfileUpload", "get full upload jce");
                    return true;
                }

                // The request is built with 0 as its second argument and then encoded. Only a
                // non-null encoding is measured; for example, 240 bytes stores 240 under the
                // profile id.
                byte[] payloadData = ProfileUtils.toBytes(ProfileUtils.buildRequest(profileId, 0, payloadList));
                if (payloadData != null) {
                    ProfileUploader.getUploadSizes(socketManager).put(profileId, payloadData.length);
                }
                break;
            case 3:
                socketManager = this.owner;
                profileId = message.arg1;

                ProfileUploader.getUploadSizes(socketManager).delete(profileId);
                break;
            case 4:
                socketManager = this.owner;
                profileId = message.arg1;

                Bundle bundle = new Bundle();
                bundle.putInt("profile.id", profileId);

                break;
            case 5:
                socketManager = this.owner;
                // Codes 5 and 6 cast obj, so their senders must attach a ProfileBatch or a
                // ProfileQueue.Item respectively.
                ProfileUploader.handleBatch(socketManager, (ProfileBatch) message.obj);
                break;
            case 6:
                socketManager = this.owner;
                ProfileUploader.handleEntry(socketManager, (ProfileQueue.Item) message.obj);
                break;
            case 7:
                socketManager = this.owner;
                // Code 7 passes obj to ProfileNotifier before the uploader's onReset runs.
                ProfileNotifier.dispatch(message.obj);

                ProfileUploader.onReset(socketManager);
                break;
            case 8:
                socketManager = this.owner;
                ProfileUploader.flush(socketManager);
                break;
            case 9:
                socketManager = this.owner;
                ProfileUploader.handleResult(socketManager, (UploadResult) message.obj);
                break;
            case 10:
                socketManager = this.owner;
                // Code 10 empties the uploader's pending collection.
                ProfileUploader.getPending(socketManager).clear();
                break;
            default:
                break;
        }

        // Returning true tells Handler the message is consumed, so its own handleMessage is not
        // called.
        return true;
    }
}
