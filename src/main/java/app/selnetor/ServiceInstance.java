package app.selnetor;

/**
 * The default implementation that ServiceRegistry registers under this class when it loads;
 * AppUtils2.getRegisteredInstance hands it out. It has no members yet: no caller asks it for
 * anything.
 */
public class ServiceInstance {
}
