/*
 * Glide RequestManager subclass that hands out AppRequestBuilder instances. as(Class) builds them
 * through createBuilder. asBitmap, asGif, asDrawable and load(String) cast whatever the superclass
 * returns to the typed builder. Options stored through setRequestOptions are first turned into
 * AppRequestOptions.
 */
package com.velremex.pparking.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
    /**
     * as(Class) is where every AppRequestBuilder in this manager is created.
     */
    @Override
    public RequestBuilder as(Class resourceType) {
        return createBuilder(resourceType);
    }

    @Override
    public RequestBuilder load(String path) {
        return loadPathBuilder(path);
    }

    @Override
    public RequestBuilder asBitmap() {
        return asBitmapBuilder();
    }

    @Override
    public RequestBuilder asGif() {
        return asGifBuilder();
    }

    @Override
    public RequestBuilder asDrawable() {
        return asDrawableBuilder();
    }

    public AppRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle requestTracker, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> createBuilder(Class<ResourceType> resourceType) {
        // Passes this manager along with the inherited glide and context fields, so each builder
        // is tied to the manager that made it.
        return new AppRequestBuilder<>(glide, this, resourceType, context);
    }

    /**
     * These casts hold only when super.asBitmap(), asGif(), asDrawable() and load(String) return an
     * AppRequestBuilder, like the one the as(Class) override returns.
     */
    public AppRequestBuilder<Bitmap> asBitmapBuilder() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();

    }

    public AppRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGifBuilder() {
        return (AppRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();

    }

    public AppRequestBuilder<Drawable> asDrawableBuilder() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();

    }


    public AppRequestBuilder<Drawable> loadPathBuilder(String path) {
        // Types the result as Drawable, the resource type this cast assumes super.load(String)
        // produces.
        return (AppRequestBuilder<Drawable>) super.load(path);

    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        // Options that are already AppRequestOptions are stored as they are. Any other
        // RequestOptions are applied onto a new AppRequestOptions, so whatever this method stores
        // keeps the app type and its typed setters.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyRequestOptionsTyped(toSet));
        }
    }
}
