package sign.compare;


import java.security.PrivilegedAction;

public final class XmlBuilderAction implements PrivilegedAction
{
    @Override
    public final Object run() {
        // The result comes back as a plain Object, so the caller must cast it: the thread's context
        // class loader, else the system class loader.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ClassLoader.getSystemClassLoader();
    }
}
