package app.mivevan.actions;

import app.ui.ModelsStylesAdapter;

import android.widget.Toast;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment;

import scope.CoroutineScope;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import continuations.SuspendLambda;

import bindings.ArtGeneratorBinding;

/**
 * When the favourites flag is set, shows the favourite styles. With no favourites, it turns the
 * flag off and restores the heart icon.
 */
public final class FavoriteStylesAction extends SuspendLambda implements Function2 {
    public final MiveVanFragment fragment;
    public final ArrayList favoriteStyles;
    public final ArtGeneratorBinding heartButton;

    public FavoriteStylesAction(MiveVanFragment miveVanFragment, ArrayList arrayList, ArtGeneratorBinding miveVanBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = miveVanFragment;
        this.favoriteStyles = arrayList;
        this.heartButton = miveVanBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoriteStylesAction(this.fragment, this.favoriteStyles, this.heartButton, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FavoriteStylesAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MiveVanFragment miveVanFragment = this.fragment;
        // isNotificationDeferred acts as the favourites-on switch in this branch.
        if (miveVanFragment.isNotificationDeferred) {
            ArrayList arrayList = this.favoriteStyles;
            if (!arrayList.isEmpty()) {
                // The last argument is the Kotlin default-argument mask, with bit 0 as the
                // boolean, bit 1 as models and bit 2 as styles. 2 defaults only the models.
                ModelsStylesAdapter.setListType$default(miveVanFragment.getModelStyleAdapter(), false, null, arrayList, 2);
            } else {
                // The flag is cleared first, so a later run lists everything instead of retrying
                // favourites.
                miveVanFragment.isNotificationDeferred = false;
                Toast.makeText(miveVanFragment.getContext(), miveVanFragment.getString(R.string.no_favorite_style_found), 0).show();
                ((ImageFilterView) this.heartButton.favoriteButton).setImageResource(R.drawable.ic_heart);
            }
        } else {
            // 6 equals 2 plus 4, so both the models and the styles lists take their default
            // values.
            ModelsStylesAdapter.setListType$default(miveVanFragment.getModelStyleAdapter(), false, null, null, 6);
        }
        return Unit.INSTANCE;
    }
}
