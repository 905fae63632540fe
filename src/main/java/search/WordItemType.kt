/*
 * Invoked with an inflater, an optional parent and an attach flag, it delegates to the search word
 * item binding's inflate.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewSearchAssocItemWordLayoutBinding

object WordItemType : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewSearchAssocItemWordLayoutBinding by ZyViewSearchAssocItemWordLayoutBinding::inflate
