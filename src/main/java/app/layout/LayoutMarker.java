package app.layout;

/**
 * Marker interface for layouts.
 */
public interface LayoutMarker {
}
