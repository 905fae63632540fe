/*
 * Refresh component with one extra check, shouldIntercept, which takes an isRefresh flag.
 */
package app.refresh;

public interface RefreshInterceptor extends RefreshComponent {

    boolean shouldIntercept(boolean isRefresh);
}
