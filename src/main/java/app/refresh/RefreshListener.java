/*
 * Marker subtype of RefreshComponent that adds no methods.
 */
package app.refresh;

public interface RefreshListener extends RefreshComponent {}
