/*
 * Parses the text of a seed field after each edit. When the text is a non-negative whole number
 * that fits in an int, it writes that number as a long seed into one of the two shared generation
 * models, chosen by mode. Only afterTextChanged does any work. Text that fails to parse is dropped
 * silently, and the model keeps its previous seed.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlania.ai.image.generator.art.generator.utils.Constants;

/**
 * Handles seed EditText changes.
 * Modes 0 to 2 store the numeric value in Constants.generateImageModel.generation_seed,
 * any other mode stores it in Constants.generateImageToImageModel.generation_seed.
 */
public final class SeedTextWatcher implements TextWatcher {

    private final void onInputChanged(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputFilled(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputCleared(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputPaused(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputResumed(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputReset(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputStart(int seedValue, int field, int info, CharSequence buffer) {}
    private final void onInputStop(int seedValue, int field, int info, CharSequence buffer) {}

    /**
     * Fixed at construction. Modes 0, 1 and 2 all write to the same model; any other value,
     * including negative modes, writes to the image-to-image model.
     */
    public final int mode;
    public SeedTextWatcher(int mode) { this.mode = mode; }

    /**
     * Only afterTextChanged reacts; this callback and the next one do nothing.
     */
    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
            try {
                if (mode == 0) {
                    // Surrounding whitespace is trimmed first, and null text becomes the string
                    // "null". Any non-number then throws and is swallowed by the catch. For
                    // example, "  42 " parses to 42 and is stored as 42L, while "-5" parses but
                    // fails the check below.
                    int value = Integer.parseInt(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null));
                    if (value >= 0) {
                        // The same trimmed text is parsed again as a long. Because it already
                        // passed as an int, the stored seed never goes beyond the int range.
                        Constants.INSTANCE.getGenerateImageModel().setGeneration_seed(Long.parseLong(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null)));
                    }
                } else  if (mode == 1){
                    int value = Integer.parseInt(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null));
                    if (value >= 0) {
                        Constants.INSTANCE.getGenerateImageModel().setGeneration_seed(Long.parseLong(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null)));
                    }
                }else  if (mode == 2){
                    int value = Integer.parseInt(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null));
                    if (value >= 0) {
                        Constants.INSTANCE.getGenerateImageModel().setGeneration_seed(Long.parseLong(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null)));
                    }
                }
                else{
                    // A value above the int maximum, such as 3000000000, throws in parseInt before
                    // the long parse, so it is never stored.
                    int value = Integer.parseInt(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null));
                    if (value >= 0) {
                        Constants.INSTANCE.getGenerateImageToImageModel().setGeneration_seed(Long.parseLong(String.valueOf(s != null ? kotlin.text.StringsKt.trim(s) : null)));
                    }
                }
            } catch (Exception ignore) {}
    }
}
