/*
 * Listens to an image load started while saving an image. When the load succeeds, it converts the
 * image to a bitmap and hands it to ImageSaver along with a callback built from the app context,
 * the result continuation and the gallery flag. Two continuations are held: $continuation is
 * resumed with false when loading or conversion fails, and $resultContinuation$inlined goes to the
 * save callback. Start and cancel events do nothing.
 */
package com.dalratia.cognise_new.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import coil.request.ImageRequest;

import com.dorlania.ai.image.generator.art.generator.R;
import com.bumptech.glide.BitmapConverter;

import imageloading.ImageLoadError;
import imageloading.ImageLoadRequest;
import imageloading.ImageLoadSuccess;

import imagesave.ImageSaveCallback;
import imagesave.ImageSaver;

import functions.PendingResult;

public final class BaseFragment$saveImage$1$invokeSuspend$$inlined$listener$default$1 implements ImageRequest.Listener {
    public final PendingResult $continuation;
    public final boolean $saveToGallery$inlined;
    public final Context $appContext$inlined;
    public final Context $context$inlined;
    public final ImageSaver $imageSaver$inlined;
    public final PendingResult $resultContinuation$inlined;

    /**
     * Being empty, a cancelled request resumes neither continuation.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onStart() {
    }

    public BaseFragment$saveImage$1$invokeSuspend$$inlined$listener$default$1(PendingResult continuation, Context context, ImageSaver imageSaver, Context appContext, PendingResult resultContinuation, boolean z) {
        this.$continuation = continuation;
        this.$context$inlined = context;
        this.$imageSaver$inlined = imageSaver;
        this.$appContext$inlined = appContext;
        this.$resultContinuation$inlined = resultContinuation;
        this.$saveToGallery$inlined = z;
    }

    @Override
    public final void onSuccess(ImageLoadSuccess result) {
        // Any failure while converting or saving resumes the continuation with false
        try {
            Bitmap decodeDrawable = BitmapConverter.toBitmap(result.image);
            // The save outcome goes to ImageSaveCallback with $resultContinuation$inlined;
            // $continuation is untouched here unless this block throws.
            ImageSaver.saveBitmap(this.$imageSaver$inlined, decodeDrawable, new ImageSaveCallback(this.$appContext$inlined, this.$resultContinuation$inlined, this.$saveToGallery$inlined));
        } catch (Exception e) {
            this.$continuation.resume(Boolean.valueOf(false), null);
        }
    }

    @Override
    public void onError(ImageLoadRequest request, ImageLoadError error) {
        // The continuation is resumed before the toast appears, and the toast uses
        // $context$inlined rather than the application context.
        this.$continuation.resume(Boolean.valueOf(false), null);
        Toast.makeText(this.$context$inlined, this.$context$inlined.getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
    }
}
