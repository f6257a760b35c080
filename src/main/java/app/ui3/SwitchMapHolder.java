/*
 * Builds at class initialisation a table for switching on DisplayMode ordinals: ordinal 1 maps to
 * case 1, and every other ordinal stays 0, which goes to the default branch.
 */
package app.ui3;

import app.json.DisplayMode;
import app.json.EnumConverter;

/**
 * Таблица порядковых номеров для switch по {@link DisplayMode}.
 */
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$json$DisplayMode;

    static {
        int[] displayModeMap = new int[DisplayMode.values().length];
        try {
            EnumConverter companion = DisplayMode.Companion;
            displayModeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$json$DisplayMode = displayModeMap;
    }
}
