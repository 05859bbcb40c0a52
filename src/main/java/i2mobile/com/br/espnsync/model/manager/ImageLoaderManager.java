/*
 * Configures the shared Universal Image Loader instance and provides display options with a
 * placeholder for each image type: crests, avatars, medals and backgrounds. init must run once
 * before any load call, since it both initializes ImageLoader and creates the default options that
 * getDisplayImageOptionDefault returns, which stay null until then. The options for each type are
 * built lazily on first request and kept in static fields for the life of the process.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import i2mobile.com.br.espnsync.R;

/**
 * É um Manager para carregamento de imagens, usamos Facade para extender o uso no app centralizando em um único
 * lugar
 */
public class ImageLoaderManager {
    private static ImageLoaderConfiguration config;
    private static DisplayImageOptions displayImageOptions;
    private static DisplayImageOptions displayImageOptionsMedalha;
    private static DisplayImageOptions displayImageOptionsAvatar;
    private static DisplayImageOptions displayImageOptionsBrasao;
    private static DisplayImageOptions displayImageOptionsOlympic;

    public static void init(Context context) {
        // The default options clear the view before each load, so a recycled ImageView does not
        // keep showing its old image, and they keep decoded images in memory.
        displayImageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .build();

        // init universal imageloader
        config = new ImageLoaderConfiguration.Builder(context)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)// 50 mb
                .diskCacheFileCount(100)
                .writeDebugLogs()
                .defaultDisplayImageOptions(displayImageOptions)
                .build();
        // The configuration built above loads with three threads and limits disk-cached images to
        // 480 by 800. It keeps one size per URI in an LRU memory cache of 2 * 1024 * 1024 =
        // 2,097,152 bytes and allows 50 * 1024 * 1024 = 52,428,800 bytes or 100 files on disk.
        // None of it applies until ImageLoader is initialized here.
        ImageLoader.getInstance().init(config);
    }

    public static DisplayImageOptions getDisplayImageMedalha(Context context) {
        // Built on the first call and then cached, so the context only matters that first time;
        // the medal placeholder shows while loading, on failure and for an empty URI.
        if (displayImageOptionsMedalha == null) {
            displayImageOptionsMedalha = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.medalha_placeholder))
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.medalha_placeholder))
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.medalha_placeholder))
                    .build();
        }
        return displayImageOptionsMedalha;
    }

    public static DisplayImageOptions getDisplayImageBrasao(Context context) {
        // Same lazy pattern, with the crest placeholder for all three cases.
        if (displayImageOptionsBrasao == null) {
            displayImageOptionsBrasao = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.img_escudoplaceholder))
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.img_escudoplaceholder))
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.img_escudoplaceholder))
                    .build();
        }
        return displayImageOptionsBrasao;
    }

    public static DisplayImageOptions getDisplayImageAvatar(Context context) {
        // Same lazy pattern, with the avatar placeholder.
        if (displayImageOptionsAvatar == null) {
            displayImageOptionsAvatar = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.img_avatar_placeholder))
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.img_avatar_placeholder))
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.img_avatar_placeholder))
                    .build();
        }
        return displayImageOptionsAvatar;
    }

    public static DisplayImageOptions getDisplayImageOlympic(Context context) {
        // Used by loadImageFundo for background images, with the generic background placeholder.
        if (displayImageOptionsOlympic == null) {
            displayImageOptionsOlympic = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.background_place_holder))
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.background_place_holder))
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.background_place_holder))
                    .build();
        }
        return displayImageOptionsOlympic;
    }


    /**
     * Starts an asynchronous load into the view with the crest options; init must have run first.
     */
    public static void loadBrasao(Context context, String uri, ImageView into) {
        ImageLoader.getInstance().displayImage(uri, into, getDisplayImageBrasao(context));
    }

    public static void loadAvatar(Context context, String uri, ImageView into) {
        ImageLoader.getInstance().displayImage(uri, into, getDisplayImageAvatar(context));
    }

    public static void loadImageFundo(Context context, String uri, ImageView into) {
        ImageLoader.getInstance().displayImage(uri, into, getDisplayImageOlympic(context));
    }

    /**
     * Null until init has run.
     */
    public static DisplayImageOptions getDisplayImageOptionDefault() {
        return displayImageOptions;
    }

    public static ImageLoaderConfiguration getImageLoaderConfiguration() {
        return config;
    }
}
