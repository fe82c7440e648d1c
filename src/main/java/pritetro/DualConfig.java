/*
 * Stores and reads named settings in one preference service called "G_R_CONFIG", looked up again
 * through PreferenceManager with the application context on every access. One instance is created
 * lazily under a lock on ConfigLock.class, and null is checked again inside the lock so that
 * concurrent first callers build only one. Getters and setters come in pairs that share a key, and
 * the default a getter passes for a missing key is the same value its catch block returns.
 * Accessors wrapped in try swallow any Throwable, while the unwrapped ones let a failing
 * preference service throw to the caller.
 */
package pritetro;

import android.content.Context;

import tmsdk.common.TMDUALSDKContext;

public class DualConfig {

    private static DualConfig instance;

    /**
     * The context is not kept; every preference lookup fetches the application context again.
     */
    private DualConfig(Context context) {
    }

    public static DualConfig getInstance() {
        if (instance == null) {
            synchronized (ConfigLock.class) {
                if (instance == null) {
                    instance = new DualConfig(TMDUALSDKContext.getApplicaionContext());
                }
            }
        }
        return instance;
    }

    public long getAdFetchInterval() {
        try {
            // Zero both when the key is unset and when the read throws.
            return getConfigPrefs().getLong("a_f_interval", 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    public long getAdFetchRetryInterval() {
        try {
            // The default 7 * 24 * 3600 * 1000 = 604,800,000 ms is one week, and the product still
            // fits in an int before it widens to long.
            return getConfigPrefs().getLong("a_f_r_interval", 7 * 24 * 3600 * 1000);
        } catch (Throwable e) {
            return 7 * 24 * 3600 * 1000;
        }
    }

    public long getAdFetchSuccessInterval() {
        try {
            // Default 24 * 3600 * 1000 = 86,400,000 ms, one day.
            return getConfigPrefs().getLong("a_f_s_interval", 24 * 3600 * 1000);
        } catch (Throwable e) {
            return 24 * 3600 * 1000;
        }
    }

    public long getClearCounterInterval() {
        try {
            // Default 2 * 60 * 1000 = 120,000 ms, two minutes.
            return getConfigPrefs().getLong("IS_CLEAR_CTR_INTERVAL", 2 * 60 * 1000L);
        } catch (Throwable e) {
            return 2 * 60 * 1000L;
        }
    }

    public String getKcToken() {
        try {
            // Null means either no token is stored or the read failed, and the caller cannot tell
            // the two apart.
            return getConfigPrefs().getString("kc_f_t_k", null);
        } catch (Throwable e) {
            return null;
        }
    }

    public String getKcTokenUploadPath() {
        try {
            return getConfigPrefs().getString("kc_f_t_u_p", null);
        } catch (Throwable e) {
            return null;
        }
    }

    public String getLocalUserConfig() {
        // Not wrapped in try, so a failing read throws to the caller.
        return getConfigPrefs().getString("l_uc");
    }

    public long getNpLocationCheckInterval() {
        // Default 1 * 60 * 60 * 1000 = 3,600,000 ms, one hour; unguarded, so failures propagate.
        return getConfigPrefs().getLong("np_l_c_i", 1 * 60 * 60 * 1000L);
    }

    public int getNpRetryCount() {
        // Returns -1 when unset; setNprRetryCount writes this same "np_r_t_c" key.
        return getConfigPrefs().getInt("np_r_t_c", -1);
    }

    public void setDrsNotify(boolean isDRSNotify) {
        try {
            // Read back by isDrsNotify, which treats a missing key as true.
            getConfigPrefs().put("r_drsn", isDRSNotify);
        } catch (Throwable e) {
        }
    }

    public void setDrsSms(boolean isDRSSMS) {
        try {
            getConfigPrefs().put("r_drss", isDRSSMS);
        } catch (Throwable e) {
        }
    }

    public void setDrs(boolean isDRS) {
        try {
            getConfigPrefs().put("r_drs", isDRS);
        } catch (Throwable e) {
        }
    }

    public void setMncFilter(String f) {
        // Unguarded, unlike most setters here; read back by getMncFilter.
        getConfigPrefs().putString("c_mnc_f", f);
    }

    public void setDrCitoEnabled(boolean enabled) {
        try {
            getConfigPrefs().put("r_drcito", enabled);
        } catch (Throwable e) {
        }
    }

    public void setDrInterval(long interval) {
        try {
            // Read by getDrInterval, whose default is 3 * 24 = 72.
            getConfigPrefs().put("r_dri", interval);
        } catch (Throwable e) {
        }
    }

    public void setLkrValue(String lkr) {
        try {
            getConfigPrefs().putString("r_lkr", lkr);
        } catch (Throwable e) {
        }
    }

    public void setNprInterval(long interval) {
        try {
            getConfigPrefs().put("r_nprinterval", interval);
        } catch (Throwable e) {
        }
    }

    public void setNprConfig(String conf) {
        try {
            getConfigPrefs().putString("r_nprpc", conf);
        } catch (Throwable e) {
        }
    }

    public void setMncFilterPriority(int priority) {
        // Unguarded; getMncFilterPriority returns 0 when this was never written.
        getConfigPrefs().put("c_mnc_f_p", priority);
    }

    public void setKcrInterval(long interval) {
        try {
            getConfigPrefs().put("r_kcrintval", interval);
        } catch (Throwable e) {
        }
    }

    public void setKcrConfig(String conf) {
        try {
            getConfigPrefs().putString("r_kcrpc", conf);
        } catch (Throwable e) {
        }
    }

    public PreferenceService getPreferenceService(String key) {
        // Each call asks PreferenceManager for the service named by key, and nothing is cached in
        // this class.
        return PreferenceManager.getService(TMDUALSDKContext.getApplicaionContext(), key);
    }

    public void setNprRetryCount(int count) {
        // Writes the "np_r_t_c" key that getNpRetryCount reads.
        getConfigPrefs().put("np_r_t_c", count);
    }

    public void setAdFetchInterval(long interval) {
        try {
            getConfigPrefs().put("a_f_interval", interval);
        } catch (Throwable e) {
        }
    }

    public void setKcToken(String token) {
        try {
            getConfigPrefs().putString("kc_f_t_k", token);
        } catch (Throwable e) {
        }
    }

    public void setAdFetchRetryInterval(long interval) {
        try {
            getConfigPrefs().put("a_f_r_interval", interval);
        } catch (Throwable e) {
        }
    }

    public void setKcTokenUploadPath(String path) {
        try {
            getConfigPrefs().putString("kc_f_t_u_p", path);
        } catch (Throwable e) {
        }
    }

    public void setAdFetchSuccessInterval(long interval) {
        try {
            getConfigPrefs().put("a_f_s_interval", interval);
        } catch (Throwable e) {
        }
    }

    public void setLocalUserConfig(String localUserConfig) {
        getConfigPrefs().putString("l_uc", localUserConfig);
    }

    public void setClearCounterInterval(long interval) {
        try {
            getConfigPrefs().put("IS_CLEAR_CTR_INTERVAL", interval);
        } catch (Throwable e) {
        }
    }

    public void setNpLocationCheckInterval(long interval) {
        getConfigPrefs().put("np_l_c_i", interval);
    }

    public PreferenceService getConfigPrefs() {
        // Every accessor in this class goes through this fixed service name, so all keys here
        // share one namespace.
        return getPreferenceService("G_R_CONFIG");
    }

    public String getMncFilter() {
        return getConfigPrefs().getString("c_mnc_f", null);
    }

    public int getMncFilterPriority() {
        return getConfigPrefs().getInt("c_mnc_f_p", 0);
    }

    public String getLkrValue() {
        try {
            return getConfigPrefs().getString("r_lkr", null);
        } catch (Throwable e) {
            return null;
        }
    }

    public long getDrInterval() {
        try {
            // Returns 3 * 24 = 72 when the key is unset or the read fails.
            return getConfigPrefs().getLong("r_dri", 3 * 24);
        } catch (Throwable e) {
            return 3 * 24;
        }
    }

    public boolean isDrsNotify() {
        try {
            // True both when unset and on failure, so the flag reads as on until false is stored.
            return getConfigPrefs().getBoolean("r_drsn", true);
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isDrsSms() {
        try {
            return getConfigPrefs().getBoolean("r_drss", true);
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isDrs() {
        try {
            return getConfigPrefs().getBoolean("r_drs", true);
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isDrCitoEnabled() {
        try {
            // A missing key gives true, but a thrown Exception gives false; an Error is not caught
            // here, unlike the Throwable catches elsewhere.
            return getConfigPrefs().getBoolean("r_drcito", true);
        } catch (Exception e) {
            return false;
        }
    }

    public long getNprInterval() {
        try {
            // Default 24 both when unset and on failure; getKcrInterval uses the same default.
            return getConfigPrefs().getLong("r_nprinterval", 24);
        } catch (Throwable e) {
            return 24;
        }
    }

    public long getKcrInterval() {
        try {
            return getConfigPrefs().getLong("r_kcrintval", 24);
        } catch (Throwable e) {
            return 24;
        }
    }

    public String getNprConfig() {
        try {
            // Null when unset or unreadable; setNprConfig stores it under "r_nprpc".
            return getConfigPrefs().getString("r_nprpc", null);
        } catch (Throwable e) {
            return null;
        }
    }

    public String getKcrConfig() {
        try {
            return getConfigPrefs().getString("r_kcrpc", null);
        } catch (Throwable e) {
            return null;
        }
    }
}
