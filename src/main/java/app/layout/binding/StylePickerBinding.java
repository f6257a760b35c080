/*
 * Inflates one of two layouts, the models-and-styles row or the ratio popup, and looks up their
 * views in a fixed order, throwing a NullPointerException that names the first id not found. Both
 * factories start from an instance made with the no-default constructor and copy each found view
 * into the twelve Object fields, but map different views to the same field names. ratioOptions
 * reads seven of those fields back as Views in a set order, which yields ratio choices only on a
 * popup-filled instance. Nothing in an instance records which factory built it.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlania.ai.image.generator.art.generator.R;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the bound views of the models-and-styles row or of the ratio popup in the same Object
 * fields; which view a field holds depends on the factory that filled it. Its Material shape
 * builder branch stands in StylePickerBinding.library.java, out of the build.
 */
public final class StylePickerBinding {

    /**
     * Typed as Object so one class can hold views of different types from either layout; values
     * must be cast before use, as ratioOptions does, e.g. mainLayout is the root ConstraintLayout
     * after bindStylePicker but the ratio_16_9 view after inflatePopup.
     */
    public Object mainLayout;
    /**
     * Fields are public and mutable, so any code may overwrite one after a factory fills it.
     */
    public Object topLeftSpring,  topRightSpring,  bottomRightSpring, bottomLeftSpring;
    public Object topLeftCorner,  topRightCorner,  bottomRightCorner, bottomLeftCorner;
    public Object topEdge, rightEdge, bottomEdge ;

    // Leaves every field unset; used by the binding factories, which fill them all.
    public StylePickerBinding(int noDefaults) {}

    /**
     * Inflates the models-and-styles layout and binds it with bindStylePicker; parent gives the
     * inflated root its layout parameters and attachToParent decides whether it is added.
     */
    public static StylePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root, which bindStylePicker casts to
        // ConstraintLayout; parent.addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.layout_models_and_styles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindStylePicker(root);
    }

    /**
     * Binds the style picker views and stores them into the shape-named fields.
     */
    public static StylePickerBinding bindStylePicker(View root) {
        // missing is set to each id before its lookup, so the throw below names the one that
        // failed; e.g. if card_model is found but card_styles is not, the message names
        // card_styles.
        int missing = R.id.btn_fav_styles;
        ImageFilterView btnFavStyles = root.findViewById(R.id.btn_fav_styles);
        if (btnFavStyles != null) {
            missing = R.id.card_model;
            ConstraintLayout cardModel = root.findViewById(R.id.card_model);
            if (cardModel != null) {
                missing = R.id.card_styles;
                ConstraintLayout cardStyles = root.findViewById(R.id.card_styles);
                if (cardStyles != null) {
                    missing = R.id.guid_line;
                    Guideline guideLine = root.findViewById(R.id.guid_line);
                    if (guideLine != null) {
                        missing = R.id.heading_model;
                        // heading_model and heading_style are checked for presence but not stored;
                        // a layout without them still fails binding.
                        if (root.findViewById(R.id.heading_model) != null) {
                            missing = R.id.heading_models_and_styles;
                            TextView headingModelsAndStyles = root.findViewById(R.id.heading_models_and_styles);
                            if (headingModelsAndStyles != null) {
                                missing = R.id.heading_style;
                                if (root.findViewById(R.id.heading_style) != null) {
                                    missing = R.id.iv_selected_model;
                                    ImageFilterView ivSelectedModel = root.findViewById(R.id.iv_selected_model);
                                    if (ivSelectedModel != null) {
                                        missing = R.id.iv_selected_style;
                                        ImageFilterView ivSelectedStyle = root.findViewById(R.id.iv_selected_style);
                                        if (ivSelectedStyle != null) {
                                            missing = R.id.rv_styles_and_models;
                                            RecyclerView rvStylesAndModels = root.findViewById(R.id.rv_styles_and_models);
                                            if (rvStylesAndModels != null) {
                                                missing = R.id.tv_see_all;
                                                TextView tvSeeAll = root.findViewById(R.id.tv_see_all);
                                                if (tvSeeAll != null) {
                                                    missing = R.id.tv_selected_model;
                                                    TextView tvSelectedModel = root.findViewById(R.id.tv_selected_model);
                                                    if (tvSelectedModel != null) {
                                                        missing = R.id.tv_selected_style;
                                                        TextView tvSelectedStyle = root.findViewById(R.id.tv_selected_style);
                                                        if (tvSelectedStyle != null) {

                                                            // Built only after all eleven stored views and the
                                                            // two checked headings were found, so every field
                                                            // set below is non-null.
                                                            StylePickerBinding s = new StylePickerBinding(0);

                                                            // The cast throws ClassCastException unless the
                                                            // layout's outer view is a ConstraintLayout; which
                                                            // view goes to which field follows this list, not
                                                            // the field names, e.g. the see-all text lands in
                                                            // topLeftCorner and the recycler in bottomEdge.
                                                            s.mainLayout = (ConstraintLayout) root;
                                                            s.topLeftSpring = btnFavStyles;
                                                            s.topRightSpring = cardModel;
                                                            s.bottomRightSpring = cardStyles;
                                                            // A Guideline is itself a View, so ratioOptions can
                                                            // cast this field without error even when called on
                                                            // this kind of instance.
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
        // Same failure path as the popup: the message carries the full resource name, in the form
        // package:id/tv_see_all.
        String missingId = root.getResources().getResourceName(missing);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * The ratio popup's seven options, in the order ImageSizeClickListener and
     * SizeOptionClickListener number them.
     */
    public List<View> ratioOptions() {
        // Index order is not field order: on a popup instance the list is ratio_1_1, ratio_3_2,
        // ratio_3_4, ratio_2_3, ratio_4_3, ratio_9_16, ratio_16_9, so index 6 is the view held in
        // mainLayout. Arrays.asList gives a fixed-size list, so add or remove throws
        // UnsupportedOperationException; a field never filled yields a null element.
        return Arrays.asList((View) topRightCorner, (View) bottomLeftCorner, (View) topEdge, (View) bottomRightCorner,
                (View) rightEdge, (View) bottomEdge, (View) mainLayout);
    }

    /**
     * Builds a binding for the ratio popup layout; it takes no parent or attach option, and the
     * returned tree is not attached to anything here.
     */
    public static StylePickerBinding inflatePopup(LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to generate layout parameters from, so
        // the root's own layout_ attributes are ignored until something adds it.
        View root = inflater.inflate(R.layout.popup_ratio, null, false);
        int missing = R.id.imageView20;
        // imageView20 to imageView22, img_23 and the textView ids are required but not kept; only
        // the four crowns, the seven ratio views and the root are stored.
        if (root.findViewById(R.id.imageView20) != null) {
            missing = R.id.imageView21;
            if (root.findViewById(R.id.imageView21) != null) {
                missing = R.id.imageView22;
                if (root.findViewById(R.id.imageView22) != null) {
                    missing = R.id.img_23;
                    if (root.findViewById(R.id.img_23) != null) {
                        missing = R.id.menu_crown1;
                        ImageView menuCrown1 = root.findViewById(R.id.menu_crown1);
                        if (menuCrown1 != null) {
                            missing = R.id.menu_crown2;
                            ImageView menuCrown2 = root.findViewById(R.id.menu_crown2);
                            if (menuCrown2 != null) {
                                missing = R.id.menu_crown3;
                                ImageView menuCrown3 = root.findViewById(R.id.menu_crown3);
                                if (menuCrown3 != null) {
                                    missing = R.id.menu_crown4;
                                    ImageView menuCrown4 = root.findViewById(R.id.menu_crown4);
                                    if (menuCrown4 != null) {
                                        missing = R.id.ratio_1_1;
                                        LinearLayout ratio_1_1 = root.findViewById(R.id.ratio_1_1);
                                        if (ratio_1_1 != null) {
                                            missing = R.id.ratio_16_9;
                                            ConstraintLayout ratio_16_9 = root.findViewById(R.id.ratio_16_9);
                                            if (ratio_16_9 != null) {
                                                missing = R.id.ratio_2_3;
                                                ConstraintLayout ratio_2_3 = root.findViewById(R.id.ratio_2_3);
                                                if (ratio_2_3 != null) {
                                                    missing = R.id.ratio_3_2;
                                                    LinearLayout ratio_3_2 = root.findViewById(R.id.ratio_3_2);
                                                    if (ratio_3_2 != null) {
                                                        missing = R.id.ratio_3_4;
                                                        LinearLayout ratio_3_4 = root.findViewById(R.id.ratio_3_4);
                                                        if (ratio_3_4 != null) {
                                                            missing = R.id.ratio_4_3;
                                                            ConstraintLayout ratio_4_3 = root.findViewById(R.id.ratio_4_3);
                                                            if (ratio_4_3 != null) {
                                                                missing = R.id.ratio_9_16;
                                                                ConstraintLayout ratio_9_16 = root.findViewById(R.id.ratio_9_16);
                                                                if (ratio_9_16 != null) {
                                                                    missing = R.id.textView49;
                                                                    if (root.findViewById(R.id.textView49) != null) {
                                                                        missing = R.id.textView50;
                                                                        if (root.findViewById(R.id.textView50) != null) {
                                                                            missing = R.id.textView51;
                                                                            if (root.findViewById(R.id.textView51) != null) {
                                                                                missing = R.id.textView53;
                                                                                if (root.findViewById(R.id.textView53) != null) {
                                                                                    // Reached only when every lookup above succeeded;
                                                                                    // each of the twelve fields gets a non-null view.
                                                                                    StylePickerBinding s = new StylePickerBinding(0);
                                                                                    // The popup's root is cast to ScrollView, throwing
                                                                                    // ClassCastException otherwise, and goes into
                                                                                    // bottomLeftSpring, not mainLayout, which holds
                                                                                    // ratio_16_9 here.
                                                                                    s.bottomLeftSpring = (ScrollView) root;
                                                                                    s.topLeftSpring = menuCrown1;
                                                                                    s.topRightSpring = menuCrown2;
                                                                                    s.bottomRightSpring = menuCrown3;
                                                                                    s.topLeftCorner = menuCrown4;
                                                                                    // Ratio views are of mixed types, LinearLayout or
                                                                                    // ConstraintLayout, so ratioOptions treats them all
                                                                                    // as plain View.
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
        // Names the first absent popup id in check order through getResourceName, e.g. menu_crown3
        // when the first two crowns exist; the exception is unchecked, so no caller needs a catch.
        String resName = root.getResources().getResourceName(missing);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
