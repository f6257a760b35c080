/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.ui.handlers;

public interface CoinsEntryPoint {
}
