/*
 * InstallStatus2's kinds 1 and 2, which the shrinker had merged into app/install/InstallStatus2.kt:
 * XXPermissions' own re-request after a grant (kind 1: the library's PermissionFragment, whose
 * working replacement is stubs/com/hjq/permissions) and the scanning SDK's batch Wi-Fi check
 * answer (kind 2: pelmelix.core.af, q0_2, cb, bf, classes no file holds). Nothing in the app makes
 * an InstallStatus2 of these kinds, so this file stays out of the build (build-excludes.txt).
 */
package app.install

import android.app.Activity
import android.os.Bundle
import android.os.Message

import com.qq.taf.jce.JceStruct

import app.core.AppHelper

import app.download.util.DelayedRequestTask
import app.download.util.PermissionFragment
import app.download.util.PermissionUtils
import app.download.util.ScrollEdgeListener

import pelmelix.core.a8_2
import pelmelix.core.af
import pelmelix.core.bf
import pelmelix.core.cb
import pelmelix.core.l6_2
import pelmelix.core.q0_2

/**
 * Implements two unrelated listener interfaces. Whichever constructor ran sets status to 1 or 2,
 * and that status decides which callbacks can work, because the shared untyped fields hold
 * different objects for each kind.
 */
class InstallStatus2SdkKinds : ScrollEdgeListener, l6_2 {
    /**
     * For kind 1, callback is the fragment, packageName the activity, message all permissions,
     * owner the requested permissions and sessionId the request code. For kind 2, callback is the
     * manager, packageName the request, message the results array, owner the reply Message and
     * sessionId the count.
     */
    val sessionId: Int
    val packageName: Any?
    val message: Any?
    val callback: Any?
    val owner: Any?
    var status: Int = 0

    constructor(fragment: PermissionFragment, activity: Activity, allPermissions: ArrayList<*>, permissions: ArrayList<*>, requestCode: Int) {
        this.callback = fragment
        this.packageName = activity
        this.message = allPermissions
        this.owner = permissions
        this.sessionId = requestCode
        this.status = 1
    }

    constructor(manager: af, count: Int, request: q0_2, results: IntArray, reply: Message) {
        this.status = 2
        this.callback = manager
        this.sessionId = count
        this.packageName = request
        this.message = results
        this.owner = reply
    }

    override fun onGranted(list: ArrayList<*>, allGranted: Boolean) {
        // Re-requests only when every permission was granted and the fragment is still attached;
        // on SDK 33 and above the retry waits 150 ms, otherwise it is posted with no delay.
        if (allGranted && (callback as PermissionFragment).isAdded) {
            val long = (if (AppHelper.isSdk33OrAbove()) 150L else 0L)
            val list2 = owner as ArrayList<*>
            // The delayed task receives this listener together with the activity, both permission
            // lists and the request code.
            PermissionUtils.handler.postDelayed(DelayedRequestTask(this, packageName as Activity?, message as ArrayList<*>, list2, sessionId), long)
        }
    }

    override fun onDenied(list: ArrayList<*>, permanent: Boolean) {
        // Every denial, permanent or not, goes back to the fragment as -1 for each permission in
        // owner, not in the denied list passed in.
        val fragment = callback as PermissionFragment?
        if (fragment!!.isAdded) {
            val owner1 = owner as ArrayList<String>?
            val dArray = IntArray(owner1!!.size)
            // The Android result code -1 marks each permission as denied in the array that
            // onRequestPermissionsResult reads.
            dArray.fill(-1)
            fragment.onRequestPermissionsResult(sessionId, owner1.toTypedArray(), dArray)
        }
    }

    /**
     * Only kind 2 fits here: the casts below expect owner to be a Message and message an IntArray,
     * and they throw ClassCastException for kind 1.
     */
    override fun onFinish(cmd: Int, flag: Int, retCode: Int, dataRetCode: Int, struct: JceStruct?) {
        a8_2.a("WifiDetectManager", "onFinish Cmd_CSBatchGetCloudCheck retCode:[$retCode]dataRetCode:[$dataRetCode]")
        a8_2.b("WifiDetectManager", "[WifiDetectManager] disconnect for detectPhishingBatch")

        // Unless the reply carries a result array whose length equals sessionId, the original
        // results array is still attached under "RET" and sent unchanged.
        val message1 = owner as Message
        val iArray = message as IntArray
        // A non-zero retCode or a struct of another type skips the mapping, and the results array
        // goes out unchanged under "RET".
        if (retCode == 0 && struct is cb) {
            val cb2 = struct as cb?
            if (cb2!!.a == null) {
                // A missing verdict array sends the message with no bundle attached and returns.
                af.b(callback as af).sendMessage(message1)
                return
            }
            val iArr = cb2.a
            // A length mismatch sends the message without a bundle and stops, so per-item results
            // are never partially written.
            if (iArr.size != sessionId) {
                af.b(callback as af).sendMessage(message1)
                return
            }
            for (i4 in 0 until sessionId) {
                // Logs item i of the request next to verdict i; the request has to hold at least
                // sessionId items.
                a8_2.c("WifiDetectManager", "[" + ((packageName as q0_2).a[i4] as bf).a + "][" + (iArr[i4] as Int) + "]")
                // Maps server verdicts: 3 becomes 19, 4 becomes 20, anything else 17; for example
                // verdicts [3, 1] yield [19, 17].
                if (iArr[i4] as Int == 3) {
                    iArray[i4] = 19
                } else if (iArr[i4] as Int == 4) {
                    iArray[i4] = 20
                } else {
                    iArray[i4] = 17
                }
            }
        }

        // Reached once the mapping has finished or was skipped; setting the bundle replaces any
        // data the message already carried.
        val bundle = Bundle()
        bundle.putIntArray("RET", iArray)
        message1.data = bundle
        af.b(callback as af).sendMessage(message1)
    }
}
