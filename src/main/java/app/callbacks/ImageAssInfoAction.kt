package app.callbacks

import com.obtezo.appstore.lite.network.data.ImageAssInfoBto

/**
 * Click callback for image items that intentionally ignores both the item and its position.
 */
object ImageAssInfoAction : (ImageAssInfoBto, Int) -> Unit {
    override fun invoke(item: ImageAssInfoBto, position: Int) {
        // Nothing to do for the clicked image.
    }
}
