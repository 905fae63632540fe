package pelmelix.core;

/**
 * Single-method interface that reports an on or off state through isEnabled.
 */
public interface Toggle
{
  public abstract boolean isEnabled();
}
