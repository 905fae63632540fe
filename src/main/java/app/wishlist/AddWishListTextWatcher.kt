/*
 * Provides a TextWatcher shared by inputs of the add-wish screen, with behavior chosen by kind.
 * Kind 0 resets whitespace-only text in wishInput and re-checks the commit button after each edit.
 * Any other kind shows the trimmed length as a count out of 150.
 */
package app.wishlist

import android.text.Editable
import android.text.TextWatcher
import com.obtezo.appstore.lite.wishlist.AddWishListActivity

class AddWishListTextWatcher(
    private val activity: AddWishListActivity,
    private val kind: Int,
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> {
                activity.apply {
                    updateCommitButton()
                }
            }
            else -> {
                activity.apply {
                    // The length is counted after trimming, so "  ab " shows 2/150. The 150 limit
                    // only appears in the label and is not enforced here.
                    val reqLength = s.toString().trim().length
                    binding.inputLength.text =
                        (reqLength.toString() + "/150")
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // Text such as "   " is reset to empty. The setText call fires this watcher again
                // with empty text, which fails the isNotEmpty test, so the reset does not repeat.
                if (s.isNotEmpty() && s.trim().isEmpty()) {
                    activity.binding.wishInput.setText("")
                }
            }
            1 -> {
            }
        }
    }

}
