/*
 * Sets up process-wide services when the app starts and holds shared UI state. onCreate
 * initializes ActiveAndroid, builds a Dagger ObjectGraph from RootModule and injects this object.
 * It then swaps three static Typeface fields for a bundled Noto Sans asset, configures the
 * Universal Image Loader singleton and records the screen size class. Finally it installs a crash
 * handler that saves the stack trace to external storage before handing off to the previous
 * handler. Static fields carry theme, register, server, shake and pause flags, read and written
 * through static accessors from anywhere in the process.
 */
package com.lge.lightingble.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;

import com.activeandroid.ActiveAndroid;
import com.lge.lightingble.app.dependency.module.RootModule;
import com.lge.lightingble.model.AppModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import dagger.ObjectGraph;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppApplication extends Application {

    private static final String TAG = AppApplication.class.getName();
    private static final String FONT_NOTO_SANS = "NotoSans-Regular.ttf";
    private static AppModel.Theme appTheme = AppModel.Theme.APP_THEME_WHITE;
    /**
     * When non-null, getNowTheme returns this value instead of deriving a theme from the clock.
     */
    private static AppModel.Theme nowTheme = null;
    private static boolean initializing;
    private static boolean registerMode = true;
    private static boolean serverMode;
    /**
     * Holds Configuration.screenLayout masked to its size bits, set in onCreate; until then it is
     * 0, so isTablet returns false.
     */
    private static int screenSizeType;
    private static boolean isAppPause=true;
    private static boolean shakeOnOffState;
    private ObjectGraph objectGraph;
    protected Bundle bundle;

    private Thread.UncaughtExceptionHandler defaultUEH;
    // handler listener

    private final Thread.UncaughtExceptionHandler unCaughtExceptionHandler =
            new Thread.UncaughtExceptionHandler() {
                // Writes the trace file first, then passes the same thread and throwable to the
                // handler saved in onCreate, so the previously installed crash handling still
                // runs.
                @Override
                public void uncaughtException(Thread t, Throwable uncaughtExceptionThrowable) {
                    catchException(getStackTrace(uncaughtExceptionThrowable));
                    defaultUEH.uncaughtException(t, uncaughtExceptionThrowable);
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();

        ActiveAndroid.initialize(this);
        objectGraph = ObjectGraph.create(new RootModule(this));

        // Fills this application's own injected members from the graph just built.
        objectGraph.inject(this);

        // Each call loads the asset again and assigns it to the named static Typeface field, so
        // all three default families render as Noto Sans.
        setDefaultFont("DEFAULT", FONT_NOTO_SANS);
        setDefaultFont("SANS_SERIF", FONT_NOTO_SANS);
        setDefaultFont("SERIF", FONT_NOTO_SANS);

        initImageLoader(getApplicationContext());
        // Masking keeps only the size bits: for example, a large screen yields
        // SCREENLAYOUT_SIZE_LARGE, which isTablet counts as a tablet.
        screenSizeType = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // Setup handler for uncaught exception
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is read on the line above, before this replacement, so the
        // new handler can delegate to it.
        Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    /**
     * Delegates to the graph built in onCreate; calling it earlier fails because objectGraph is
     * still null.
     */
    public void inject(final Object object) {
        objectGraph.inject(object);
    }

    private void initImageLoader(final Context context) {
        final ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is priority 3, which keeps image-loading threads below normal
        // priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by an MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    private void setDefaultFont(final String staticTypefaceFieldName, final String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(getAssets(), fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    // Swaps a static Typeface field by reflection so the asset font becomes the default
    private void replaceFont(final String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);

            staticField.setAccessible(true);
            // The field is static, so the target object is null. Any failure, such as a missing
            // field name, is swallowed and that family keeps the platform font.
            staticField.set(null, newTypeface);
        } catch (Exception ignore_) {
        }
    }

    @SuppressWarnings("unused")
    public void setFragmentReturnBundle(Bundle bundle) {
        // A single slot shared across callers: each call replaces the previous bundle, and
        // getFragmentReturnBundle returns null until one is set.
        this.bundle = bundle;
    }

    public Bundle getFragmentReturnBundle() {
        return bundle;
    }

    public static void setAppTheme(AppModel.Theme theme) {
        appTheme = theme;
    }

    /**
     * Picks a layout id by theme. AUTO gives whiteLayout only for hours 7 through 17 on the
     * 24-hour clock; for example, at 18:30 the hour is 18, so darkLayout is returned. WHITE always
     * gives whiteLayout, and any other theme gives darkLayout.
     */
    public static int getSelectedThemeView(int whiteLayout, int darkLayout) {
        long currentTimeMillis = System.currentTimeMillis();
        final SimpleDateFormat zz = new SimpleDateFormat("HH");
        String dAM_PM = zz.format(currentTimeMillis);
        int time = Integer.parseInt(dAM_PM);
        int selectLayout;

        if (AppApplication.getAppTheme() == AppModel.Theme.APP_THEME_AUTO) {
            if (time < 18 && time > 6) {
                selectLayout = whiteLayout;
            } else {
                selectLayout = darkLayout;
            }
        } else if (AppApplication.getAppTheme() == AppModel.Theme.APP_THEME_WHITE) {
            selectLayout = whiteLayout;
        } else {
            selectLayout = darkLayout;
        }
        return selectLayout;
    }

    public static AppModel.Theme getAppTheme() {
        return appTheme;
    }

    /**
     * AUTO here counts hours 6 through 17 as white, so at 06:00 this returns APP_THEME_WHITE while
     * getSelectedThemeView returns darkLayout. Any theme other than AUTO or WHITE maps to
     * APP_THEME_BLACK.
     */
    public static AppModel.Theme getNowTheme() {
        AppModel.Theme theme;
        if (nowTheme == null)
        {
            int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (AppApplication.getAppTheme() ==  AppModel.Theme.APP_THEME_AUTO)
            {
                 theme = (now >= 6 && now < 18) ?  AppModel.Theme.APP_THEME_WHITE :  AppModel.Theme.APP_THEME_BLACK;
            }
            else if (AppApplication.getAppTheme() == AppModel.Theme.APP_THEME_WHITE)
            {
                theme =  AppModel.Theme.APP_THEME_WHITE;
            }
            else
            {
                theme =  AppModel.Theme.APP_THEME_BLACK;
            }
        }
        else
        {
            theme = nowTheme;
        }
        return theme;
    }

    @SuppressWarnings("unused")
    public static void setInitializing(final boolean initializing) {
        AppApplication.initializing = initializing;
    }

    public static boolean isInitializing() {
        return AppApplication.initializing;
    }

    public static void setRegisterMode(final boolean mode) {
        AppApplication.registerMode = mode;
    }

    public static boolean getRegisterMode() {
        return AppApplication.registerMode;
    }

    public static void setServerMode(boolean serverMode) {
        AppApplication.serverMode = serverMode;
    }
    @SuppressWarnings("unused")
    public static boolean getServerMode() {
        return AppApplication.serverMode;
    }

    public static boolean isTablet() {
        boolean isTablet = false;

        // Only the large and xlarge size classes count as a tablet; small, normal and undefined
        // return false.
        switch (screenSizeType) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                isTablet = true;
                break;
        }
        return isTablet;
    }

    public static void setShakeOnOffState(boolean shakeOnOffState) {
        AppApplication.shakeOnOffState = shakeOnOffState;
    }
    public static boolean getShakeOnOffState() {
        return shakeOnOffState;
    }
    public static void setAppPause(boolean appPause) {
        AppApplication.isAppPause = appPause;
    }
    public static boolean getAppPause() {
        return isAppPause;
    }

    /**
     * Writes the trace to LightingBLE/Exception under external storage, in a file named with the
     * yyyyMMdd_HHmmss pattern plus .log. Two crashes in the same second reuse the name, and the
     * later one overwrites the file. If storage is not writable nothing is saved, and exceptions
     * are caught so the crash handler goes on to delegate.
     */
    private void catchException(final String exception){
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {

                Calendar cal = Calendar.getInstance();
                Date currentTime = cal.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String exceptionName = formatter.format(currentTime) + ".log";

                String backupExceptionPath = "/LightingBLE/Exception";
                File backupException = new File(sd + backupExceptionPath);
                if(!backupException.exists()){
                    // The result of mkdirs is not checked, so a failure surfaces as the
                    // FileNotFoundException below.
                    backupException.mkdirs();
                }

                File fLoginInfo = new File(sd + backupExceptionPath + "/" + exceptionName);

                FileOutputStream fOut;
                try {
                    fOut = new FileOutputStream(fLoginInfo);

                    try {
                        // getBytes encodes with the platform default charset.
                        fOut.write(exception.getBytes());
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }catch(final Exception e){
            e.getStackTrace();
        }
    }

    private String getStackTrace(final Throwable paramThrowable){
        String stacktraceAsString;
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);

        // Prints the throwable and then each throwable down its getCause chain, outermost first,
        // stopping at the first null cause.
        for(Throwable throwable = paramThrowable; throwable != null ; throwable = throwable.getCause()){
            throwable.printStackTrace(printWriter);
        }

        stacktraceAsString = result.toString();
        printWriter.close();

        return stacktraceAsString;
    }

}
