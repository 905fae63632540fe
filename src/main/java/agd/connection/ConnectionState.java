/*
 * Three independent public flags with no logic; the client and relay set them directly, and
 * nothing here keeps two of them from being true together.
 */
package agd.connection;

/**
 * Connection state of an AGD client, shared with its ConnectionRelay: connected once the service
 * answered, connecting while a connect is under way, disconnected after the app closed the client
 * (a callback arriving then is not passed on).
 */
public final class ConnectionState {
    public boolean connected;
    public boolean connecting;
    public boolean disconnected;
}
