/*
 * Quintic ease-out curve for view animations: progress moves fast at first, then slows into the
 * end.
 */
package app.anim;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
   @Override
   public final float getInterpolation(float input) {
      // At input 0.5, the curve gives (-0.5)^5 + 1 = 0.96875; input 0 maps to 0 and input 1 maps
      // to 1.
      float shifted = input - 1.0F;
      return shifted * shifted * shifted * shifted * shifted + 1.0F;
   }
}
