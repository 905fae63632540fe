package header.animation;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

public final class RadarHeaderAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final byte type;
    public final BezierRadarHeader header;

    public RadarHeaderAnimator(BezierRadarHeader header, byte type) {
        this.header = header;
        this.type = type;
    }

    /**
     * type picks which header field receives the animated value. Types 0, 2 and 3 expect a Float,
     * and 1 and 4 expect an Integer. Any other type only invalidates.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BezierRadarHeader header = this.header;
        switch (type) {
            case 0:
                header.x = (Float) animation.getAnimatedValue();
                break;
            case 1:
                // While header.i is set, the animation is cancelled and no redraw happens.
                if (header.i) {
                    animation.cancel();
                    return;
                } else {
                    // Stores half the value, using integer division.
                    header.n = (Integer) animation.getAnimatedValue() / 2;
                    break;
                }
            case 2:
                header.q = (Float) animation.getAnimatedValue();
                break;
            case 3:
                header.t = (Float) animation.getAnimatedValue();
                break;
            case 4:
                header.u = (Integer) animation.getAnimatedValue();
        }
        header.invalidate();
    }
}
