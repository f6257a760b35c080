/*
 * Empty base type for fill variants; SolidColor extends it.
 */
package app.ui3;

public abstract class FillStyle {
}
