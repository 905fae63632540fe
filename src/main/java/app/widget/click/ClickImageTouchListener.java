/*
 * Forwards each touch event to ClickImageView.handleTouch for the stored view, not the view
 * Android passes in. The boolean it returns decides whether the event is consumed.
 */
package app.widget.click;

import android.view.MotionEvent;
import android.view.View;

import com.obtezo.appstore.lite.corelib.widgets.ClickImageView;

public final class ClickImageTouchListener implements View.OnTouchListener {

    public final ClickImageView imageView;

    public ClickImageTouchListener(ClickImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ClickImageView.handleTouch(imageView, motionEvent);
    }
}
