/*
 * Marker interface with no methods; InterceptContinuation keeps one in a field.
 */
package image.pipeline;

public interface Interceptor {}
