/*
 * Subclass of Hd.l that adds no fields or methods.
 */
package app.io;

public final class ResponseSource extends Hd.l {
}
