package de.dorrodex.android.easyphotoeditor;

import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.dorrodex.android.easyphotoeditor.helper.CustomImageDownloader;
import de.dorrodex.android.easyphotoeditor.helper.MyUncaughtExceptionHandler;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The app's process-wide state: whether ads show, the app's folders, and the start-up of the image
 * loader and the crash reporter.
 */
public class Application extends android.app.Application {

    /**
     * True until a found remove_ads purchase clears it.
     */
    public static boolean showAds = true;

    public static class Constants {
        /**
         * The app's folder on external storage; the capture file is written here.
         */
        public static File externalStorageDirectory;
        /**
         * Inside the app's folder; edited photos are saved here unless "savedir" says otherwise.
         */
        public static File imagesDirectory;
        /**
         * Country codes of the languages the app is translated into.
         */
        public static final List<String> translatedLanguages = Arrays.asList("DE", "AT", "CH");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so these static folders are set before
        // any screen or task reads them.
        Constants.externalStorageDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
        Constants.imagesDirectory = new File(Constants.externalStorageDirectory, "Edited");
        // The image loader is set up once for the whole process, and every load goes through
        // CustomImageDownloader.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new CustomImageDownloader(this)).build());
        // The handler that was the default before this one is handed on rather than dropped.
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this,
                Thread.getDefaultUncaughtExceptionHandler()));
    }
}
