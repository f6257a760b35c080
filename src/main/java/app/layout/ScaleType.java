/*
 * Ways an item can be scaled; ScaleTypeMapping relies on the ordinal order.
 */
package app.layout;

public enum ScaleType {
    
    NO_SCALE,
    
    FIT,
    
    FILL,
    
    STRETCH
}
