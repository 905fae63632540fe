/*
 * Reads the battery charge as a whole percentage from the sticky battery-changed broadcast,
 * returning -1 when the broadcast is unavailable, has the wrong action, cannot be read, or reports
 * a zero scale.
 */
package pelmelix.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public abstract class BatteryUtil
{
  public static int getBatteryLevel(Context context)
  {
    Intent intent;
    try
    {
      // Registering a null receiver does not subscribe to anything; it only returns the last
      // sticky battery broadcast, or null if there is none.
      intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      if (intent == null)
        return -1;
      if (!TextUtils.equals(intent.getAction(), "android.intent.action.BATTERY_CHANGED"))
        return -1;
    }
    catch (Throwable e)
    {
      return -1;
    }
    int level;
    int scale;
    try
    {
      level = intent.getIntExtra("level", 0);
      scale = intent.getIntExtra("scale", 100);
    }
    catch (Throwable e)
    {
      return -1;
    }
    if (scale == 0)
      return -1;
    // Integer division truncates, so level 50 on scale 200 gives 25, and level 1 on scale 3 gives
    // 33; out-of-range results are clamped to 0..100 below.
    int percent = level * 100 / scale;
    if (percent < 0)
      percent = 0;
    if (percent > 100)
      percent = 100;
    return percent;
  }
}
