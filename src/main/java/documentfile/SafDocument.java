package documentfile;

/**
 * Abstract file-like view over a document; subclasses supply listing, type, name and size.
 */
public abstract class SafDocument {
    public abstract SafDocument[] listFiles();
    public abstract boolean isDirectory();
    public abstract boolean exists();
    public abstract String getName();
    public abstract long length();
}
