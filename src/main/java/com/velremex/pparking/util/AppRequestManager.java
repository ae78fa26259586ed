package com.velremex.pparking.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h_2;

public class AppRequestManager extends com.bumptech.glide.i {
    /**
     * a(Class) is where every AppRequestBuilder in this manager is created.
     */
    @Override
    public h_2 a(Class resourceType) {
        return createBuilder(resourceType);
    }

    @Override
    public h_2 a(String path) {
        return loadPathBuilder(path);
    }

    @Override
    public h_2 f() {
        return asBitmapBuilder();
    }

    @Override
    public h_2 g() {
        return asGifBuilder();
    }

    @Override
    public h_2 h() {
        return asDrawableBuilder();
    }

    public AppRequestManager(e_2 glide, com.bumptech.glide.c.h requestTracker, com.bumptech.glide.c.m treeNode, Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> createBuilder(Class<ResourceType> resourceType) {
        return new AppRequestBuilder<>(a, this, resourceType, b);
    }

    /**
     * These casts hold only when super.f(), g(), h() and a(String) return an AppRequestBuilder,
     * like the one the a(Class) override returns.
     */
    public AppRequestBuilder<Bitmap> asBitmapBuilder() {
        return (AppRequestBuilder<Bitmap>) super.f();

    }

    public AppRequestBuilder<com.bumptech.glide.load.resource.d.c> asGifBuilder() {
        return (AppRequestBuilder<com.bumptech.glide.load.resource.d.c>) super.g();

    }

    public AppRequestBuilder<Drawable> asDrawableBuilder() {
        return (AppRequestBuilder<Drawable>) super.h();

    }


    public AppRequestBuilder<Drawable> loadPathBuilder(String path) {
        return (AppRequestBuilder<Drawable>) super.a(path);

    }

    @Override
    protected void a(com.bumptech.glide.f.e toSet) {
        // Options that are not already AppRequestOptions are applied onto a fresh
        // AppRequestOptions. This means stored options are always that subtype, which the typed
        // casts depend on.
        if (toSet instanceof AppRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new AppRequestOptions().applyRequestOptionsTyped(toSet));
        }
    }
}
