/*
 * Holds the four corner styles, four corner radii and four edge styles of a shape in untyped
 * fields, and copies them into a ShapeAppearance by casting each one. The default constructor
 * fills every field with a shape part, and buildShapeAppearance reads them back. A field replaced
 * with an object of the wrong type fails only when buildShapeAppearance casts it.
 */
package app.layout.binding;

import outline.CornerStyle;
import shape.CornerRadius;
import shape.CutCornerStyle;
import shape.EdgeStyle;
import shape.FixedCornerRadius;
import shape.RoundCornerStyle;
import shape.ShapeAppearance;

/**
 * The library branch of app.layout.binding.StylePickerBinding (Material's
 * ShapeAppearanceModel.Builder, merged into the binding class), moved here unchanged; the view
 * bindings stand in StylePickerBinding.java. This file stays out of the build.
 */
public final class StylePickerBinding {

    public Object mainLayout;
    /**
     * The spring fields hold corner styles and the corner fields hold corner radii, both in the
     * order top-left, top-right, bottom-right, bottom-left.
     */
    public Object topLeftSpring,  topRightSpring,  bottomRightSpring, bottomLeftSpring;
    public Object topLeftCorner,  topRightCorner,  bottomRightCorner, bottomLeftCorner;
    public Object topEdge, rightEdge, bottomEdge ;

    /**
     * Default shape: round corner styles, zero corner radii and zero edge styles on all sides. The
     * left edge is kept in mainLayout, which buildShapeAppearance reads as the left edge.
     */
    public StylePickerBinding() {
        // Each corner gets its own instance, so a later change to one corner's style object
        // affects no other corner.
        topLeftSpring  = new RoundCornerStyle();
        topRightSpring  = new RoundCornerStyle();
        bottomRightSpring = new RoundCornerStyle();
        bottomLeftSpring = new RoundCornerStyle();

        topLeftCorner = new FixedCornerRadius(0f);
        topRightCorner = new FixedCornerRadius(0f);
        bottomRightCorner = new FixedCornerRadius(0f);
        bottomLeftCorner = new FixedCornerRadius(0f);

        topEdge = new EdgeStyle(0);
        rightEdge = new EdgeStyle(0);
        bottomEdge = new EdgeStyle(0);
        mainLayout = new EdgeStyle(0);
    }

    /**
     * Copies the fields into a new ShapeAppearance by position. It only works on an instance built
     * by the default constructor or filled with matching shape types; on a view binding every cast
     * fails.
     */
    public ShapeAppearance buildShapeAppearance() {
        ShapeAppearance shapeAppearance = new ShapeAppearance(0);

        // These assignments share references rather than copying, so the returned ShapeAppearance
        // and this object point at the same style, radius and edge instances.
        shapeAppearance.topLeftStyle = (CornerStyle) this.topLeftSpring;
        shapeAppearance.topRightStyle = (CornerStyle) this.topRightSpring;
        shapeAppearance.bottomRightStyle = (CornerStyle) this.bottomRightSpring;
        shapeAppearance.bottomLeftStyle = (CornerStyle) this.bottomLeftSpring;

        shapeAppearance.topLeftRadius = (CornerRadius) this.topLeftCorner;
        shapeAppearance.topRightRadius = (CornerRadius) this.topRightCorner;
        shapeAppearance.bottomRightRadius = (CornerRadius) this.bottomRightCorner;
        shapeAppearance.bottomLeftRadius = (CornerRadius) this.bottomLeftCorner;

        shapeAppearance.topEdge = (EdgeStyle) this.topEdge;
        shapeAppearance.rightEdge = (EdgeStyle) this.rightEdge;
        shapeAppearance.bottomEdge = (EdgeStyle) this.bottomEdge;

        // mainLayout supplies the left edge; there is no separate leftEdge field.
        shapeAppearance.leftEdge = (EdgeStyle) this.mainLayout;

        return shapeAppearance;
    }

    /**
     * Has no effect on either corner style; the getClass calls only make a null argument throw
     * NullPointerException.
     */
    public static void resetTransitions(CornerStyle trans) {
        // A null argument fails both instanceof checks, so the method returns without calling
        // getClass and throws nothing.
        if (trans instanceof RoundCornerStyle) {
            ((RoundCornerStyle) trans).getClass();
            return;
        }
        if (trans instanceof CutCornerStyle) {
            ((CutCornerStyle) trans).getClass();
        }
    }
}
