/*
 * Invoked with an inflater, an optional parent and an attach flag, it delegates to the app list
 * item binding's inflate.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewVerticalListItemAppLayoutBinding

object AppItemType : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewVerticalListItemAppLayoutBinding by ZyViewVerticalListItemAppLayoutBinding::inflate
