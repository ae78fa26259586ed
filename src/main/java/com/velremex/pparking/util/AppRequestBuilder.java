/*
 * Glide RequestBuilder subclass that keeps its own type through chained calls. Each public
 * override takes the raw library signature and forwards to a matching *Typed method, which calls
 * the superclass version and casts the result back to AppRequestBuilder<TranscodeType>. Because
 * the constructor is package-private, instances are created only from this package, as
 * AppRequestManager.createBuilder does.
 */
package com.velremex.pparking.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Every override here forwards to a typed method that casts super's result to
     * AppRequestBuilder, so chained calls keep the subtype. The cast throws if super returns some
     * other RequestBuilder.
     */
    @Override
    public RequestBuilder addListener(com.bumptech.glide.request.RequestListener listener) {
        // The raw RequestListener is handed to a method expecting RequestListener<TranscodeType>.
        // This is an unchecked conversion, so the compiler does not check that the listener
        // matches TranscodeType.
        return addListenerTyped(listener);
    }

    @Override
    public RequestBuilder apply(com.bumptech.glide.request.BaseRequestOptions toApply) {
        return applyTyped(toApply);
    }

    @Override
    public RequestBuilder transition(com.bumptech.glide.TransitionOptions options) {
        return transitionTyped(options);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadTyped(model);
    }

    /**
     * This String overload is chosen at compile time for String arguments. Any other model goes
     * through load(Object).
     */
    @Override
    public RequestBuilder load(String string) {
        return loadStringTyped(string);
    }

    @Override
    public RequestBuilder listener(com.bumptech.glide.request.RequestListener listener) {
        return setListenerTyped(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The covariant return lets callers of clone() get an AppRequestBuilder without a cast of
        // their own.
        return cloneTyped();
    }

    /**
     * Package-private, so code outside com.velremex.pparking.util cannot call this constructor.
     */
    AppRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> applyTyped(com.bumptech.glide.request.BaseRequestOptions<?> toApply) {
        return (AppRequestBuilder<TranscodeType>) super.apply(toApply);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> transitionTyped(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> options) {
        return (AppRequestBuilder<TranscodeType>) super.transition(options);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> addListenerTyped(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(listener);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> setListenerTyped(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(listener);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> loadTyped(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> loadStringTyped(String string) {
        // Calls super.load(String), so the library's String overload handles the model instead of
        // the Object path used by loadTyped.
        return (AppRequestBuilder<TranscodeType>) super.load(string);

    }

    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> cloneTyped() {
        // The cast relies on the superclass clone returning an object of this runtime class. Both
        // clone() above and any chained copy depend on that.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
