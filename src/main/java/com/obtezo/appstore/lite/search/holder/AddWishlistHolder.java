/*
 * Builds the "not found" tip row in search results: a fixed message followed by a blue, clickable
 * phrase that sends the current keyword to a browser app's search. The text and span are built
 * only on the first bind of a holder. Later binds only replace the keyword field, which the span's
 * click handler reads at tap time. A tap first tries a web-search intent aimed at the browser
 * package, then a plain search intent if that fails.
 */
package com.obtezo.appstore.lite.search.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.BaseViewHolder;

import util.AppLogger;
import wishlist.WishlistItem;

public class AddWishlistHolder extends BaseViewHolder {
    private TextView tipView;
    /**
     * Doubles as a built-once flag: once it is non-null, the tip text and span already exist and
     * later binds skip rebuilding them.
     */
    private ClickableSpan jumpSpan = null;
    /**
     * Read by the span only when tapped, so rebinding the holder to another item changes the query
     * without touching the text.
     */
    private String keyword = "";

    public AddWishlistHolder(View view) {
        super(view);
        this.tipView = (TextView) view.findViewById(R.id.tv_add_wish_list);
    }

    public final void bindWishlistTip(final FragmentActivity fragmentActivity, WishlistItem wishlistItem) {
        this.keyword = wishlistItem.getKeyword();
        // Only the first bind builds the text, so the colors and strings come from the activity
        // passed on that call.
        if (this.jumpSpan == null) {
            // The trailing space separates the message from the clickable phrase that follows it.
            SpannableString spannableString = new SpannableString(fragmentActivity.getResources().getString(R.string.wishlist_did_not_find) + " ");
            SpannableString spannableString2 = new SpannableString(fragmentActivity.getResources().getString(R.string.jump_to_search_apps));
            // A transparent highlight keeps the tapped link from flashing a background color.
            this.tipView.setHighlightColor(fragmentActivity.getResources().getColor(R.color.transparent));
            ClickableSpan span = new ClickableSpan() {
                @Override
                public final void onClick(View view) {
                    AppLogger.log("Z_APPSTORE_LITE", "---------jumpBrowser----begin------");
                    Activity activity = fragmentActivity;
                    String str = AddWishlistHolder.this.keyword;
                    try {
                        // If startActivity throws, for example when no activity in that package
                        // handles the action, the catch retries with the SEARCH action and the
                        // same query.
                        Intent intent = new Intent("android.intent.action.WEB_SEARCH");
                        intent.putExtra("query", str);
                        intent.setPackage("com.obtezo.browser");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        AppLogger.log("Z_APPSTORE_LITE", "---------jumpBrowser----error------");
                        try {
                            AppLogger.log("Z_APPSTORE_LITE", "---------jumpOldBrowser----begin------");
                            Intent intent2 = new Intent("android.intent.action.SEARCH");
                            intent2.putExtra("query", str);
                            intent2.setPackage("com.obtezo.browser");
                            activity.startActivity(intent2);
                        } catch (Exception e2) {
                            AppLogger.log("Z_APPSTORE_LITE", "---------jumpOldBrowser----error------");
                            e2.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public final void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(fragmentActivity.getResources().getColor(R.color.color_blue));
                    textPaint.setUnderlineText(false);
                    textPaint.clearShadowLayer();
                }
            };
            this.jumpSpan = span;
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole second
            // string from 0 to its length.
            spannableString2.setSpan(span, 0, spannableString2.length(), 33);
            // Clearing and then appending keeps the span on the second piece while the first stays
            // plain text.
            this.tipView.setText("");
            this.tipView.append(spannableString);
            this.tipView.append(spannableString2);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            this.tipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
