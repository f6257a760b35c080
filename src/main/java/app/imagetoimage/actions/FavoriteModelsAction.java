/*
 * Coroutine body that refreshes the image-to-image fragment's models and styles adapter from a
 * list of favorite models. In favorite mode with a non-empty list the adapter receives those
 * models. With an empty list it leaves favorite mode, shows a short toast and resets the favorite
 * button to the heart icon. Outside favorite mode the adapter receives two empty lists.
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

public final class FavoriteModelsAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ArrayList favoriteModels;
    public final ImageToImageFragment fragment;
    public final ArtGeneratorBinding binding;

    /**
     * Captures the fragment, the favorites and the binding so create can copy them into a fresh
     * instance for each run.
     */
    public FavoriteModelsAction(ImageToImageFragment imageToImageFragment, ArrayList favoriteModels, ArtGeneratorBinding miveVanBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = imageToImageFragment;
        this.favoriteModels = favoriteModels;
        this.binding = miveVanBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FavoriteModelsAction(this.fragment, this.favoriteModels, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a new instance bound to the completion, then runs its body once with Unit as the
        // resumed value.
        return ((FavoriteModelsAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before the fragment is touched.
        ResultKt.throwOnFailure(result);
        ImageToImageFragment imageToImageFragment = this.fragment;
        if (imageToImageFragment.isFavorite()) {
            ArrayList models = this.favoriteModels;
            if (!models.isEmpty()) {
                // Passes true with the favorites as the model list and an empty style list.
                ModelsStylesAdapter.Companion.setListType(imageToImageFragment.getModelsStylesAdapter(), true, models, new ArrayList());
            } else {
                // Turning favorite mode off means the next run takes the non-favorite branch and
                // clears the adapter lists.
                imageToImageFragment.setFavorite(false);
                Toast.makeText(imageToImageFragment.getContext(), imageToImageFragment.getString(com.dorlania.ai.image.generator.art.generator.R.string.no_favorite_model_found), Toast.LENGTH_SHORT).show();
                // Resets the button icon so it matches the favorite flag that was just cleared.
                this.binding.getBtnFav().setImageResource(com.dorlania.ai.image.generator.art.generator.R.drawable.ic_heart);
            }
        } else {
            // Outside favorite mode both lists are empty, whatever favoriteModels holds.
            ModelsStylesAdapter.Companion.setListType(imageToImageFragment.getModelsStylesAdapter(), true, new ArrayList(), new ArrayList());
        }
        return Unit.INSTANCE;
    }
}
