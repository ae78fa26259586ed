package com.velremex.pparking.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 支持glide通用请求的类
 *
 */
public final class AppRequestOptions extends com.bumptech.glide.f.e implements Cloneable {
    /**
     * Each override hands off to a typed method that calls the same superclass method and casts
     * the result to AppRequestOptions. That cast works only when super returns an
     * AppRequestOptions instance. Otherwise it throws ClassCastException.
     */
    @Override
    public com.bumptech.glide.f.e a() {
        return cloneTyped();
    }

    @Override
    public com.bumptech.glide.f.e a(float value) {
        return floatOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.f.e a(int value) {
        return intOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.f.e a(int width, int height) {
        return sizeTyped(width, height);
    }

    @Override
    public com.bumptech.glide.f.e a(Priority priority) {
        return priorityTyped(priority);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.f.e options) {
        return applyRequestOptionsTyped(options);
    }

    /**
     * The raw d and Object arguments are passed into the generic optionValueTyped, so the compiler
     * does not check that the value's type matches the option's type.
     */
    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.d option, Object value) {
        return optionValueTyped(option, value);
    }

    /**
     * The raw h is passed where h<Bitmap> is expected. This is an unchecked conversion, so no
     * compile-time check confirms it is a Bitmap option.
     */
    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.h value) {
        return bitmapOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.f.e a(DownsampleStrategy strategy) {
        return downsampleTyped(strategy);
    }

    @Override
    public com.bumptech.glide.f.e a(boolean flag) {
        return flagOptionTyped(flag);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.c value) {
        return loadOptionTyped(value);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.engine.i option) {
        return engineOptionTyped(option);
    }

    @Override
    public com.bumptech.glide.f.e b(Class type) {
        return classTyped(type);
    }

    @Override
    public com.bumptech.glide.f.e b(boolean flag) {
        return secondFlagOptionTyped(flag);
    }

    /**
     * clone() and a() both go through cloneTyped and return the same thing. Neither actually
     * throws CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneTyped();
    }

    @Override
    public com.bumptech.glide.f.e d() {
        return dTyped();
    }

    @Override
    public com.bumptech.glide.f.e e() {
        return eTyped();
    }

    @Override
    public com.bumptech.glide.f.e f() {
        return fTyped();
    }

    @Override
    public com.bumptech.glide.f.e g() {
        return gTyped();
    }

    @Override
    public com.bumptech.glide.f.e h() {
        return hTyped();
    }

    @Override
    public com.bumptech.glide.f.e i() {
        return iTyped();
    }

    @Override
    public com.bumptech.glide.f.e j() {
        return jTyped();
    }

    @Override
    public com.bumptech.glide.f.e k() {
        return kTyped();
    }

    public final AppRequestOptions floatOptionTyped(float value) {
        return (AppRequestOptions) super.a(value);
    }

    public final AppRequestOptions flagOptionTyped(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    public final AppRequestOptions engineOptionTyped(com.bumptech.glide.load.engine.i option) {
        return (AppRequestOptions) super.b(option);
    }

    public final AppRequestOptions priorityTyped(Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions intOptionTyped(int value) {
        return (AppRequestOptions) super.a(value);
    }

    public final AppRequestOptions secondFlagOptionTyped(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    public final AppRequestOptions sizeTyped(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions loadOptionTyped(com.bumptech.glide.load.c value) {
        return (AppRequestOptions) super.b(value);
    }

    public final AppRequestOptions cloneTyped() {
        return (AppRequestOptions) super.a();
    }

    public final <T> AppRequestOptions optionValueTyped(com.bumptech.glide.load.d<T> option, T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    public final AppRequestOptions classTyped(Class<?> type) {
        return (AppRequestOptions) super.b(type);
    }

    public final AppRequestOptions downsampleTyped(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    public final AppRequestOptions dTyped() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions eTyped() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions fTyped() {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions gTyped() {
        return (AppRequestOptions) super.g();
    }

    public final AppRequestOptions hTyped() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions bitmapOptionTyped(com.bumptech.glide.load.h<Bitmap> value) {
        return (AppRequestOptions) super.a(value);
    }

    public final AppRequestOptions iTyped() {
        return (AppRequestOptions) super.i();
    }

    public final AppRequestOptions applyRequestOptionsTyped(com.bumptech.glide.f.e options) {
        return (AppRequestOptions) super.a(options);
    }

    public final AppRequestOptions jTyped() {
        return (AppRequestOptions) super.j();
    }

    public final AppRequestOptions kTyped() {
        return (AppRequestOptions) super.k();
    }
}
