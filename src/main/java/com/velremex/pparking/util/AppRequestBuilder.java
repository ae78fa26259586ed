package com.velremex.pparking.util;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h_2;

public class AppRequestBuilder<TranscodeType> extends h_2<TranscodeType> implements Cloneable {
    /**
     * Every override here forwards to a typed method that casts super's result to
     * AppRequestBuilder, so chained calls keep the subtype. The cast throws if super returns some
     * other h_2.
     */
    @Override
    public h_2 a(com.bumptech.glide.f.d listener) {
        return addListenerTyped(listener);
    }

    @Override
    public h_2 a(com.bumptech.glide.f.e toApply) {
        return applyTyped(toApply);
    }

    @Override
    public h_2 a(com.bumptech.glide.j options) {
        return transitionTyped(options);
    }

    @Override
    public h_2 a(Object model) {
        return loadTyped(model);
    }

    /**
     * This String overload is chosen at compile time for String arguments. Any other model goes
     * through a(Object).
     */
    @Override
    public h_2 a(String string) {
        return loadStringTyped(string);
    }

    @Override
    public h_2 b() {
        return cloneTyped();
    }

    @Override
    public h_2 b(com.bumptech.glide.f.d listener) {
        return setListenerTyped(listener);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneTyped();
    }

    /**
     * The constructor is package-private, so builders come only from this package, such as
     * AppRequestManager.createBuilder.
     */
    AppRequestBuilder(e_2 glide, com.bumptech.glide.i requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> applyTyped(com.bumptech.glide.f.e toApply) {
        return (AppRequestBuilder<TranscodeType>) super.a(toApply);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> transitionTyped(com.bumptech.glide.j<?, ? super TranscodeType> options) {
        return (AppRequestBuilder<TranscodeType>) super.a(options);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> addListenerTyped(com.bumptech.glide.f.d<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.a(listener);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> setListenerTyped(com.bumptech.glide.f.d<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.b(listener);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> loadTyped(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.a(model);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> loadStringTyped(String string) {
        return (AppRequestBuilder<TranscodeType>) super.a(string);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> cloneTyped() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }
}
