/*
 * Base for property-related mapping errors that keeps the collection of known property names.
 * Method c turns that collection into a suffix the first time it is called and caches the result
 * in a transient field. Subclasses only add constructors and a CODE constant.
 */
package app.error;

import jsoncore.ConstantHolder;
import jsoncore.JsonProcessor;

import java.util.Collection;
import java.util.Iterator;

public abstract class PropertyException extends StreamException
{
    /**
     * May be null; c then builds nothing and returns null.
     */
    public final Collection knownProperties;
    
    /**
     * Transient, so it is not serialized; after deserialization c rebuilds it from
     * knownProperties.
     */
    public transient String cachedDescription;
    
    public PropertyException(final JsonProcessor jsonProcessor, final String s, final ConstantHolder constantHolder, final Collection knownProperties) {
        super(jsonProcessor, s, constantHolder);
        this.knownProperties = knownProperties;
    }
    
    @Override
    public final String c() {
        String cachedDescription;
        // Builds the text only once, while the cache is still null. No lock is used, so two
        // threads may both build it, with the same result.
        if ((cachedDescription = this.cachedDescription) == null && this.knownProperties != null) {
            final StringBuilder sb = new StringBuilder(100);
            final Collection knownProperties = this.knownProperties;
            final int size = knownProperties.size();
            // An empty collection takes the else branch and reports 0 known properties.
            if (size == 1) {
                sb.append(" (one known property: \"");
                sb.append(String.valueOf(knownProperties.iterator().next()));
                sb.append('\"');
            }
            else {
                sb.append(" (");
                sb.append(size);
                sb.append(" known properties: ");
                final Iterator iterator = knownProperties.iterator();
                while (iterator.hasNext()) {
                    sb.append('\"');
                    sb.append(String.valueOf(iterator.next()));
                    sb.append('\"');
                    // Checked after each quoted name, so the builder can go past 1000 characters
                    // before it stops. The separator is skipped once truncation happens.
                    if (sb.length() > 1000) {
                        sb.append(" [truncated]");
                        break;
                    }
                    if (iterator.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            // For two names a and b the result reads ` (2 known properties: "a", "b"])`.
            sb.append("])");
            cachedDescription = sb.toString();
            this.cachedDescription = cachedDescription;
        }
        return cachedDescription;
    }
}
