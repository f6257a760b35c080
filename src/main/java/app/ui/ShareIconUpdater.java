/*
 * Coroutine block that switches the binding's action icon between share and download. When a model
 * is present it shows the share drawable and tags the view "share"; when the model is null it
 * shows the download drawable with tag "download". create copies the model and binding into a new
 * instance for the given continuation. invoke runs it at once, and it never suspends and returns
 * Unit.
 */
package app.ui;

import android.widget.ImageView;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel;

import databinding.ArtGeneratorBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShareIconUpdater extends SuspendLambda implements Function2 {
    public final ArtGeneratorBinding binding;
    /**
     * May be null; invokeSuspend reads none of its properties and only checks whether it is null.
     */
    public final GeneratedImageModel model;

    public ShareIconUpdater(GeneratedImageModel generatedImageModel, ArtGeneratorBinding miveVanBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = miveVanBinding;
        this.model = generatedImageModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareIconUpdater(this.model, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareIconUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the icon changes.
        ResultKt.throwOnFailure(obj);
        GeneratedImageModel generatedImageModel = this.model;
        ArtGeneratorBinding miveVanBinding = this.binding;
        // Each branch sets the drawable and the tag together, so after this runs the tag matches
        // the icon shown.
        if (generatedImageModel != null) {
            ((ImageView) miveVanBinding.actionIcon).setImageResource(R.drawable.ic_share);
            ((ImageView) miveVanBinding.actionIcon).setTag("share");
        } else {
            ((ImageView) miveVanBinding.actionIcon).setImageResource(R.drawable.ic_download);
            ((ImageView) miveVanBinding.actionIcon).setTag("download");
        }
        return Unit.INSTANCE;
    }
}
