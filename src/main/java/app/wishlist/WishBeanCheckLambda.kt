/*
 * Defines a WishBean callback whose body is empty, so calling it has no effect.
 */
package app.wishlist

import com.obtezo.appstore.lite.network.data.WishBean

val wishBeanCheckLambda: (WishBean) -> Unit = {

}
