/*
 * Instances come only from bind, which both inflate overloads end in: it checks each required
 * child in turn and wraps the included current-language row and ad slot in their own bindings.
 * Failure names the first missing view.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LanguageItemBinding;
import app.util.misc.AdItemBinding;
import com.dorlania.ai.image.generator.art.generator.R;

/**
 * View binding of layout fragment_languages: the language screen.
 */
public final class FragmentLanguagesBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView nextLang;

  @NonNull
  public final LinearLayout cardList;

  @NonNull
  public final TextView currentLanguageLabel;

  /**
   * Built from the included view under R.id.selected_languages.
   */
  @NonNull
  public final LanguageItemBinding selectedLanguages;

  @NonNull
  public final RecyclerView languageList;

  /**
   * Built from the view under R.id.native_ad_container.
   */
  @NonNull
  public final AdItemBinding nativeAdContainer;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private FragmentLanguagesBinding(@NonNull ConstraintLayout root, @NonNull ImageView icBack,
      @NonNull TextView titleTxt, @NonNull TextView nextLang, @NonNull LinearLayout cardList,
      @NonNull TextView currentLanguageLabel, @NonNull LanguageItemBinding selectedLanguages,
      @NonNull RecyclerView languageList, @NonNull AdItemBinding nativeAdContainer) {
    this.root = root;
    this.icBack = icBack;
    this.titleTxt = titleTxt;
    this.nextLang = nextLang;
    this.cardList = cardList;
    this.currentLanguageLabel = currentLanguageLabel;
    this.selectedLanguages = selectedLanguages;
    this.languageList = languageList;
    this.nativeAdContainer = nativeAdContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no XML layout params on root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params even when not attaching; the view is added by hand only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so on failure it names that view: if title_txt is
    // missing, the chain stops with id set to R.id.title_txt.
    int id = R.id.ic_back;
    ImageView icBack = rootView.findViewById(id);
    if (icBack != null) {
      id = R.id.title_txt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt != null) {
        id = R.id.next_lang;
        TextView nextLang = rootView.findViewById(id);
        if (nextLang != null) {
          id = R.id.card_list;
          LinearLayout cardList = rootView.findViewById(id);
          if (cardList != null) {
            id = R.id.current_language_label;
            TextView currentLanguageLabel = rootView.findViewById(id);
            if (currentLanguageLabel != null) {
              id = R.id.selected_languages;
              // Fetched as a plain View because it is handed to LanguageItemBinding.bind rather
              // than stored.
              View selectedLanguages = rootView.findViewById(id);
              if (selectedLanguages != null) {
                id = R.id.language_list;
                RecyclerView languageList = rootView.findViewById(id);
                if (languageList != null) {
                  id = R.id.native_ad_container;
                  View nativeAdContainer = rootView.findViewById(id);
                  if (nativeAdContainer != null) {
                    // Reached only when all eight lookups succeed; the root must be a
                    // ConstraintLayout or the cast throws.
                    return new FragmentLanguagesBinding((ConstraintLayout) rootView, icBack,
                        titleTxt, nextLang, cardList, currentLanguageLabel,
                        LanguageItemBinding.bind(selectedLanguages), languageList,
                        AdItemBinding.bind(nativeAdContainer));
                  }
                }
              }
            }
          }
        }
      }
    }
    // Any null lookup falls through to here; getResourceName turns the int id into a readable
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
