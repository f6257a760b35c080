/*
 * Runs one of several start-up jobs chosen by taskId, so one Runnable type can be posted for each
 * job. Task 0 hands task 1 to a single-thread executor so that config loading runs off the
 * caller's thread. Task 7 is the largest: once per process it builds an SSL context that trusts
 * the bundled CA certificates plus the system CA store and publishes it in a static field, then
 * collects fingerprint data, starts the tracker, flushes deferred tasks and sends a launch report.
 * Task 8 syncs app locales with the framework on API 33 and above, and any other id falls to a
 * general locale sync.
 */
package sdk.init;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.LocaleListCompat;

import ads.AdManager;
import ads.DeferredTaskRunner;
import ads.FingerprintDataProvider;
import ads.SdkFlags;

import app.util.misc.CertificateLoader;

import com.dorlania.ai.image.generator.art.generator.R;
import com.inmobi.media.Rb;
import com.inmobi.media.u9_2;
import com.my.tracker.MyTracker;
import com.my.tracker.obfuscated.c1;

import compat.AdLoadedCallback;
import compat.DialogDismissListener;
import compat.IndexedRunnable;

import config.ConfigLoader;
import data.AdSlot;
import db.DBUtil;
import flags.ReadyFlags;
import locale.AppLocaleResolver;
import logging.Log2;
import params.ParameterResolver;
import report.AdErrorReport;
import state.AppStateInitializer;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.KotlinVersion;

public final class InitTask implements Runnable {
    /**
     * Chooses the branch in run: ids 0 to 8 have their own cases, and any other value, including a
     * negative one, falls to the default locale sync.
     */
    public final int taskId;
    public final Context context;

    public InitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        int taskIndex = this.taskId;
        Context context = this.context;
        switch (taskIndex) {
            case 0:
                // With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker
                // thread runs, and a zero keep-alive lets it end as soon as the queue is empty.
                // The executor is not kept anywhere.
                Executor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(new InitTask(context, 1));
                return;
            case 1:
                ConfigLoader configLoader = new ConfigLoader(0);
                FocusChangeHandler.start(context, configLoader, FocusChangeHandler.defaultHandler, false);
                return;
            case 2:
                Rb.b(context);
                return;
            case 3:
                Rb.d(context);
                return;
            case 4:
                u9_2.a(context);
                return;
            case 5:
                c1.e(context);
                return;
            case 6:
                // Stores the current SDK flags under the key "sdk_flags".
                AdManager.getInstance(context).put("sdk_flags", SdkFlags.current);
                return;
            case 7:
                // Builds trust material once from the bundled CA certificates and the system CA store.
                boolean initialized = android.support.v4.media.session.b_2.c;
                // The static flag guards the whole build. It is set to true at the end even when
                // certData ends up null, so a failed build is not retried in this process.
                if (!initialized) {
                    // Resource ids of the two bundled certificates, in the order they are loaded
                    // into the keystore.
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    arrayList.add(Integer.valueOf(R.raw.russian_trusted_root_ca));
                    arrayList.add(Integer.valueOf(R.raw.russian_trusted_sub_ca));
                    // Each step below leaves its variable null and logs on failure, and the later
                    // null checks turn any failure into a null certData instead of an exception.
                    CertificateFactory certificateFactory = null;
                    try {
                        certificateFactory = CertificateFactory.getInstance("X.509");
                    } catch (CertificateException e) {
                        Log.e("CertManager", "", e);
                    }
                    AdSlot certData = null;
                    if (certificateFactory == null) {
                        Log.e("CertManager", "Error make certData – certificateFactory is null");
                    } else {
                        KeyStore keyStore = null;
                        try {
                            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            // Loading with null arguments initializes an empty keystore; without
                            // it, setCertificateEntry would throw because the keystore is not yet
                            // initialized.
                            keyStore.load(null, null);
                        } catch (Throwable e) {
                            Log.e("CertManager", "", e);
                            keyStore = null;
                        }
                        if (keyStore == null) {
                            Log.e("CertManager", "Error make certData – keyStore is null");
                        } else {
                            CertificateLoader certificateLoader = new CertificateLoader(context, certificateFactory);
                            // A certificate that cannot be read or parsed is skipped, and the
                            // remaining ones are still added.
                            for (Integer next : arrayList) {
                                Certificate certificate = null;
                                ByteArrayInputStream stream = null;
                                try {
                                    String certText = certificateLoader.readCertificate(next);
                                    // Null or empty text leaves stream null, so
                                    // generateCertificate is skipped for that resource.
                                    if (!TextUtils.isEmpty(certText)) {
                                        stream = CertificateLoader.toStream(certText);
                                    }
                                } catch (Exception e) {
                                    Log.e("CertLoader", "unexpected error, certResId=" + next, e);
                                }
                                try {
                                    if (stream != null) {
                                        certificate = ((CertificateFactory) certificateLoader.factory).generateCertificate(stream);
                                    }
                                } catch (CertificateException e) {
                                    Log.e("CertLoader", "", e);
                                }
                                if (certificate != null) {
                                    try {
                                        // Builds the alias from the resource id: the root id gives
                                        // "russian_trusted_root_ca", the sub id gives
                                        // "russian_trusted_sub_ca", and any other id gives
                                        // "russian_trusted_resid_" followed by the number.
                                        keyStore.setCertificateEntry("russian_trusted_" + (next == R.raw.russian_trusted_root_ca ? "root_ca" : next == R.raw.russian_trusted_sub_ca ? "sub_ca" : "resid_" + next), certificate);
                                    } catch (KeyStoreException e) {
                                        Log.e("CertManager", "", e);
                                    }
                                }
                            }
                            // Copies the system CA certificates. A failure on one alias skips only
                            // that certificate, while a failure to open the store leaves the list
                            // empty, so only the bundled certificates are trusted.
                            ArrayList arrayList2 = new ArrayList();
                            try {
                                KeyStore keyStore2 = KeyStore.getInstance("AndroidCAStore");
                                if (keyStore2 != null) {
                                    keyStore2.load(null, null);
                                    Enumeration<String> aliases = keyStore2.aliases();
                                    while (aliases.hasMoreElements()) {
                                        try {
                                            X509Certificate x509Certificate = (X509Certificate) keyStore2.getCertificate(aliases.nextElement());
                                            if (x509Certificate != null) {
                                                arrayList2.add(x509Certificate);
                                            }
                                        } catch (Throwable e) {
                                            Log.e("CertLoader", "", e);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                Log.e("CertLoader", "", e);
                            }
                            Iterator it = arrayList2.iterator();
                            while (it.hasNext()) {
                                X509Certificate x509Certificate2 = (X509Certificate) it.next();
                                try {
                                    // The issuer DN name is the alias, and setCertificateEntry
                                    // replaces any entry under the same alias, so of several
                                    // certificates sharing an issuer name only the last one
                                    // iterated stays.
                                    keyStore.setCertificateEntry(x509Certificate2.getIssuerDN().getName(), x509Certificate2);
                                } catch (KeyStoreException e) {
                                    Log.e("CertManager", "", e);
                                }
                            }
                            TrustManagerFactory trustManagerFactory = null;
                            try {
                                TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                // Initialized with the combined keystore, so the resulting trust
                                // managers accept chains that end in either a bundled or a system
                                // CA.
                                instance.init(keyStore);
                                trustManagerFactory = instance;
                            } catch (Throwable e) {
                                Log.e("CertManager", "", e);
                            }
                            if (trustManagerFactory == null) {
                                Log.e("CertManager", "Error make certData – trustManagerFactory is null");
                            } else {
                                X509TrustManager x509TrustManager = null;
                                // Keeps the first X509TrustManager found; if there is none,
                                // x509TrustManager stays null and certData stays null.
                                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                                    if (trustManager instanceof X509TrustManager) {
                                        x509TrustManager = (X509TrustManager) trustManager;
                                        break;
                                    }
                                }
                                if (x509TrustManager == null) {
                                    Log.e("CertManager", "Error make certData – x509TrustManager is null");
                                } else {
                                    SSLContext sslContext = null;
                                    try {
                                        SSLContext instance2 = SSLContext.getInstance("SSL");
                                        // Passes no key managers, so no client certificate is
                                        // offered, and uses all of the factory's trust managers
                                        // with a fresh SecureRandom.
                                        instance2.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                                        sslContext = instance2;
                                    } catch (Throwable e) {
                                        Log.e("CertManager", "", e);
                                    }
                                    if (sslContext == null) {
                                        Log.e("CertManager", "Error make certData – sslContext is null");
                                    } else {
                                        certData = new AdSlot(25, x509TrustManager, sslContext, trustManagerFactory);
                                    }
                                }
                            }
                        }
                    }
                    // The result is published even when it is null, so code that reads this field
                    // must handle null.
                    android.support.v4.media.session.b_2.b = certData;
                    if (certData == null) {
                        Log2.error(null, "DigitalGovCertsUtils: can't init digital gov certs – certData is null");
                    }
                    android.support.v4.media.session.b_2.c = true;
                }
                // Everything from here to the end of case 7 runs on every call, whether or not the
                // trust material was built this time.
                AppStateInitializer.init(context);
                FingerprintDataProvider fingerprintDataProvider = FingerprintDataProvider.instance;
                AtomicBoolean atomicBoolean = ReadyFlags.ready;
                fingerprintDataProvider.getClass();
                // When this runs on the main thread, fingerprint collection is skipped with only a
                // debug log, so task 7 must be posted to a background thread to collect. Otherwise
                // the four providers collect in a fixed order.
                if (DeferredTaskRunner.isMainThread()) {
                    Log2.debug(null, "FingerprintDataProvider: You must not call collectData method from main thread");
                } else {
                    fingerprintDataProvider.deviceProvider.collectData(context);
                    fingerprintDataProvider.appProvider.collect(context);
                    fingerprintDataProvider.environmentProvider.collectData(context);
                    fingerprintDataProvider.networkProvider.collect(context);
                }
                // "0" is the Kotlin version reported when reflection fails or returns null.
                String str = "0";
                // The flag is set after the attempt even when the key is missing or initialization
                // throws, so later runs never retry it.
                if (!DBUtil.trackerInitialized) {
                    try {
                        // 128 is PackageManager.GET_META_DATA. If the app has no metadata,
                        // metaData is null, and the resulting exception is caught and logged
                        // below.
                        String sdkKey = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                                .get("com.my.target.myTrackerSdkKey");
                        if (sdkKey != null) {
                            MyTracker.initTracker(sdkKey, (Application) context.getApplicationContext());
                        } else {
                            Log2.debug(null, "MyTrackerUtils: myTracker SDK key is not provided");
                        }
                    } catch (Throwable e) {
                        ParameterResolver.logError(null, new StringBuilder("MyTrackerUtils: Unable to initialize myTracker - "), e);
                    }
                    DBUtil.trackerInitialized = true;
                }
                // Runs the tasks queued before start-up and marks the runner as started.
                ArrayList arrayList3 = DeferredTaskRunner.pendingTasks;
                // While holding the list's lock, queued tasks go to the executor in list order,
                // and then the list is cleared and started is set.
                synchronized (arrayList3) {
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        DeferredTaskRunner.executor.execute((Runnable) it2.next());
                    }
                    DeferredTaskRunner.pendingTasks.clear();
                    DeferredTaskRunner.started.set(true);
                }
                try {
                    KotlinVersion.Companion.getClass();
                    // Reads the static field CURRENT through reflection; Field.get ignores its
                    // argument for a static field.
                    Object obj2 = KotlinVersion.class.getDeclaredField("CURRENT").get(new Object());
                    if (obj2 != null) {
                        str = obj2.toString();
                    }
                } catch (Throwable ignored) {
                }
                // Builds a query-style string of key=value pairs joined by "&". With its single
                // entry it yields "kotlin_version=" followed by the version, or "kotlin_version=0"
                // when the lookup fails.
                HashMap<String, String> hashMap = new HashMap<>(1);
                hashMap.put("kotlin_version", str);
                // The launch report has the title "SDK Launch" and the level "info", and the
                // params string built below is attached before sending.
                AdErrorReport adErrorReport = new AdErrorReport("SDK Launch", "info");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry entry : hashMap.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append((String) entry.getKey());
                    sb.append("=");
                    sb.append((String) entry.getValue());
                }
                adErrorReport.params = sb.toString();
                adErrorReport.send(context);
                return;
            case 8:
                // On API 33+ hands the stored app locales to the framework once.
                int i = Build.VERSION.SDK_INT;
                // Below API 33 the whole block is skipped and only the flag at the end is set.
                if (i >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED. Once the metadata holder component has
                    // been enabled below, later runs see it and skip the sync.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListCompat locales = LocaleListCompat.b;
                        if (i >= 33) {
                            Object localeManager = AdLoadedCallback.getLocaleManager();
                            if (localeManager != null) {
                                // Uses the framework's current app locales when a locale manager
                                // is available; otherwise the empty default list stays.
                                locales = LocaleListCompat.c(IndexedRunnable.getApplicationLocales(localeManager));
                            }
                        } else {
                            LocaleListCompat requestedLocales = AdLoadedCallback.requestedLocales;
                            if (requestedLocales != null) {
                                locales = requestedLocales;
                            }
                        }
                        // Stored tags are pushed only when the framework has no app locales, so a
                        // choice already made in the framework is not overwritten.
                        if (locales.a.isEmpty()) {
                            String localeTags = AppLocaleResolver.getLocaleTags(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                IndexedRunnable.setApplicationLocales(systemService, DialogDismissListener.forLanguageTags(localeTags));
                            }
                        }
                        // Enables the component with the DONT_KILL_APP flag (1), so the sync is
                        // marked done without the app process being restarted.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path through case 8, including below API 33 and when the component
                // was already enabled.
                AdLoadedCallback.frameworkSyncChecked = true;
                return;
            default:
                // Any id without its own case, such as 9 or -1, runs the general locale sync.
                AdLoadedCallback.syncLocales(context);
                return;
        }
    }
}
