/*
 * Binds an already inflated language row by looking up its flag, name and radio button, and fails
 * if any of them is missing.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;

/**
 * View binding of layout single_language_item: one language row, also included as the pinned
 * selected language on the language screen.
 */
public final class LanguageItemBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout cardLayoutSelected;

  @NonNull
  public final TextView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final RadioButton languageRadio;

  private LanguageItemBinding(@NonNull ConstraintLayout root, @NonNull TextView countryFlag,
      @NonNull TextView countryName, @NonNull RadioButton languageRadio) {
    this.root = root;
    // cardLayoutSelected is the same object as root, not a separate view.
    this.cardLayoutSelected = root;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.languageRadio = languageRadio;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception below names the first id that was not
    // found; ids after it are not checked.
    int id = R.id.country_flag;
    TextView countryFlag = rootView.findViewById(id);
    if (countryFlag != null) {
      id = R.id.country_name;
      TextView countryName = rootView.findViewById(id);
      if (countryName != null) {
        id = R.id.language_radio;
        RadioButton languageRadio = rootView.findViewById(id);
        if (languageRadio != null) {
          // The root itself is cast to ConstraintLayout, so a root of another type throws
          // ClassCastException even when all three children exist.
          return new LanguageItemBinding((ConstraintLayout) rootView, countryFlag, countryName,
              languageRadio);
        }
      }
    }
    // getResourceName turns the missing id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
