package app.selnetor;

/**
 * The market installer API's default implementation, registered under its own class by
 * app.install2.ServiceRegistry and looked up by AppUtils2.getRegisteredInstance().
 */
public class ServiceInstance {
}
