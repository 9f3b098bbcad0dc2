package com.elrero.efa.enterprise;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elrero.efa.MicaApplication;
import com.elrero.efa.log.LogTagProvider;
import com.elrero.efa.log.LogWriter;
import com.elrero.efa.mixpanel.Mixpanel;
import com.elrero.efa.network.INetworkManager;

import javax.inject.Inject;

/**
 * Handle AppRestrictions for applications deployed through Android for Work. AppRestrictions are represented as a
 * {@link Bundle} of bundle keys and values that are configured by an admin in the enterprise console. E.g. (AfW
 * restrictions):
 * <pre>
 * {
 *    "ACC_URL": "&lt;server url&gt;",
 *    "analytics_disabled": false,
 * }
 * </pre>
 */
public enum AppRestrictionsDelegate implements LogTagProvider {
    /**
     * The single enum instance shares the receiver and the injected fields across the process, so
     * register and unregister act on the same state.
     */
    INSTANCE;
    public static final String KEY_ACC_URL = "ACC_URL";
    public static final String KEY_ANALYTICS_DISABLED = "analytics_disabled";
    @Inject LogWriter logWriter;
    @Inject INetworkManager networkManager;
    @Inject @Nullable Mixpanel mixpanel;
    private Context appContext;
    private ConfigReceiver restrictionsReceiver;

    private class ConfigReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each restrictions-change broadcast re-reads the bundle, which pushes the new URL and
            // analytics flag as a side effect. The returned bundle is not used here.
            getConfig();
        }
    }

    private boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Register for receiving config update broadcasts.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void register(Context context) {
        // register must run before getConfig or unregister, which read appContext and the injected
        // fields without null checks.
        appContext = context.getApplicationContext();
        MicaApplication.getComponent().inject(this);
        IntentFilter filter = new IntentFilter("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED");
        restrictionsReceiver = new ConfigReceiver();
        appContext.registerReceiver(restrictionsReceiver, filter);
    }

    /**
     * Unregister from receiving config update broadcasts.
     */
    public void unregister() {
        // Calling this twice, or before register, does nothing because the receiver field is null
        // then.
        if (restrictionsReceiver != null) {
            logWriter.d(getLogTag(), "unregister receiver");
            appContext.unregisterReceiver(restrictionsReceiver);
            restrictionsReceiver = null;
        }
    }

    /**
     * Get the AfW configuration data.
     *
     * @return The configuration data. Acquired from an Android for Work provisioning process.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Bundle getConfig() {
        Bundle retVal = null;
        if (isSupported()) {
            RestrictionsManager configManager = (RestrictionsManager) appContext.getSystemService(Context.RESTRICTIONS_SERVICE);
            retVal = configManager.getApplicationRestrictions();
            logWriter.d(getLogTag(), "AfW config received: " + retVal);

            // These defaults are pushed when the config is null or empty, so a cleared console
            // setting resets the base URL to "" and re-enables analytics.
            String accUrl = "";
            boolean analyticsDisabled = false;
            if (retVal == null || retVal.isEmpty()) {
                logWriter.w(getLogTag(), "AfW Empty config");
            } else {
                accUrl = retVal.getString(KEY_ACC_URL, "");
                analyticsDisabled = retVal.getBoolean(KEY_ANALYTICS_DISABLED, false);
            }

            logWriter.d(getLogTag(), "AFW setting NetworkManager url: " + accUrl);
            networkManager.setBaseUrl(accUrl);
            // Mixpanel may be null in the graph; then the analytics flag is ignored.
            if (mixpanel != null) {
                mixpanel.setDisabled(analyticsDisabled);
            }
        } else {
            // Below Lollipop nothing is pushed to the network manager and null is returned.
            logWriter.d(getLogTag(), "Getting AfW config. Config: null as not supported");
        }
        return retVal;
    }
}
