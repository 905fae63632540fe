/*
 * Receives the bitmap Glide loads for one screenshot item, sets that item's itemType from the
 * image shape, then posts PostedTask(adapter, 13) to the adapter's handler. Only types 0 and 3 are
 * rewritten: an image wider than tall gives 2 or 5, otherwise 1 or 4, so a square image counts as
 * tall.
 */
package app.screenshot

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.constraintlayout.helper.widget.PostedTask

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obtezo.appstore.lite.appdetail.adapter.AppDetailScreenShotListAdapter

import app.listitem.ListItem

class ScreenShotTarget(val item:ListItem,val adapter:AppDetailScreenShotListAdapter):CustomTarget<Bitmap>(){
    override fun onLoadCleared(p0: Drawable?) {
    }

    /**
     * On a failed load, a type-0 item is set to 2, the same as a wide image, and no task is
     * posted.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        var item = item
        if (item.itemType == 0) {
            item.itemType = 2
        }
    }

    override fun onResourceReady(resource: Bitmap, p1: Transition<in Bitmap>?) {
        var item = item
        val bitmap = resource
        // pick the item type from the image orientation
        if (item.itemType == 3) {
            if (bitmap.width > bitmap.height) {
                item!!.itemType = 5
            } else {
                item!!.itemType = 4
            }
        } else if (item.itemType == 0) {
            if (bitmap.width > bitmap.height) {
                item!!.itemType = 2
            } else {
                item!!.itemType = 1
            }
        }
        adapter.handler.post(PostedTask(adapter,13))
    }
}
