/*
 * Holds one shared atomic flag, active, which starts false and any thread may change.
 */
package pelmelix.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StateFlags
{
  public static final AtomicBoolean active;

  static
  {
    new AtomicInteger(0);
    active = new AtomicBoolean(false);
  }
}
