/*
 * A Glide transformation that center-crops the image to the requested size and draws it into a
 * rounded rectangle, or into a circle when radius is negative.
 */
package com.valrivio.recipe.ui.views.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Center-crops the image and rounds its corners by radius pixels; a radius of -1 gives a circle.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (radius < 0) {
            // A negative radius makes the output a square from the smaller side, e.g. 300x200
            // becomes 200x200, so the round-rect below becomes a circle.
            outWidth = outHeight = Math.min(outWidth, outHeight);
        }
        // The crop target comes from the pool; its result is the bitmap whose pixels are painted
        // into the rounded shape.
        Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The pool can return null, in which case a new bitmap is created.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Half the width of a square gives a full circle; otherwise the pixel radius is used for
        // both corner axes.
        float r = radius < 0 ? source.getWidth() / 2f : radius;
        new Canvas(result).drawRoundRect(rect, r, r, paint);
        // The intermediate crop goes back to the pool, or is recycled if the pool refuses it, but
        // never when it is the incoming bitmap itself.
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id so Glide caches each radius separately.
        return getClass().getName() + radius;
    }
}
