/*
 * Adapts the generated horizontal screenshot-image binding to a three-argument function, so its
 * inflate call can be passed wherever an inflater function is expected.
 */
package app.screenshot

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obtezo.appstore.lite.databinding.ZyAppDetailScreenShotHorizontalImageBinding

object HorizontalImageInflater:Function3<LayoutInflater, ViewGroup?, Boolean, ZyAppDetailScreenShotHorizontalImageBinding>{

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ZyAppDetailScreenShotHorizontalImageBinding {
        return ZyAppDetailScreenShotHorizontalImageBinding.inflate(p1,p2,p3)
    }
}
