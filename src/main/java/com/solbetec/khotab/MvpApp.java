/*
 * Sets up process-wide services when the app process starts: it initializes the Time4A date
 * library and logs today's Hijri date, keeps the application context in a static field, configures
 * the shared image loader singleton, and builds one SharedPrefsHelper plus the DataManager that
 * wraps it. Other components reach these through the static getContext() and the instance
 * getDataManager(). setLocale and getLocale read the saved language through the helper, so they
 * rely on onCreate having run first.
 */
package com.solbetec.khotab;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.data.SharedPrefsHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Locale;

import net.time4j.SystemClock;
import net.time4j.android.ApplicationStarter;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.StartOfDay;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;

public class MvpApp extends Application {

    DataManager dataManager;
    SharedPrefsHelper sharedPrefsHelper;
    /**
     * Assigned in onCreate and null until then, so getContext() callers must run after the
     * application is created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Takes the current local date from the system clock, maps it to the islamic-icu4j Hijri
     * variant with each day starting at evening, and formats it with Arabic month names as day,
     * full month name, then year.
     */
    public static String getTimeInfo(Context context) {
        return ChronoFormatter.setUp(HijriCalendar.class, new Locale("ar"))
                .addPattern("dd MMMM yyyy", PatternType.CLDR_DATE).build().format(
                        SystemClock.inLocalView()
                                .now(HijriCalendar.family(), "islamic-icu4j", StartOfDay.EVENING)
                                .toDate());
    }

    @Override
    public void onCreate() {
        super.onCreate();


        try {
            // The library must be initialized before getTimeInfo can format anything; a failure is
            // logged with its stack trace and rethrown, so startup stops there.
            ApplicationStarter.initialize(this, false);
            Log.i("TIME4A", getTimeInfo(this));
        } catch (Throwable t) {
            Log.e("TIME4A-ERROR-ON-INIT", t.getMessage(), t);
            throw t;
        }

        context = getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        sharedPrefsHelper = new SharedPrefsHelper(getApplicationContext());
        initImageLoader(getApplicationContext());

        // Receives the helper built above, so both read and write the same preferences file.
        dataManager = new DataManager(sharedPrefsHelper, getApplicationContext());

        MvpApp.context = getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }


    //getters
    public DataManager getDataManager() {
        return dataManager;
    }


    public void setLocale() {
        Locale locale = getLocale(context);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds a Locale from the stored language code alone; a stored "ar" yields Locale("ar").
     */
    public Locale getLocale(Context context) {
        String languageToLoad = sharedPrefsHelper.getLanguage();
        return new Locale(languageToLoad);
    }

    public static void initImageLoader(Context context) {

        // Worker threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3; only one decoded size per
        // image stays in memory, disk cache files are named by an MD5 hash of the image URI, and
        // LIFO order serves the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


}
