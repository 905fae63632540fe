/*
 * Unchecked, so methods can throw it without declaring it.
 */
package pelmelix.core;

public class DataFormatException extends RuntimeException {

    public DataFormatException(String message) {
        super(message);
    }
}
