/*
 * RequestOptions subclass that keeps its own type through Glide's chained option calls. Each
 * override forwards to a final *Typed method, which calls the superclass version and casts the
 * result to AppRequestOptions. Several typed methods are named after something other than the
 * setting they change, so read the super call each one makes. AppRequestManager.setRequestOptions
 * uses applyRequestOptionsTyped to build one of these from any plain RequestOptions.
 */
package com.velremex.pparking.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 支持glide通用请求的类
 *
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * The declared return type stays RequestOptions to match the library, though the object
     * returned is the AppRequestOptions cast in the typed method. Callers that need the subtype
     * call the *Typed methods directly.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float value) {
        return floatOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int value) {
        return intOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return sizeTyped(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return priorityTyped(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
        return applyRequestOptionsTyped(options);
    }

    /**
     * The raw Option and Object arguments are passed into the generic optionValueTyped, so the compiler
     * does not check that the value's type matches the option's type.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return optionValueTyped(option, value);
    }

    /**
     * The raw Transformation is passed where Transformation<Bitmap> is expected. This is an unchecked conversion, so no
     * compile-time check confirms it is a Bitmap option.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions transform(com.bumptech.glide.load.Transformation value) {
        return bitmapOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(DownsampleStrategy strategy) {
        return downsampleTyped(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return flagOptionTyped(flag);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions signature(com.bumptech.glide.load.Key value) {
        return loadOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy option) {
        return engineOptionTyped(option);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class type) {
        return classTyped(type);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean flag) {
        return secondFlagOptionTyped(flag);
    }

    /**
     * clone() goes through cloneTyped and does not actually throw CloneNotSupportedException.
     */
    @Override
    public AppRequestOptions clone() {
        return cloneTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalCenterCrop() {
        return dTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalFitCenter() {
        return eTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalCenterInside() {
        return fTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerInside() {
        return gTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions circleCrop() {
        return hTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        return iTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions lock() {
        return jTyped();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions autoClone() {
        return kTyped();
    }

    /**
     * Sets the size multiplier through super.sizeMultiplier.
     */
    public final AppRequestOptions floatOptionTyped(float value) {
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * Sets whether the unlimited source generators pool is used.
     */
    public final AppRequestOptions flagOptionTyped(boolean flag) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Sets the disk cache strategy.
     */
    public final AppRequestOptions engineOptionTyped(com.bumptech.glide.load.engine.DiskCacheStrategy option) {
        return (AppRequestOptions) super.diskCacheStrategy(option);
    }

    public final AppRequestOptions priorityTyped(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * Sets the placeholder resource id. The int is not a generic option value.
     */
    public final AppRequestOptions intOptionTyped(int value) {
        return (AppRequestOptions) super.placeholder(value);
    }

    /**
     * Sets whether the memory cache is skipped. The other boolean setter is flagOptionTyped.
     */
    public final AppRequestOptions secondFlagOptionTyped(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    /**
     * Sets the override width and height.
     */
    public final AppRequestOptions sizeTyped(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    /**
     * Sets the signature key through super.signature.
     */
    public final AppRequestOptions loadOptionTyped(com.bumptech.glide.load.Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    /**
     * clone() routes here, so if a superclass method copies this object through clone(), dynamic
     * dispatch still hands it an AppRequestOptions.
     */
    public final AppRequestOptions cloneTyped() {
        return (AppRequestOptions) super.clone();
    }

    public final <T> AppRequestOptions optionValueTyped(com.bumptech.glide.load.Option<T> option, T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * Sets the resource class to decode, through super.decode.
     */
    public final AppRequestOptions classTyped(Class<?> type) {
        return (AppRequestOptions) super.decode(type);
    }

    public final AppRequestOptions downsampleTyped(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    /**
     * dTyped through kTyped each wrap the single super call in their body; here that call is
     * optionalCenterCrop.
     */
    public final AppRequestOptions dTyped() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    public final AppRequestOptions eTyped() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    public final AppRequestOptions fTyped() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    public final AppRequestOptions gTyped() {
        return (AppRequestOptions) super.centerInside();
    }

    public final AppRequestOptions hTyped() {
        return (AppRequestOptions) super.circleCrop();
    }

    /**
     * Reached from the raw transform override, where the Transformation<Bitmap> type is only
     * assumed.
     */
    public final AppRequestOptions bitmapOptionTyped(com.bumptech.glide.load.Transformation<Bitmap> value) {
        return (AppRequestOptions) super.transform(value);
    }

    public final AppRequestOptions iTyped() {
        return (AppRequestOptions) super.dontAnimate();
    }

    /**
     * Used by AppRequestManager to copy a plain RequestOptions onto a fresh instance: the given
     * options are applied to this object, which is then returned as the app type.
     */
    public final AppRequestOptions applyRequestOptionsTyped(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    public final AppRequestOptions jTyped() {
        return (AppRequestOptions) super.lock();
    }

    public final AppRequestOptions kTyped() {
        return (AppRequestOptions) super.autoClone();
    }
}
