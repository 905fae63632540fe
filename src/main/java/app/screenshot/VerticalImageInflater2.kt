package app.screenshot

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obtezo.appstore.lite.databinding.ZyAppDetailScreenShotVerticalImageBinding

/**
 * Same factory as VerticalImageInflater, returning the same binding type.
 */
object VerticalImageInflater2:Function3<LayoutInflater, ViewGroup?, Boolean, ZyAppDetailScreenShotVerticalImageBinding>{

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ZyAppDetailScreenShotVerticalImageBinding {
        return ZyAppDetailScreenShotVerticalImageBinding.inflate(p1,p2,p3)
    }
}
