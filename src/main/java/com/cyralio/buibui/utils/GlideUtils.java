/*
 * Wraps Glide image loading behind a process-wide singleton that holds shared default options and
 * an application context, plus a loader object tied to one Glide request manager. Callers call
 * init() once, then either ask with(...) for a loader bound to an activity, fragment, view or
 * context, or use with() for one shared loader built from the application context. Each loader
 * installs the shared defaults on its request manager, so every load gets the placeholder, error
 * and fallback drawables, full disk caching and high priority unless the request overrides them.
 * The option helpers clone those defaults before editing them, and the cache helpers act on
 * Glide's global instance through the stored context.
 */
package com.cyralio.buibui.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyralio.buibui.R;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static GlideUtils instance;
    /**
     * Loader built from the application context by with(); it stays null until that build
     * succeeds, so with() retries on every call until then.
     */
    private GlideLoader sGlideLoader;
    /**
     * 应用上下文
     */
    private Context sContext;

    private String TAG = GlideUtils.class.getSimpleName();

    /**
     * Placeholder shown while loading; this and the two ids below feed defaultOptions(), and all
     * three name the same drawable.
     */
    private int sImageLoadingRes = R.mipmap.defal_toux;

    /**
     * Fallback shown when the load model is null; displayImage(String, ImageView, RequestOptions)
     * also sets it directly on its requests.
     */
    private int sImageUriErrorRes = R.mipmap.defal_toux;

    /**
     * Error drawable shown when a load fails.
     */
    private int sImageFailRes = R.mipmap.defal_toux;

    /**
     * 默认配置. Built after the drawable ids above, which it reads.
     */
    private RequestOptions DF_OPTIONS = defaultOptions();

    /**
     * Private so that getInstance() is the only way to obtain the object.
     */
    private GlideUtils() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Each with(...) overload returns a new, uncached loader wrapping Glide's request manager for
     * the given owner, so its requests follow that owner's lifecycle as Glide tracks it.
     */
    public GlideLoader with(@NonNull Context context) {
        return new GlideLoader(Glide.with(context));
    }

    public GlideLoader with(@NonNull Activity activity) {
        return new GlideLoader(Glide.with(activity));
    }

    public GlideLoader with(@NonNull FragmentActivity activity) {
        return new GlideLoader(Glide.with(activity));
    }

    public GlideLoader with(@NonNull Fragment fragment) {
        return new GlideLoader(Glide.with(fragment));
    }

    public GlideLoader with(@NonNull androidx.fragment.app.Fragment fragment) {
        return new GlideLoader(Glide.with(fragment));
    }

    /**
     * For a view, Glide resolves the request manager from the fragment or activity that hosts the
     * view.
     */
    public GlideLoader with(@NonNull View view) {
        return new GlideLoader(Glide.with(view));
    }

    /**
     * Returns the shared loader built from the application context, building it on first use. If
     * building throws, the error is logged and null is returned; the field stays null, so the next
     * call tries again, and callers must handle a null result.
     */
    public GlideLoader with() {
        if (sGlideLoader == null) {
            try {
                sGlideLoader = new GlideLoader(Glide.with(sContext));
            } catch (Exception e) {
                LogUtils.eTag(TAG, e, "with");
            }
        }
        return sGlideLoader;
    }


    /**
     * 类初始化，必须调用
     *
     * @param context
     */
    public void init(@NonNull Context context) {
        // Only the first call with a non-null context takes effect; later calls are ignored even
        // with a different context. The application context is stored rather than the argument, so
        // the singleton never holds an activity, and the shared loader is built at once. with(),
        // the cache helpers and getDiskCache() all read this stored context.
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
            with();
        }
    }

    /**
     * Returns a copy so callers can edit options without changing the shared defaults installed on
     * every loader; null gives null.
     */
    public RequestOptions cloneImageOptions(RequestOptions options) {
        return options != null ? options.clone() : null;
    }

    /**
     * Builds a new object each call: disk caching of both source and transformed images, the three
     * drawables above for loading, null model and failure, and high priority.
     */
    public RequestOptions defaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(sImageLoadingRes)
                .fallback(sImageUriErrorRes)
                .error(sImageFailRes)
                .priority(Priority.HIGH);
    }

    /**
     * Blank options; applying them to a loader's request still leaves the request manager's shared
     * defaults in force.
     */
    public RequestOptions emptyOptions() {
        return new RequestOptions();
    }

    /**
     * Copy of the defaults with disk and memory caching turned off, so each load fetches the image
     * again.
     */
    public RequestOptions skipCacheOptions() {
        return skipCacheOptions(cloneImageOptions(DF_OPTIONS));
    }


    /**
     * Edits and returns the given object itself, so pass a clone when the options are shared; null
     * is passed through.
     */
    public RequestOptions skipCacheOptions(@Nullable RequestOptions options) {
        if (options != null) {
            return options
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        }
        return options;
    }


    /**
     * Copy of the defaults whose placeholder, fallback and error drawables are all replaced by
     * loadingRes.
     */
    public RequestOptions getLoadResOptions(@DrawableRes int loadingRes) {
        return getLoadResOptions(cloneImageOptions(DF_OPTIONS), loadingRes);
    }


    /**
     * Changes options in place and discards the setters' return values, so the result depends on
     * them editing the same object. A loadingRes of 0 or null options returns the input unchanged.
     */
    public RequestOptions getLoadResOptions(@Nullable RequestOptions options, @DrawableRes int loadingRes) {
        if (options != null && loadingRes != 0) {
            options
                    .placeholder(loadingRes)
                    .fallback(loadingRes)
                    .error(loadingRes);
        }
        return options;
    }

    /**
     * Copy of the defaults with the given transformation set, such as a crop or corner rounding.
     */
    public RequestOptions transformationOptions(@NonNull Transformation transformation) {
        return transformationOptions(cloneImageOptions(DF_OPTIONS), transformation);
    }

    /**
     * Sets the transformation on the given object itself; if that throws, the exception is logged
     * and the options come back without it.
     */
    public RequestOptions transformationOptions(@Nullable RequestOptions options, @NonNull Transformation transformation) {
        if (options != null) {
            try {
                options.transform(transformation);
            } catch (Exception e) {
                LogUtils.eTag(TAG, e, "transformationOptions");
            }
        }
        return options;
    }

    /**
     * Runs on a new thread because Glide requires disk cache clearing off the main thread; the
     * method returns before clearing finishes, and failures are only logged.
     */
    public void clearDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(sContext).clearDiskCache();
                } catch (Exception e) {
                    LogUtils.eTag(TAG, e, "clearDiskCache");
                }
            }
        }).start();
    }


    /**
     * Runs on the caller's thread, and Glide expects clearMemory() on the main thread; failures
     * are logged and swallowed.
     */
    public void clearMemoryCache() {
        try {
            Glide.get(sContext).clearMemory();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e, "clearMemoryCache");
        }
    }


    /**
     * Forwards a low-memory signal so Glide trims its memory caches; call it from the app's
     * onLowMemory callback.
     */
    public void onLowMemory() {
        try {
            Glide.get(sContext).onLowMemory();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e, "onLowMemory");
        }
    }

    /**
     * Returns Glide's photo cache directory, or null if the lookup throws.
     */
    public File getDiskCache() {
        try {
            return Glide.getPhotoCacheDir(sContext);
        } catch (Exception e) {
            LogUtils.eTag(TAG, e, "getDiskCache");
        }
        return null;
    }

    /**
     * Loads url circle-cropped straight through Glide.with(context), outside GlideLoader. A
     * placeholder of 0 sets no placeholder or error drawable; any other id is used for both. A
     * null context or view does nothing.
     */
    public void loadRoundImg(Context context, String url, ImageView iv, int placeholder) {
        if (context == null || iv == null) return;

        if (placeholder == 0) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().centerCrop().circleCrop())
                    .into(iv);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().centerCrop().circleCrop().error(placeholder).placeholder(placeholder))
                    .into(iv);
        }
    }

    /**
     * Same behavior as the ImageView overload, chosen by the compiler when the argument's static
     * type is AppCompatImageView.
     */
    public void loadRoundImg(Context context, String url, AppCompatImageView iv, int placeholder) {
        if (context == null || iv == null) return;

        if (placeholder == 0) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().centerCrop().circleCrop())
                    .into(iv);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().centerCrop().circleCrop().error(placeholder).placeholder(placeholder))
                    .into(iv);
        }
    }

    /**
     * Loads the drawable resource itself, circle-cropped, and uses the same id as placeholder and
     * error image.
     */
    public void loadRoundImg(Context context, ImageView iv, @DrawableRes int placeholder) {
        if (context == null || iv == null) return;

        Glide.with(context)
                .load(placeholder)
                .apply(new RequestOptions().centerCrop().circleCrop().error(placeholder).placeholder(placeholder))
                .into(iv);
    }


    /**
     * Thin wrapper around one Glide request manager. As an inner class it reads the singleton's
     * default options and fallback drawable. Each method checks the request manager, and display
     * and cancel calls also check the view or target, doing nothing when either is null.
     */
    public class GlideLoader {
        private RequestManager mRequestManager;

        /**
         * Glide shares one request manager per owner, so installing the defaults here affects
         * every load through that manager, not only those made by this loader.
         */
        public GlideLoader(@Nullable RequestManager requestManager) {
            mRequestManager = requestManager;
            if (requestManager != null) {
                mRequestManager.setDefaultRequestOptions(DF_OPTIONS);
            }
        }


        public void preload(String uri) {
            preload(uri, null);
        }


        /**
         * Fetches the image as a bitmap into Glide's caches without showing it, so a later display
         * of the same uri can be served from cache; given options are applied over the manager
         * defaults.
         */
        public void preload(String uri, RequestOptions requestOptions) {
            if (mRequestManager != null) {
                if (requestOptions != null) {
                    mRequestManager.asBitmap().load(uri).apply(requestOptions).preload();
                } else {
                    mRequestManager.asBitmap().load(uri).preload();
                }
            }
        }

        public void displayImage(String uri, ImageView imageView) {
            displayImage(uri, imageView, null);
        }

        /**
         * isRadius wins over isCenterCrop: when true, the bitmap is center-cropped and given
         * rounded corners of radius 20 with no margin, whatever isCenterCrop says. Otherwise
         * isCenterCrop chooses between a center crop and a load with no crop.
         */
        public void displayImage(String uri, ImageView imageView, boolean isRadius, boolean isCenterCrop) {
            if (mRequestManager != null && imageView != null) {
                if (isRadius) {
                    mRequestManager
                            .asBitmap()
                            .centerCrop()
                            .transforms(new CenterCrop(), new RoundedCornersTransformation(20, 0))
                            .load(uri)
                            .into(imageView);

                } else if (isCenterCrop) {
                    mRequestManager.asBitmap().centerCrop().load(uri).into(imageView);
                } else {
                    mRequestManager.asBitmap().load(uri).into(imageView);
                }

            }
        }



        /**
         * Same branching as the four-argument displayImage, but with a corner radius of 4.
         */
        public void displayImageSmallRadius(String uri, ImageView imageView, boolean isRadius, boolean isCenterCrop) {
            if (mRequestManager != null && imageView != null) {
                if (isRadius) {
                    mRequestManager
                            .asBitmap()
                            .centerCrop()
                            .transforms(new CenterCrop(), new RoundedCornersTransformation(4, 0))
                            .load(uri)
                            .into(imageView);

                } else if (isCenterCrop) {
                    mRequestManager.asBitmap().centerCrop().load(uri).into(imageView);
                } else {
                    mRequestManager.asBitmap().load(uri).into(imageView);
                }

            }
        }


        /**
         * Center-crops when isCenterCrop is true, otherwise loads with no crop; no corner rounding
         * either way.
         */
        public void displayImage(String uri, ImageView imageView, boolean isCenterCrop) {
            if (mRequestManager != null && imageView != null) {
                if (isCenterCrop) {
                    mRequestManager
                            .asBitmap()
                            .centerCrop()
                            .load(uri)
                            .into(imageView);

                } else {
                    mRequestManager.asBitmap().load(uri).into(imageView);
                }

            }
        }


        public void displayImage(int resource, ImageView imageView) {
            displayImage(resource, imageView, null);
        }


        public void displayImage(File file, ImageView imageView) {
            displayImage(file, imageView, null);
        }


        /**
         * Sets the error drawable and the null-uri fallback before applying requestOptions, so any
         * error or fallback the caller's options set replaces them. Without options the request
         * still gets these two plus the manager defaults.
         */
        public void displayImage(String uri, ImageView imageView, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null && imageView != null) {
                if (requestOptions != null) {
                    mRequestManager
                            .asBitmap()
                            .load(uri)
                            .error(R.mipmap.defal_toux)
                            .fallback(sImageUriErrorRes)
                            .apply(requestOptions)
                            .into(imageView);
                } else {
                    mRequestManager
                            .asBitmap()
                            .load(uri)
                            .error(R.mipmap.defal_toux)
                            .fallback(sImageUriErrorRes)
                            .into(imageView);
                }
            }
        }


        /**
         * Unlike the String overload, sets no error or fallback of its own; only the manager
         * defaults and requestOptions apply.
         */
        public void displayImage(int resource, ImageView imageView, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null && imageView != null) {
                if (requestOptions != null) {
                    mRequestManager.asBitmap().load(resource).apply(requestOptions).into(imageView);
                } else {
                    mRequestManager.asBitmap().load(resource).into(imageView);
                }
            }
        }


        /**
         * Same shape as the resource overload, reading from a local file.
         */
        public void displayImage(File file, ImageView imageView, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null && imageView != null) {
                if (requestOptions != null) {
                    mRequestManager.asBitmap().load(file).apply(requestOptions).into(imageView);
                } else {
                    mRequestManager.asBitmap().load(file).into(imageView);
                }
            }
        }


        /**
         * Decodes uri as an animated GIF; a source that is not a GIF makes the load fail and shows
         * the default error drawable.
         */
        public void displayImageToGif(String uri, ImageView imageView) {
            displayImageToGif(uri, imageView, null);
        }


        /**
         * Takes no options, so only the manager defaults apply.
         */
        public void displayImageToGif(int resource, ImageView imageView) {
            if (mRequestManager != null && imageView != null) {
                mRequestManager.asGif().load(resource).into(imageView);
            }
        }

        public void displayImageToGif(String uri, ImageView imageView, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null && imageView != null) {
                if (requestOptions != null) {
                    mRequestManager.asGif().load(uri).apply(requestOptions).into(imageView);
                } else {
                    mRequestManager.asGif().load(uri).into(imageView);
                }
            }
        }

        /**
         * Delivers the decoded bitmap to a caller-supplied target instead of a view; results
         * arrive through the target's callbacks.
         */
        public void loadImageBitmap(String uri, Target<Bitmap> target) {
            loadImageBitmap(uri, target, null);
        }

        public void loadImageBitmap(String uri, Target<Bitmap> target, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null) {
                if (requestOptions != null) {
                    mRequestManager.asBitmap().load(uri).apply(requestOptions).into(target);
                } else {
                    mRequestManager.asBitmap().load(uri).into(target);
                }
            }
        }


        /**
         * Same as loadImageBitmap but yields a Drawable.
         */
        public void loadImageDrawable(String uri, Target<Drawable> target) {
            loadImageDrawable(uri, target, null);
        }


        public void loadImageDrawable(String uri, Target<Drawable> target, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null) {
                if (requestOptions != null) {
                    mRequestManager.asDrawable().load(uri).apply(requestOptions).into(target);
                } else {
                    mRequestManager.asDrawable().load(uri).into(target);
                }
            }
        }


        /**
         * Yields the file in Glide's disk cache that holds the downloaded source, not a decoded
         * image.
         */
        public void loadImageFile(String uri, Target<File> target) {
            loadImageFile(uri, target, null);
        }


        public void loadImageFile(String uri, Target<File> target, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null) {
                if (requestOptions != null) {
                    mRequestManager.asFile().load(uri).apply(requestOptions).into(target);
                } else {
                    mRequestManager.asFile().load(uri).into(target);
                }
            }
        }


        public void loadImageGif(String uri, Target<GifDrawable> target) {
            loadImageGif(uri, target, null);
        }


        public void loadImageGif(String uri, Target<GifDrawable> target, @Nullable RequestOptions requestOptions) {
            if (mRequestManager != null) {
                if (requestOptions != null) {
                    mRequestManager.asGif().load(uri).apply(requestOptions).into(target);
                } else {
                    mRequestManager.asGif().load(uri).into(target);
                }
            }
        }


        /**
         * Clears the request bound to this view, cancelling it if still running and releasing its
         * resources.
         */
        public void cancelDisplayTask(View view) {
            if (mRequestManager != null && view != null) {
                mRequestManager.clear(view);
            }
        }


        public void cancelDisplayTask(Target target) {
            if (mRequestManager != null && target != null) {
                mRequestManager.clear(target);
            }
        }


        /**
         * Forwards destruction to the request manager; the loader keeps its reference, so later
         * calls still reach that manager.
         */
        public void destroy() {
            if (mRequestManager != null) {
                mRequestManager.onDestroy();
            }
        }


        /**
         * pause() and resume() form a pair: requests stay paused until resume() is called.
         */
        public void pause() {
            if (mRequestManager != null) {
                mRequestManager.pauseAllRequests();
            }
        }


        public void resume() {
            if (mRequestManager != null) {
                mRequestManager.resumeRequests();
            }
        }


        /**
         * stop() and start() forward the host's onStop and onStart to the request manager.
         */
        public void stop() {
            if (mRequestManager != null) {
                mRequestManager.onStop();
            }
        }


        public void start() {
            if (mRequestManager != null) {
                mRequestManager.onStart();
            }
        }

    }

}
