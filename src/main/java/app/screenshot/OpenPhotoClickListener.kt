/*
 * Opens the full-screen photo viewer when a screenshot in the app-detail list is tapped. On click
 * it reads the adapter's activity and items and builds a list of AppScreenShotIntentBto from the
 * items without a subtitle. It works out the viewer's start position from where the tapped item
 * sits, then starts NewAppDetailPhotoActivity with that list in a bundle. The variant value picks
 * a branch of the when, but both branches run the same steps.
 */
package app.screenshot

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.NewAppDetailPhotoActivity
import com.obtezo.appstore.lite.appdetail.adapter.AppDetailScreenShotListAdapter
import com.obtezo.appstore.lite.appdetail.bean.AppScreenShotIntentBto

import app.listitem.ListItem

/**
 * selectedItem is the tapped entry and may be null; adapter supplies the activity and the item
 * list, both read at click time.
 */
class OpenPhotoClickListener(val adapter:AppDetailScreenShotListAdapter,val selectedItem:ListItem?,val variant:Int):(View) -> Unit{
    override fun invoke(p1: View) {
        when(variant){
            0->{
                with(adapter){
                    // Nothing is started once the activity is going away; because with is inline,
                    // the return leaves invoke itself.
                    if (activity.isFinishing||activity.isDestroyed) {
                        return
                    }
                    val detailIntentBtoArrayList = ArrayList<AppScreenShotIntentBto>()
                    var hasGif = false
                    // entries with a subtitle are not passed to the photo viewer
                    for (i in items) {
                        if (!TextUtils.isEmpty(i.subtitle)) {
                            hasGif = true
                            continue
                        }
                        detailIntentBtoArrayList.add(AppScreenShotIntentBto(i.title, i.flags))
                    }
                    // indexOf gives the tapped item's place in the full list; if selectedItem is
                    // null, items is empty or the item is not found, the position stays -1.
                    var clickPosition = -1
                    if (selectedItem != null && items.isNotEmpty()) {
                        clickPosition = items.indexOf(selectedItem)
                    }
                    try {
                        var index = clickPosition
                        // Shifts the position by one when any subtitled entry was dropped, so that
                        // it points into the filtered list. Example: for items [subtitled, a, b],
                        // tapping b at 2 gives index 1, which is b in [a, b]. The shift is one
                        // however many entries were dropped.
                        if (hasGif) {
                            index--
                        }
                        val photoIntent =
                            Intent(activity, NewAppDetailPhotoActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("detailPhotos", detailIntentBtoArrayList)
                        photoIntent.putExtra("detailPhotosBundle", bundle)
                        photoIntent.putExtra("position", index)
                        activity.startActivity(photoIntent)
                    } catch (e: Throwable) {
                        CommonHelper.logUntagged(
                            "Start activity failed: ",
                            NewAppDetailPhotoActivity::class.java.canonicalName
                        )
                    }
                    // Runs even when startActivity threw, applying the scale-out animation to the
                    // entering screen and none to the exit.
                    activity.overridePendingTransition(R.anim.zy_dialog_scale_out, 0)
                }
            }
            else->{
                with(adapter){
                    if (activity.isFinishing||activity.isDestroyed) {
                        return
                    }
                    val detailIntentBtoArrayList = ArrayList<AppScreenShotIntentBto>()
                    var hasGif = false
                    for (i in items) {
                        if (!TextUtils.isEmpty(i.subtitle)) {
                            hasGif = true
                            continue
                        }
                        detailIntentBtoArrayList.add(AppScreenShotIntentBto(i.title, i.flags))
                    }
                    var clickPosition = -1
                    if (selectedItem != null && items.isNotEmpty()) {
                        clickPosition = items.indexOf(selectedItem)
                    }
                    try {
                        var index = clickPosition
                        if (hasGif) {
                            index--
                        }
                        val photoIntent =
                            Intent(activity, NewAppDetailPhotoActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("detailPhotos", detailIntentBtoArrayList)
                        photoIntent.putExtra("detailPhotosBundle", bundle)
                        photoIntent.putExtra("position", index)
                        activity.startActivity(photoIntent)
                    } catch (e: Throwable) {
                        CommonHelper.logUntagged(
                            "Start activity failed: ",
                            NewAppDetailPhotoActivity::class.java.canonicalName
                        )
                    }
                    activity.overridePendingTransition(R.anim.zy_dialog_scale_out, 0)
                }
            }
        }

    }
}
