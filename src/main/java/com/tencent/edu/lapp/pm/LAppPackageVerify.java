/*
 * Checks a package directory against a signed manifest. verify.json maps relative file paths to
 * SHA-1 digests, and verify.signature signs it with the embedded public key. The manifest is
 * loaded and signature-checked on first use, and the parsed JSON is kept in memory. verifyFile
 * checks one absolute path against its entry. verifyAllFiles checks every entry, remembers the
 * overall outcome, and caches each file's computed digest.
 */
package com.tencent.edu.lapp.pm;

import android.text.TextUtils;

import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.FileUtil;
import com.tencent.edu.utils.IoUtils;
import com.tencent.edu.utils.digest.DigestSignUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LAppPackageVerify {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrREOFRN9uYS869mOeLmZXFw3djnofd7wbf3ru6zmRB" +
            "7P6gTpmnvJNnclCcEC7TOmDImvVl+gVPXQ0AmWAI4q042rALV5NPCJiOpIzSgJH2l0F/ZVbj69QztBiKmSHVHqQ8yemqtFljNEJbE9HL3RXE" +
            "/uwGmHViFl4fGg9am5w7QIDAQAB";
    private static final int STATE_FAILED = 1;
    private static final int STATE_VERIFIED = 2;
    private String packageDir = "";
    private JSONObject verifyJson = null;
    /**
     * 0 means not yet checked. Once verifyAllFiles records STATE_FAILED or STATE_VERIFIED, later
     * calls return that answer without rechecking.
     */
    private int verifyState = 0;
    /**
     * Digests computed by verifyAllFiles, keyed by full file path.
     */
    private Map<String, String> fileHashCache = new HashMap<>();

    public LAppPackageVerify(String path) {
        packageDir = AssertUtils.assertStringNonEmpty(path);
    }

    /**
     * Returns true only when both files exist and the signature over the raw manifest bytes
     * verifies. Any exception is printed and yields false.
     */
    private boolean loadManifest() {
        InputStream in = null;
        InputStream in2 = null;
        try {
            File manifest = new File(packageDir + "/verify.json");
            if (manifest.exists()) {
                in = new FileInputStream(manifest);
                byte[] byteA = FileUtil.inputStream2Byte(in);
                in.close();

                File signature = new File(packageDir + "/verify.signature");
                if (signature.exists()) {
                    in2 = new FileInputStream(signature);
                    byte[] byteB = FileUtil.inputStream2Byte(in2);
                    in2.close();
                    // The signature covers the exact manifest bytes read above, and the JSON is
                    // parsed only after this check passes.
                    if (DigestSignUtil.verify(PUBLIC_KEY, byteA, byteB)) {
                        in = new FileInputStream(manifest);

                        String jsonStr = FileUtil.getFileContent(manifest);
                        if (jsonStr != null) {
                            verifyJson = new JSONObject(jsonStr);
                        }
                        in.close();
                        // True is returned even when no content was read, which leaves verifyJson
                        // null; callers check for that.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(in);
            IoUtils.close(in2);
        }
        return false;
    }

    /**
     * 是否验证通过.
     */
    public boolean verifyFile(String file) {
        if (verifyJson == null) {
            if (!loadManifest()) {
                return false;
            }
        }
        // Covers the case where the signature passed but no JSON was parsed.
        if (verifyJson == null) {
            return false;
        }

        String digest = DigestSignUtil.getFileSHA1(file);
        // Requires the file to lie under packageDir. For example, with packageDir "/a/p" and file
        // "/a/p/js/main.js", the key becomes "js/main.js".
        String subFile = file.substring(packageDir.length() + 1, file.length());
        try {
            // A path missing from the manifest throws JSONException, which is caught and reported
            // as false. The hex comparison ignores case.
            return verifyJson.getString(subFile).equalsIgnoreCase(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否验证通过.
     * 并且缓存一个文件最多只校验一回.
     */
    public boolean verifyAllFiles() {
        // A failed manifest load is recorded, so later calls fail fast without reloading.
        if (verifyState == 0) {
            if (verifyJson == null) {
                if (!loadManifest()) {
                    verifyState = STATE_FAILED;
                    return false;
                }
            }
        } else if (verifyState == STATE_FAILED) {
            return false;
        } else if (verifyState == STATE_VERIFIED) {
            return true;
        }

        if (verifyJson != null && !TextUtils.isEmpty(packageDir)) {
            Iterator keys = verifyJson.keys();
            // Each manifest key is joined to the package directory. A single mismatch or
            // unreadable entry marks the whole package as failed.
            while (keys.hasNext()) {
                String key = keys.next().toString();
                try {
                    String expectedSha1 = verifyJson.getString(key);
                    String file = packageDir + File.separator + key;

                    String storedSHA1 = fileHashCache.get(file);
                    // An empty cached value means the file is not yet hashed, so each file is
                    // hashed at most once per instance.
                    if (TextUtils.isEmpty(storedSHA1)) {
                        storedSHA1 = DigestSignUtil.getFileSHA1(file);
                        fileHashCache.put(file, storedSHA1);
                    }
                    // Digests are compared exactly here, case included.
                    if (!expectedSha1.equals(storedSHA1)) {
                        verifyState = STATE_FAILED;
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    verifyState = STATE_FAILED;
                    return false;
                }
            }
            // Reached only when every entry matched. A manifest with no entries therefore
            // verifies.
            verifyState = STATE_VERIFIED;
            return true;

        } else {
            // 清单内容为空
            verifyState = STATE_FAILED;
        }
        return false;
    }
}
