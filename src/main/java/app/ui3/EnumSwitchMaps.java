/*
 * Builds, once at class initialisation, int tables that turn an enum constant's ordinal into the
 * case number a switch jumps to, one table per layout enum. Each write sits in its own try that
 * swallows NoSuchFieldError. A constant whose static field is missing at run time therefore leaves
 * its slot at 0, which no case uses, so that constant falls to the default branch.
 */
package app.ui3;

import app.json.AlignmentConverter;
import app.json.BlendMode;
import app.json.ContentAlignmentHorizontal;
import app.json.ContentAlignmentVertical;
import app.json.EnumConverter;
import app.json.FontWeight;
import app.json.FontWeightConverter;
import app.json.HorizontalAlignment;
import app.json.ImageScale;
import app.json.ImageScaleConverter;
import app.json.SizeUnit;
import app.json.SizeUnitConverter;
import app.json.TextAlignment;
import app.json.TextAlignmentConverter;
import app.json.VerticalAlignment;

/**
 * Таблицы порядковых номеров для switch по перечислениям разметки.
 */
public abstract class EnumSwitchMaps {
    /**
     * Each array is indexed by ordinal and holds a case number starting at 1; slots that are never
     * written stay 0.
     */
    public static final int[] $SwitchMap$app$json$SizeUnit;
    public static final int[] $SwitchMap$app$json$VerticalAlignment;
    public static final int[] $SwitchMap$app$json$ContentAlignmentHorizontal;
    public static final int[] $SwitchMap$app$json$ContentAlignmentVertical;
    public static final int[] $SwitchMap$app$json$FontWeight;

    static {
        // Sizing by values().length gives every ordinal a slot, including ordinals this code never
        // maps.
        int[] sizeUnitMap = new int[SizeUnit.values().length];
        try {
            sizeUnitMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading the Companion field inside the try is what can raise the NoSuchFieldError
            // that the catch absorbs.
            SizeUnitConverter companion = SizeUnit.Companion;
            sizeUnitMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SizeUnitConverter companion = SizeUnit.Companion;
            sizeUnitMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Ordinals 0 to 4 map in order to cases 1 to 5.
        int[] horizontalMap = new int[HorizontalAlignment.values().length];
        try {
            horizontalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentConverter companion = HorizontalAlignment.Companion;
            horizontalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentConverter companion = HorizontalAlignment.Companion;
            horizontalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentConverter companion = HorizontalAlignment.Companion;
            horizontalMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentConverter companion = HorizontalAlignment.Companion;
            horizontalMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$SizeUnit = horizontalMap;
        // Ordinals 0 to 2 map in order to cases 1 to 3.
        int[] verticalMap = new int[VerticalAlignment.values().length];
        try {
            verticalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentConverter companion = VerticalAlignment.Companion;
            verticalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlignmentConverter companion = VerticalAlignment.Companion;
            verticalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Each table is stored in its static final field only after all of its writes.
        $SwitchMap$app$json$VerticalAlignment = verticalMap;
        // This table is not in order: ordinals 0 to 4 map to cases 1 to 5, then ordinal 6 maps to
        // case 6, ordinal 5 to case 7 and ordinal 7 to case 8. A switch on the constant with
        // ordinal 5 thus jumps to case 7.
        int[] contentHorizontalMap = new int[ContentAlignmentHorizontal.values().length];
        try {
            contentHorizontalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            contentHorizontalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            contentHorizontalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            contentHorizontalMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            contentHorizontalMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            // Index 6 is written before index 5, so case numbers follow write order rather than
            // ordinal order.
            contentHorizontalMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            contentHorizontalMap[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentHorizontal.Companion;
            contentHorizontalMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$ContentAlignmentHorizontal = contentHorizontalMap;
        // Ordinals 0, 1 and 2 map to cases 1, 2 and 3; then 5 maps to 4, 4 to 5, 6 to 6 and 3 to
        // 7, so ordinal 3 gets the last case number.
        int[] contentVerticalMap = new int[ContentAlignmentVertical.values().length];
        try {
            contentVerticalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentVertical.Companion;
            contentVerticalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentVertical.Companion;
            contentVerticalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentVertical.Companion;
            contentVerticalMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentVertical.Companion;
            contentVerticalMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentVertical.Companion;
            contentVerticalMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = ContentAlignmentVertical.Companion;
            contentVerticalMap[3] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$ContentAlignmentVertical = contentVerticalMap;
        // Ordinal 0 gives case 1, 2 gives 2, 3 gives 3 and 1 gives 4.
        int[] fontWeightMap = new int[FontWeight.values().length];
        try {
            fontWeightMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FontWeightConverter companion = FontWeight.Companion;
            fontWeightMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FontWeightConverter companion = FontWeight.Companion;
            fontWeightMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FontWeightConverter companion = FontWeight.Companion;
            fontWeightMap[1] = 4;
        } catch (NoSuchFieldError e) {}
        // Ordinals 0 and 1 give cases 1 and 2, while 3 gives 3 and 2 gives 4.
        int[] imageScaleMap = new int[ImageScale.values().length];
        try {
            imageScaleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleConverter companion = ImageScale.Companion;
            imageScaleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleConverter companion = ImageScale.Companion;
            imageScaleMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ImageScaleConverter companion = ImageScale.Companion;
            imageScaleMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        // Ordinals 0 to 5 map in order to cases 1 to 6.
        int[] blendModeMap = new int[BlendMode.values().length];
        try {
            blendModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = BlendMode.Companion;
            blendModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = BlendMode.Companion;
            blendModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = BlendMode.Companion;
            blendModeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = BlendMode.Companion;
            blendModeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumConverter companion = BlendMode.Companion;
            blendModeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // Ordinal 0 gives case 1, 2 gives 2, 1 gives 3 and 3 gives 4.
        int[] textAlignmentMap = new int[TextAlignment.values().length];
        try {
            textAlignmentMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TextAlignmentConverter companion = TextAlignment.Companion;
            textAlignmentMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TextAlignmentConverter companion = TextAlignment.Companion;
            textAlignmentMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TextAlignmentConverter companion = TextAlignment.Companion;
            textAlignmentMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // The font weight table is published last, once every other table has been filled.
        $SwitchMap$app$json$FontWeight = fontWeightMap;
    }
}
