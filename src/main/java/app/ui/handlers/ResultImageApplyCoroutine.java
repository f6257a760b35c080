/*
 * Saves one generated result image for MiveVanResultFragment. The body turns the stored image key
 * into a link and passes it, with the page position and the result data, to
 * saveImageWithPermission. The constructor captures these values, create copies them into a fresh
 * instance for each continuation, and invoke runs that copy's body at once with Unit.
 */
package app.ui.handlers;

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment;
import com.dorlania.ai.image.generator.art.generator.utils.Constants;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultImageApplyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MiveVanResultFragment this$0;
    /**
     * Page position, passed unchanged to the save call.
     */
    public final int $position;
    /**
     * Key that getImageUrl turns into the link; it is not checked here.
     */
    public final String $imageKey;
    /**
     * Result data, passed along with the link without changes.
     */
    public final GenerateImageResultData $imageData;

    public ResultImageApplyCoroutine(MiveVanResultFragment miveVanResultFragment, int i, String str, GenerateImageResultData generateImageResultData, Continuation continuation) {
        super(2, continuation);
        this.this$0 = miveVanResultFragment;
        this.$position = i;
        this.$imageKey = str;
        this.$imageData = generateImageResultData;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new ResultImageApplyCoroutine(this.this$0, this.$position, this.$imageKey, this.$imageData, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResultImageApplyCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown here, so no save is attempted.
        ResultKt.throwOnFailure($result);
        // getImageUrl always gets 1 (the upscaler's storage) as its second argument here, and the
        // save shows no dialog.
        String linkPath = Constants.INSTANCE.getImageUrl(this.$imageKey, 1);
        // The body has no suspension points, so it returns Unit as soon as this call returns.
        this.this$0.saveImageWithPermission(this.$position, linkPath, false, this.$imageData);
        return Unit.INSTANCE;
    }
}
