/*
 * Coroutine body that refreshes the image-to-image fragment's models and styles adapter from a
 * list of favorite styles. In favorite mode with styles present, the adapter gets them through its
 * style slot. With an empty list it leaves favorite mode, shows a short toast and resets the
 * favorite button to the heart icon. Outside favorite mode the adapter receives only empty lists.
 */
package app.imagetoimage.actions;

import app.ui.ModelsStylesAdapter;

import android.widget.Toast;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment;

import bindings.ArtGeneratorBinding;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FavoriteStylesAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ArrayList favoriteStyles;
    public final ImageToImageFragment fragment;
    public final ArtGeneratorBinding binding;

    /**
     * Keeps the fragment, the styles and the binding so each create call can rebuild the same
     * action.
     */
    public FavoriteStylesAction(ImageToImageFragment imageToImageFragment, ArrayList favoriteStyles, ArtGeneratorBinding miveVanBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = imageToImageFragment;
        this.favoriteStyles = favoriteStyles;
        this.binding = miveVanBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FavoriteStylesAction(this.fragment, this.favoriteStyles, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a fresh instance tied to the completion and runs its body once with Unit.
        return ((FavoriteStylesAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws any failure held in the resumed result before the UI is touched.
        ResultKt.throwOnFailure(result);
        ImageToImageFragment imageToImageFragment = this.fragment;
        if (imageToImageFragment.isFavorite()) {
            ArrayList styles = this.favoriteStyles;
            if (!styles.isEmpty()) {
                // Passes false, an empty model list and the favorites in the style position, the
                // reverse of the models action.
                ModelsStylesAdapter.Companion.setListType(imageToImageFragment.getModelsStylesAdapter(), false, new ArrayList(), styles);
            } else {
                // Clearing the flag sends the next run down the non-favorite branch.
                imageToImageFragment.setFavorite(false);
                Toast.makeText(imageToImageFragment.getContext(), imageToImageFragment.getString(com.dorlania.ai.image.generator.art.generator.R.string.no_favorite_style_found), Toast.LENGTH_SHORT).show();
                // Puts the button back to the heart icon to match the cleared flag.
                this.binding.getBtnFav().setImageResource(com.dorlania.ai.image.generator.art.generator.R.drawable.ic_heart);
            }
        } else {
            // Both lists are empty here regardless of favoriteStyles.
            ModelsStylesAdapter.Companion.setListType(imageToImageFragment.getModelsStylesAdapter(), false, new ArrayList(), new ArrayList());
        }
        return Unit.INSTANCE;
    }
}
