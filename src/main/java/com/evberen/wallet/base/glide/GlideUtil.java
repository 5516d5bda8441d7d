/*
 * Wraps Glide request chains in static helpers that load a String url or a Uri into an ImageView
 * or a caller-built Glide target. Each helper comes in a Context form and a Fragment form: the
 * Context form hands an Activity to Glide.with as an Activity so the request follows that
 * activity's lifecycle, and the Fragment form ties it to the fragment. The overloads differ only
 * in what they add to the chain: a placeholder with cross-fade, an error image
 * (defaultErrorResourceId when none is passed), source disk caching, skipping the memory cache,
 * GIF decoding, or a circular crop through a BitmapImageViewTarget that wraps each decoded bitmap
 * in a circular RoundedBitmapDrawable.
 */
package com.evberen.wallet.base.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * desc : 加载图片，再封装
 */
public class GlideUtil {
    /**
     * Loads url with only the shared default error image, with no placeholder and no animation.
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        // An Activity context goes to the Activity overload of Glide.with, so the request is
        // paused and cleared with that activity; any other Context falls through to the plain
        // Context overload.
        if (context instanceof Activity) {
            Glide.with((Activity) context)
                    .load(url)
                    .error(defaultErrorResourceId)
                    .into(imageView);
        } else {
            // For a non-Activity context Glide picks the lifecycle itself, so the request is not
            // tied to any activity.
            Glide.with(context)
                    .load(url)
                    .error(defaultErrorResourceId)
                    .into(imageView);
        }

    }

    /**
     * Fragment form of the basic loader; the request stops with the fragment instead of an
     * activity.
     */
    public static void displayImage(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).error(defaultErrorResourceId).into(imageView);
    }

    /**
     * Adds a placeholder shown while loading and a cross-fade from it into the loaded image;
     * failures still show defaultErrorResourceId.
     */
    public static void displayImage(Context context, String url,
                                    ImageView imageView, int defaultPlaceHolder) {
        if (context instanceof Activity) {
            Glide.with((Activity) context)
                    .load(url)
                    .placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(defaultErrorResourceId)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(defaultErrorResourceId)
                    .into(imageView);
        }
    }

    /**
     * Fragment form with the same placeholder, cross-fade and default error image.
     */
    public static void displayImage(Fragment fragment, String url,
                                    ImageView imageView, int defaultPlaceHolder) {
        Glide.with(fragment)
                .load(url)
                .placeholder(defaultPlaceHolder)
                .crossFade()
                .error(defaultErrorResourceId)
                .into(imageView);
    }

    /**
     * Here the caller chooses the error image, and DiskCacheStrategy.SOURCE keeps the original
     * downloaded data on disk rather than the resized result, so the same url shown at another
     * size is decoded again from disk without a new download.
     */
    public static void displayImage(Context context, String url,
                                    ImageView imageView, int defaultPlaceHolder, int errorResourceId) {
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId).into(imageView);
        }
    }

    /**
     * Unlike the Context form, this one also skips the memory cache, so each call decodes again
     * from the disk-cached source even when the image was just shown.
     */
    public static void displayImage(Fragment fragment, String url,
                                    ImageView imageView, int defaultPlaceHolder, int errorResourceId) {
        Glide.with(fragment).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(defaultPlaceHolder)
                .crossFade()
                .error(errorResourceId)
                .into(imageView);
    }

    /**
     * Same options as the ImageView loader with an error id, but the result goes to a
     * caller-supplied GlideDrawableImageViewTarget, so the caller decides how the drawable is
     * applied to its view.
     */
    public static void displayImage(Context context, String url,
                                    GlideDrawableImageViewTarget target, int defaultPlaceHolder, int errorResourceId) {
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId).into(target);
        } else {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId).
                    into(target);
        }

    }

    /**
     * Fragment form that, like the Fragment ImageView version, also skips the memory cache.
     */
    public static void displayImage(Fragment fragment, String url,
                                    GlideDrawableImageViewTarget target, int defaultPlaceHolder, int errorResourceId) {
        Glide.with(fragment).load(url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                placeholder(defaultPlaceHolder)
                .crossFade()
                .error(errorResourceId).
                into(target);
    }

    /**
     * Loads from a Uri instead of a String, with placeholder, cross-fade and the caller's error
     * image, and with Glide's default caching rather than SOURCE.
     */
    public static void displayImage(Context context, Uri uri,
                                    ImageView imageView, int defaultPlaceHolder, int errorResourceId) {

        if (context instanceof Activity) {
            Glide.with((Activity) context).load(uri)
                    .placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId).into(imageView);
        } else {
            Glide.with(context).load(uri)
                    .placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId).into(imageView);
        }

    }

    /**
     * Fragment form of the Uri loader.
     */
    public static void displayImage(Fragment fragment, Uri uri,
                                    ImageView imageView, int defaultPlaceHolder, int errorResourceId) {
        Glide.with(fragment).load(uri)
                .placeholder(defaultPlaceHolder).crossFade()
                .error(errorResourceId).into(imageView);
    }

    /**
     * Builds the base request first and then finishes it either as an animated GIF or as an
     * ordinary drawable, so one url can be shown either way depending on isGif.
     */
    public static void displayImage(Context context, String url,
                                    ImageView imageView, int defaultPlaceHolder, int errorResourceId,
                                    boolean isGif) {
        DrawableTypeRequest<String> request;
        if (context instanceof Activity) {
            request = Glide.with((Activity) context).load(url);
        } else {
            request = Glide.with(context).load(url);
        }
        // asGif makes Glide decode the data only as a GIF; a source that is not a GIF fails to
        // decode and errorResourceId is shown.
        if (isGif) {
            request.asGif().placeholder(defaultPlaceHolder).crossFade().error(errorResourceId).into(imageView);
            // Returning here keeps the drawable chain below from starting a second request into
            // the same view.
            return;
        }
        if (request != null) {
            request.placeholder(defaultPlaceHolder)
                    .crossFade()
                    .error(errorResourceId).into(imageView);
        }
    }

    /**
     * Fragment form of the GIF-or-static loader, split into its two branches by the same early
     * return.
     */
    public static void displayImage(Fragment fragment, String url,
                                    ImageView imageView, int defaultPlaceHolder, int errorResourceId,
                                    boolean isGif) {
        DrawableTypeRequest<String> request = Glide.with(fragment).load(url);
        if (isGif) {
            request.asGif().placeholder(defaultPlaceHolder).crossFade().error(errorResourceId).into(imageView);
            return;
        }
        request.placeholder(defaultPlaceHolder)
                .crossFade()
                .error(errorResourceId).into(imageView);
    }


    /**
     * Fallback error image for every overload that takes no error id of its own.
     */
    private static final int defaultErrorResourceId = com.evberen.wallet.R.drawable.ic_laucher;

    /**
     * Decodes as a Bitmap and center-crops it to the view's size, then, instead of setting the
     * bitmap directly, wraps it in a circular RoundedBitmapDrawable so the image is drawn clipped
     * to a circle.
     */
    public static void displayImageWithRound(Context context, String url, final ImageView imageView) {
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(url)
                    .asBitmap()
                    .centerCrop()
                    .error(defaultErrorResourceId).into(new BitmapImageViewTarget(imageView) {
                // Overriding setResource replaces BitmapImageViewTarget's default, which would put
                // the raw square bitmap on the view.
                @Override
                protected void setResource(Bitmap resource) {
                    // Resources from the calling context give the drawable that context's screen
                    // density, so the bitmap is not scaled wrongly.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    // setCircular sets the corner radius to half the shorter side, so a square
                    // crop becomes a full circle.
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            // Same circular path for a context that is not an Activity; the request is then not
            // bound to any activity's lifecycle.
            Glide.with(context).load(url).asBitmap().centerCrop().error(defaultErrorResourceId).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }


    /**
     * Fragment form of the circular loader with the default error image.
     */
    public static void displayImageWithRound(Fragment fragment, String url, final ImageView imageView) {
        Glide.with(fragment).load(url).asBitmap().centerCrop().error(defaultErrorResourceId).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // getResources() runs when the load finishes, so the fragment must still be attached.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Circular loader where the caller picks the error image; otherwise it matches the
     * default-error version.
     */
    public static void displayImageWithRound(Context context, String url, final ImageView imageView, int errorDrawableResId) {
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(url).asBitmap().centerCrop().error(errorDrawableResId).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            Glide.with(context).load(url).asBitmap().centerCrop().error(errorDrawableResId).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }


    /**
     * Fragment form of the circular loader with a caller-chosen error image.
     */
    public static void displayImageWithRound(Fragment fragment, String url, final ImageView imageView, int errorDrawableResId) {
        Glide.with(fragment).load(url).asBitmap().centerCrop().error(errorDrawableResId).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    /**
     * Circular load with a placeholder, an error image and cache control.
     */
    public static void displayImageWithRound(Context context, String url, final ImageView imageView, int placeHolderResId, int errorDrawableResId
            , boolean isCache) {
        // The builder is kept in a variable so cache options can be added only when asked for,
        // before into() starts the load.
        if (context instanceof Activity) {
            BitmapRequestBuilder<String, Bitmap> bitmapBitmapRequestBuilder =
                    Glide.with((Activity) context).load(url).asBitmap().centerCrop()
                            .placeholder(placeHolderResId)
                            .error(errorDrawableResId);
            // With isCache false the load bypasses both memory and disk caches, so each call
            // fetches url again and stores nothing; true keeps Glide's default caching. The
            // builder calls change the builder in place, so their return value can be ignored.
            if (!isCache) {
                bitmapBitmapRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            bitmapBitmapRequestBuilder.into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            BitmapRequestBuilder<String, Bitmap> bitmapBitmapRequestBuilder =
                    Glide.with(context).load(url).asBitmap()
                            .centerCrop()
                            .placeholder(placeHolderResId)
                            .error(errorDrawableResId);
            // Same cache bypass for a context that is not an Activity.
            if (!isCache) {
                bitmapBitmapRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            bitmapBitmapRequestBuilder.into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }


    /**
     * Fragment form; error is set before placeholder here, which changes nothing since both are
     * separate options on the same builder.
     */
    public static void displayImageWithRound(Fragment fragment, String url, final ImageView imageView, int placeHolderResId, int errorDrawableResId
            , boolean isCache) {
        BitmapRequestBuilder<String, Bitmap> bitmapBitmapRequestBuilder =
                Glide.with(fragment).load(url).asBitmap().centerCrop().error(errorDrawableResId)
                        .placeholder(placeHolderResId);
        // Same cache bypass as the Context form.
        if (!isCache) {
            bitmapBitmapRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        bitmapBitmapRequestBuilder.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 加载圆形图片 可以用于圆形头像加载 增加了缓存控制
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeHolderResId
     * @param errorDrawableResId
     * @param isCache            是否需要缓存
     */
    public static void displayImageWithRoundAsGif(Context context, String url, final ImageView imageView, int placeHolderResId, int errorDrawableResId
            , boolean isCache) {
        // Decodes through asBitmap, so an animated GIF source is shown as one still frame, cropped
        // to a circle like the other circular loaders, with caching controlled by isCache as in
        // displayImageWithRound.
        if (context instanceof Activity) {
            BitmapRequestBuilder<String, Bitmap> bitmapAsGifRequestBuilder = Glide.with((Activity) context).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(placeHolderResId).error(errorDrawableResId);
            // Cache options must be applied before into(), because into() starts the request with
            // whatever the builder holds at that moment.
            if (!isCache) {
                bitmapAsGifRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            bitmapAsGifRequestBuilder.into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            BitmapRequestBuilder<String, Bitmap> bitmapBitmapRequestBuilder =
                    Glide.with(context).load(url).asBitmap()
                            .centerCrop()
                            .placeholder(placeHolderResId)
                            .error(errorDrawableResId);
            if (!isCache) {
                bitmapBitmapRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            bitmapBitmapRequestBuilder.into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    /**
     * Fragment form of the still-frame circular load with optional cache bypass.
     */
    public static void displayImageWithRoundAsGif(Fragment fragment, String url, final ImageView imageView, int placeHolderResId, int errorDrawableResId
            , boolean isCache) {
        BitmapRequestBuilder<String, Bitmap> bitmapAsGifRequestBuilder = Glide.with(fragment).load(url)
                .asBitmap()
                .centerCrop()
                .error(errorDrawableResId)
                .placeholder(placeHolderResId);
        // As in the Context form, the bypass is set before into() so the request starts without
        // either cache.
        if (!isCache) {
            bitmapAsGifRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        bitmapAsGifRequestBuilder.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
