package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;
import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.R.ViewIds;
import outline.CornerStyle;
import shape.CornerRadius;
import shape.CutCornerStyle;
import shape.EdgeStyle;
import shape.FixedCornerRadius;
import shape.RoundCornerStyle;
import shape.ShapeAppearance;

/**
 * Holds either shape settings or bound views in the same Object fields; which kind a field holds
 * depends on the constructor or factory that filled it, and the casts in buildShapeAppearance only
 * succeed for the shape settings.
 */
public final class StylePickerBinding {

    public Object mainLayout;
    public Object topLeftSpring,  topRightSpring,  bottomRightSpring, bottomLeftSpring;
    public Object topLeftCorner,  topRightCorner,  bottomRightCorner, bottomLeftCorner;
    public Object topEdge, rightEdge, bottomEdge ;

    /**
     * Default shape: round corner styles, zero corner radii and zero edge styles on all sides. The
     * left edge is kept in mainLayout, which buildShapeAppearance reads as the left edge.
     */
    public StylePickerBinding() {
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

    // Leaves every field unset; used by the binding factories, which fill them all.
    public StylePickerBinding(int noDefaults) {}

    /**
     * Binds the style picker views and stores them into the shape-named fields. The result holds
     * views, so buildShapeAppearance on it throws ClassCastException.
     */
    public static StylePickerBinding bindStylePicker(View root) {
        // The missing variable tracks the id currently being looked up so the exception names the
        // first absent view.
        int missing = ViewIds.btn_fav_styles;
        ImageFilterView btnFavStyles = (ImageFilterView) ViewUtils.findViewByIdRecursive(ViewIds.btn_fav_styles, root);
        if (btnFavStyles != null) {
            missing = ViewIds.card_model;
            ConstraintLayout cardModel = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_model, root);
            if (cardModel != null) {
                missing = ViewIds.card_styles;
                ConstraintLayout cardStyles = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_styles, root);
                if (cardStyles != null) {
                    missing = ViewIds.guid_line;
                    Guideline guideLine = (Guideline) ViewUtils.findViewByIdRecursive(ViewIds.guid_line, root);
                    if (guideLine != null) {
                        missing = ViewIds.heading_model;
                        // heading_model and heading_style must exist but are not stored.
                        if (ViewUtils.findViewByIdRecursive(ViewIds.heading_model, root) != null) {
                            missing = ViewIds.heading_models_and_styles;
                            TextView headingModelsAndStyles = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.heading_models_and_styles, root);
                            if (headingModelsAndStyles != null) {
                                missing = ViewIds.heading_style;
                                if (ViewUtils.findViewByIdRecursive(ViewIds.heading_style, root) != null) {
                                    missing = ViewIds.iv_selected_model;
                                    ImageFilterView ivSelectedModel = (ImageFilterView) ViewUtils.findViewByIdRecursive(ViewIds.iv_selected_model, root);
                                    if (ivSelectedModel != null) {
                                        missing = ViewIds.iv_selected_style;
                                        ImageFilterView ivSelectedStyle = (ImageFilterView) ViewUtils.findViewByIdRecursive(ViewIds.iv_selected_style, root);
                                        if (ivSelectedStyle != null) {
                                            missing = ViewIds.rv_styles_and_models;
                                            RecyclerView rvStylesAndModels = (RecyclerView) ViewUtils.findViewByIdRecursive(ViewIds.rv_styles_and_models, root);
                                            if (rvStylesAndModels != null) {
                                                missing = ViewIds.tv_see_all;
                                                TextView tvSeeAll = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_see_all, root);
                                                if (tvSeeAll != null) {
                                                    missing = ViewIds.tv_selected_model;
                                                    TextView tvSelectedModel = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_selected_model, root);
                                                    if (tvSelectedModel != null) {
                                                        missing = ViewIds.tv_selected_style;
                                                        TextView tvSelectedStyle = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_selected_style, root);
                                                        if (tvSelectedStyle != null) {

                                                            // Uses the no-defaults constructor, since every
                                                            // field that matters is set just below.
                                                            StylePickerBinding s = new StylePickerBinding(0);

                                                            // Root must be a ConstraintLayout, or this cast
                                                            // throws after all lookups pass.
                                                            s.mainLayout = (ConstraintLayout) root;
                                                            s.topLeftSpring = btnFavStyles;
                                                            s.topRightSpring = cardModel;
                                                            s.bottomRightSpring = cardStyles;
                                                            // The guideline goes into bottomLeftCorner and the
                                                            // heading into bottomLeftSpring; the pairing of
                                                            // views to fields is fixed and callers must read
                                                            // them from these same fields.
                                                            s.bottomLeftCorner = guideLine;
                                                            s.bottomLeftSpring = headingModelsAndStyles;
                                                            s.topEdge = ivSelectedModel;
                                                            s.rightEdge = ivSelectedStyle;
                                                            s.bottomEdge = rvStylesAndModels;
                                                            s.topLeftCorner = tvSeeAll;
                                                            s.topRightCorner = tvSelectedModel;
                                                            s.bottomRightCorner = tvSelectedStyle;

                                                            return s;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup ends here; the message carries the resource name of the first missing
        // id.
        String missingId = root.getResources().getResourceName(missing);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Inflates the ratio popup with no parent, so no parent layout params apply, then requires
     * each listed view in order and throws naming the first one absent.
     */
    public static StylePickerBinding inflatePopup(LayoutInflater inflater) {
        // The inflated root must be a ScrollView, or the cast when filling the binding throws
        // ClassCastException.
        View root = inflater.inflate(R.layout.popup_ratio, null, false);
        int missing = ViewIds.imageView20;
        // These image and text views are required but not kept.
        if (ViewUtils.findViewByIdRecursive(ViewIds.imageView20, root) != null) {
            missing = ViewIds.imageView21;
            if (ViewUtils.findViewByIdRecursive(ViewIds.imageView21, root) != null) {
                missing = ViewIds.imageView22;
                if (ViewUtils.findViewByIdRecursive(ViewIds.imageView22, root) != null) {
                    missing = ViewIds.img_23;
                    if (ViewUtils.findViewByIdRecursive(ViewIds.img_23, root) != null) {
                        missing = ViewIds.menu_crown1;
                        ImageView menuCrown1 = (ImageView) ViewUtils.findViewByIdRecursive(ViewIds.menu_crown1, root);
                        if (menuCrown1 != null) {
                            missing = ViewIds.menu_crown2;
                            ImageView menuCrown2 = (ImageView) ViewUtils.findViewByIdRecursive(ViewIds.menu_crown2, root);
                            if (menuCrown2 != null) {
                                missing = ViewIds.menu_crown3;
                                ImageView menuCrown3 = (ImageView) ViewUtils.findViewByIdRecursive(ViewIds.menu_crown3, root);
                                if (menuCrown3 != null) {
                                    missing = ViewIds.menu_crown4;
                                    ImageView menuCrown4 = (ImageView) ViewUtils.findViewByIdRecursive(ViewIds.menu_crown4, root);
                                    if (menuCrown4 != null) {
                                        // Ratio containers mix LinearLayout and ConstraintLayout;
                                        // each cast has to match the type in the layout or the
                                        // lookup throws ClassCastException.
                                        missing = ViewIds.ratio_1_1;
                                        LinearLayout ratio_1_1 = (LinearLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_1_1, root);
                                        if (ratio_1_1 != null) {
                                            missing = ViewIds.ratio_16_9;
                                            ConstraintLayout ratio_16_9 = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_16_9, root);
                                            if (ratio_16_9 != null) {
                                                missing = ViewIds.ratio_2_3;
                                                ConstraintLayout ratio_2_3 = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_2_3, root);
                                                if (ratio_2_3 != null) {
                                                    missing = ViewIds.ratio_3_2;
                                                    LinearLayout ratio_3_2 = (LinearLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_3_2, root);
                                                    if (ratio_3_2 != null) {
                                                        missing = ViewIds.ratio_3_4;
                                                        LinearLayout ratio_3_4 = (LinearLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_3_4, root);
                                                        if (ratio_3_4 != null) {
                                                            missing = ViewIds.ratio_4_3;
                                                            ConstraintLayout ratio_4_3 = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_4_3, root);
                                                            if (ratio_4_3 != null) {
                                                                missing = ViewIds.ratio_9_16;
                                                                ConstraintLayout ratio_9_16 = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.ratio_9_16, root);
                                                                if (ratio_9_16 != null) {
                                                                    missing = ViewIds.textView49;
                                                                    if (ViewUtils.findViewByIdRecursive(ViewIds.textView49, root) != null) {
                                                                        missing = ViewIds.textView50;
                                                                        if (ViewUtils.findViewByIdRecursive(ViewIds.textView50, root) != null) {
                                                                            missing = ViewIds.textView51;
                                                                            if (ViewUtils.findViewByIdRecursive(ViewIds.textView51, root) != null) {
                                                                                missing = ViewIds.textView53;
                                                                                if (ViewUtils.findViewByIdRecursive(ViewIds.textView53, root) != null) {
                                                                                    // The popup stores its views in a different field
                                                                                    // arrangement from bindStylePicker; here mainLayout
                                                                                    // holds the 16:9 option and bottomLeftSpring the
                                                                                    // root.
                                                                                    StylePickerBinding s = new StylePickerBinding(0);
                                                                                    s.bottomLeftSpring = (ScrollView) root;
                                                                                    s.topLeftSpring = menuCrown1;
                                                                                    s.topRightSpring = menuCrown2;
                                                                                    s.bottomRightSpring = menuCrown3;
                                                                                    s.topLeftCorner = menuCrown4;
                                                                                    s.topRightCorner = ratio_1_1;
                                                                                    s.mainLayout = ratio_16_9;
                                                                                    s.bottomRightCorner = ratio_2_3;
                                                                                    s.bottomLeftCorner = ratio_3_2;
                                                                                    s.topEdge = ratio_3_4;
                                                                                    s.rightEdge = ratio_4_3;
                                                                                    s.bottomEdge = ratio_9_16;
                                                                                    return s;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resName = root.getResources().getResourceName(missing);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * Copies the fields into a new ShapeAppearance by position. It only works on an instance built
     * by the default constructor or filled with matching shape types; on a view binding every cast
     * fails.
     */
    public ShapeAppearance buildShapeAppearance() {
        ShapeAppearance shapeAppearance = new ShapeAppearance(0);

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
        if (trans instanceof RoundCornerStyle) {
            ((RoundCornerStyle) trans).getClass();
            return;
        }
        if (trans instanceof CutCornerStyle) {
            ((CutCornerStyle) trans).getClass();
        }
    }
}
