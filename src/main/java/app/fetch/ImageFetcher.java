/*
 * Turns in-memory image data into a fetch result without suspending, so the continuation passed to
 * fetch is never used. The type given at construction decides how data is read: 0 wraps a Bitmap,
 * 1 hands a copy of a ByteBuffer's bytes to an ImageDecoder, and any other value treats data as a
 * Drawable. Every branch casts data, so a type that does not match the data's class throws
 * ClassCastException.
 */
package app.fetch;

import app.io.ImageDecoder;
import app.io.ResourceContext;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import vectors.AnimatableDrawable;

import request.LoadContext;

import coroutines.Continuation;

import bitmaps.BitmapConfigs;

import stream.ByteStream;

import util.DBUtil;

import java.nio.ByteBuffer;

public final class ImageFetcher implements Fetcher {

    public final int type;
    public final Object data;
    public final LoadContext requestContext;

    public ImageFetcher(Object data, LoadContext requestContext, int type) {
        this.type = type;
        this.data = data;
        this.requestContext = requestContext;
    }

    @Override
    public Object fetch(Continuation continuation) {
        switch (type) {
            case 0: {
                Bitmap bitmap = (Bitmap) data;
                Resources resources = requestContext.context.getResources();
                return new DrawableResult(new BitmapDrawable(resources, bitmap), false, 2);
            }
            case 1: {
                ByteBuffer byteBuffer = (ByteBuffer) data;
                ByteStream byteStream;
                try {
                    byteStream = new ByteStream();
                    byteStream.write(byteBuffer);
                } finally {
                    // Rewinds the buffer even if the copy throws, so the caller can read the
                    // ByteBuffer again from the start.
                    byteBuffer.position(0);
                }
                ResourceContext resourceContext = new ResourceContext(requestContext.context, 0);
                return new DecodeResult(new ImageDecoder(byteStream, resourceContext, null), null, 2);
            }
        }
        boolean z;
        Drawable drawable = (Drawable) data;
        Bitmap.Config[] configArr = BitmapConfigs.configs;
        // Vector and animatable drawables are drawn into a Bitmap using the request's config, size
        // and scale, and other drawables pass through unchanged. For example, a VectorDrawable
        // yields DrawableResult(new BitmapDrawable, true, 2), while a BitmapDrawable is returned
        // as itself with false.
        if (drawable instanceof VectorDrawable || drawable instanceof AnimatableDrawable) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            Bitmap bitmap = DBUtil.toBitmap(drawable, requestContext.config, requestContext.size, requestContext.scale, requestContext.allowInexactSize);
            Resources resources2 = requestContext.context.getResources();
            drawable = new BitmapDrawable(resources2, bitmap);
        }
        return new DrawableResult(drawable, z, 2);
    }
}
