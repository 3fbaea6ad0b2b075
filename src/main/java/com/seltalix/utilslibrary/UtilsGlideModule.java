package com.seltalix.utilslibrary;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp from it. Pictures on the
 * app's file hosts are fetched where ApiRetrofit.fileUrl says they lie (named in full, not imported:
 * the processor's pass sees this file alone, and an import would draw in the whole app).
 */
@GlideModule
public final class UtilsGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                return new BaseGlideUrlLoader<String>(factory.build(GlideUrl.class, InputStream.class)) {
                    @Override
                    protected String getUrl(String url, int width, int height, Options options) {
                        return com.tj.jinzao.api.ApiRetrofit.fileUrl(url);
                    }

                    @Override
                    public boolean handles(String url) {
                        return !com.tj.jinzao.api.ApiRetrofit.fileUrl(url).equals(url);
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
