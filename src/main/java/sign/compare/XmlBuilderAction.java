package sign.compare;

import com.obs.services.internal.xml.OBSXMLBuilder;

import java.security.PrivilegedAction;

public final class XmlBuilderAction implements PrivilegedAction
{
    @Override
    public final Object run() {
        // The result comes back as a plain Object, so the caller must cast it.
        return OBSXMLBuilder.a();
    }
}
