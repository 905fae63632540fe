package pelmelix.core;

import android.os.Bundle;

/**
 * Task that carries a command type and flags for a push channel. execute packs them into a Bundle
 * under short keys, with a fixed 3 under "s.rt", then fetches the channel's handler. The name
 * passed to super is ignored by CountedTask.
 */
public final class UnregisterPushTask extends CountedTask
{
  public final int commandType;
  public final int flags;
  public final PushChannel pushOwner;

  public UnregisterPushTask(PushChannel owner, int commandType, int flags)
  {
    super("shark-unregpush-fp");
    this.pushOwner = owner;
    this.commandType = commandType;
    this.flags = flags;
  }

  @Override
  public final void execute()
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("s.rt", 3);
    localBundle.putInt("s.cm", this.commandType);
    localBundle.putInt("s.f", this.flags);
    PushChannel.getHandler(this.pushOwner);
    // always ends with a NullPointerException
    throw null;
  }
}
