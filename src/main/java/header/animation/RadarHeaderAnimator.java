/*
 * Animator listener that copies each frame's animated value into one BezierRadarHeader field,
 * chosen by type, and then invalidates the header so it redraws. Types 0, 2 and 3 expect Float
 * values and types 1 and 4 expect Integer values; any other type value only triggers the redraw.
 */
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

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BezierRadarHeader header = this.header;
        switch (type) {
            case 0:
                header.dotAlpha = (Float) animation.getAnimatedValue();
                break;
            case 1:
                // While the user pulls (wavePulling), the animation is cancelled and no redraw happens.
                if (header.wavePulling) {
                    animation.cancel();
                    return;
                } else {
                    // Integer division halves the animated height, e.g. 61 becomes 30.
                    header.waveHeight = (Integer) animation.getAnimatedValue() / 2;
                    break;
                }
            case 2:
                header.radarScale = (Float) animation.getAnimatedValue();
                break;
            case 3:
                header.rippleRadius = (Float) animation.getAnimatedValue();
                break;
            case 4:
                header.radarAngle = (Integer) animation.getAnimatedValue();
        }
        header.invalidate();
    }
}
