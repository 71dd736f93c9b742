/*
 * Passes an already decoded Drawable through Glide unchanged: handles accepts every source, and
 * decode wraps it in a SimpleDrawableResource without scaling it to the requested width and
 * height.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple resource decoder that re-returns the input.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public boolean handles(Drawable source, Options options) {
        return true;
    }

    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
        return SimpleDrawableResource.create(source);
    }
}
