/*
 * Stand-in for com.google.firebase:firebase-remoteconfig (not served by Maven Central), written from
 * its callers (UrgencyStateChecker). Only the members the project calls. It fetches the parameters over
 * HTTP GET from the URL in the system property "firebase.remoteconfig.fetch_url", which answers like
 * Remote Config's fetch endpoint: {"entries": {"key": "value", ...}}. No URL set, or a failing fetch,
 * makes fetchAndActivate() fail, as an unreachable backend does.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String FETCH_URL_PROPERTY = "firebase.remoteconfig.fetch_url";

    private static FirebaseRemoteConfig instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, FirebaseRemoteConfigValue> activeValues = Collections.emptyMap();
    private volatile long lastFetchMillis = 0L;

    /**
     * Creates the instance with no FirebaseApp at all, unlike the library, whose getInstance()
     * throws IllegalStateException when the default FirebaseApp has not been initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches unless the last fetch is younger than the minimum interval; true when new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        long intervalMillis = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        if (lastFetchMillis != 0L && System.currentTimeMillis() - lastFetchMillis < intervalMillis) {
            source.setResult(false);
            return source.getTask();
        }
        executor.execute(() -> {
            try {
                Map<String, FirebaseRemoteConfigValue> fetched = fetch();
                lastFetchMillis = System.currentTimeMillis();
                boolean changed = !fetched.equals(activeValues);
                activeValues = fetched;
                source.setResult(changed);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(activeValues);
    }

    private Map<String, FirebaseRemoteConfigValue> fetch() throws IOException, org.json.JSONException {
        String fetchUrl = System.getProperty(FETCH_URL_PROPERTY);
        if (fetchUrl == null || fetchUrl.isEmpty()) {
            throw new IOException("Remote Config fetch URL is not set (" + FETCH_URL_PROPERTY + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(fetchUrl).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("Remote Config fetch failed: HTTP " + code);
            }
            JSONObject entries = new JSONObject(read(connection.getInputStream())).optJSONObject("entries");
            Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();
            if (entries != null) {
                Iterator<String> keys = entries.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    values.put(key, new FirebaseRemoteConfigValue(entries.getString(key)));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
