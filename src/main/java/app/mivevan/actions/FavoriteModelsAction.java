/*
 * Coroutine body that applies the favorite-models filter to the fragment's model/style adapter.
 * When the fragment's isNotificationDeferred flag is set and the captured list has entries, the
 * adapter gets that list, with true as the second argument. When the list is empty, the flag is
 * cleared, a toast reports that no favorites were found, and the heart button's icon goes back to
 * ic_heart. When the flag is clear, the adapter gets two empty lists. It never suspends and
 * completes with Unit.
 */
package app.mivevan.actions;

import app.ui.ModelsStylesAdapter;

import android.widget.Toast;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import bindings.ArtGeneratorBinding;

public final class FavoriteModelsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MiveVanFragment fragment;
    public final ArrayList favoriteModels;
    public final ArtGeneratorBinding heartButton;

    public FavoriteModelsAction(MiveVanFragment miveVanFragment, ArrayList arrayList, ArtGeneratorBinding miveVanBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = miveVanFragment;
        this.favoriteModels = arrayList;
        this.heartButton = miveVanBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance holds the same list and binding objects, so entries added to the list
        // before it runs are seen.
        return new FavoriteModelsAction(this.fragment, this.favoriteModels, this.heartButton, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FavoriteModelsAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so none of the branches below run.
        ResultKt.throwOnFailure(obj);
        MiveVanFragment miveVanFragment = this.fragment;
        if (miveVanFragment.isNotificationDeferred()) {
            ArrayList arrayList = this.favoriteModels;
            if (!arrayList.isEmpty()) {
                // The other list is passed empty, its default value.
                ModelsStylesAdapter.Companion.setListType(miveVanFragment.getModelStyleAdapter(), true, arrayList, new ArrayList<>());
            } else {
                // With the flag cleared, a later run takes the else branch and shows the full
                // list, unless something sets the flag again.
                miveVanFragment.setNotificationDeferred(false);
                Toast.makeText(miveVanFragment.getContext(), miveVanFragment.getString(R.string.no_favorite_model_found), Toast.LENGTH_SHORT).show();
                this.heartButton.getBtnFav().setImageResource(R.drawable.ic_heart);
            }
        } else {
            // Both lists are passed empty, their default values, so the full list shows.
            ModelsStylesAdapter.Companion.setListType(miveVanFragment.getModelStyleAdapter(), true, new ArrayList<>(), new ArrayList<>());
        }
        return Unit.INSTANCE;
    }
}
