/*
 * Checks an unpacked offline package in one directory: verify.json, a map from relative file path
 * to SHA-1 text, must match verify.signature under the built-in public key before its entries are
 * used to compare file hashes. verifySignature loads that map into fileHashes, and verifyFile and
 * verifyAllFiles call it lazily while the map is still null. verifyAllFiles also stores its
 * outcome in verifyState, so later calls answer from it without hashing the directory again.
 */
package com.tencent.edu.webview.offline;

import android.text.TextUtils;

import com.tencent.edu.webview.util.MiscUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVerify {
    private String dirPath = "";
    /**
     * Key text handed to MiscUtil.verify together with the bytes of verify.json and of
     * verify.signature.
     */
    private static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrREOFRN9uYS869mOeLmZXFw3djnofd7wbf3ru6zmRB7P6gTpmnvJNnclCcEC7TOmDImvVl+gVPXQ0AmWAI4q042rALV5NPCJiOpIzSgJH2l0F/ZVbj69QztBiKmSHVHqQ8yemqtFljNEJbE9HL3RXE/uwGmHViFl4fGg9am5w7QIDAQAB";
    private JSONObject fileHashes = null;

    /**
     * 0 means not yet checked; verifyAllFiles moves it to STATE_FAILED or STATE_PASSED and
     * afterwards returns from it.
     */
    private int verifyState = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_PASSED = 2;

    public OfflineVerify(String offlineDirPath) {
        this.dirPath = offlineDirPath;
    }

    //用内置的RSA公钥验证离线包签名
    public boolean verifySignature() {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        //读取校验文件verify.json
        InputStream file = null;
        InputStream fileSign = null;
        // Both files must exist; a missing one returns false before any stream is opened for it.
        File checkJsonFile = new File(dirPath + "/verify.json");
        if (!checkJsonFile.exists()) {
            return false;
        }
        try {
            file = new FileInputStream(checkJsonFile);
            //读取到内存
            byte[] data = null;

            data = MiscUtil.inputStream2Byte(file);
            file.close();

            //读取本地签名文件verify.signature
            File signFile = new File(dirPath + "/verify.signature");
            if (!signFile.exists()) {
                return false;
            }
            fileSign = new FileInputStream(signFile);
            //读取到内存
            byte[] dataSign = null;

            // 读取到byte里面
            dataSign = MiscUtil.inputStream2Byte(fileSign);
            fileSign.close();

            // The signature is checked over the exact raw bytes of verify.json, so the file is
            // read a second time below only to parse it; fileHashes stays null when the signature
            // fails or readFile gives null.
            boolean result = MiscUtil.verify(rsaPublicKey, data, dataSign);
            if (result) {
                InputStream fileForParseJson = new FileInputStream(checkJsonFile);
                String content;
                try {
                    content = MiscUtil.readFile(fileForParseJson);
                    if (content != null) {
                        fileHashes = new JSONObject(content);
                    }
                    fileForParseJson.close();
                } catch (IOException e) {
                    throw e;
                } finally {
                    fileForParseJson.close();
                    fileSign.close();
                }
                return true;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
                if (fileSign != null) {
                    fileSign.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    public boolean verifyFile(String filename) {
        if (fileHashes == null) {
            if (!verifySignature()) {
                return false;
            }
        }
        // verifySignature can return true yet leave fileHashes null when readFile gives null, so
        // the map is tested again.
        if (fileHashes == null) {
            return false;
        }

        //检验单个文件
        if (!TextUtils.isEmpty(dirPath)) {
            String fileSha1 = MiscUtil.getFileSHA1(filename);
            // The key is the path relative to dirPath: for dirPath /a/pkg and filename
            // /a/pkg/js/app.js, the substring starts at 7 and gives js/app.js, so filename must
            // lie under dirPath with a separator after it.
            String key = filename.substring(dirPath.length() + 1, filename.length());
            try {
                // getString throws when verify.json has no entry for the key; that is caught below
                // and counts as a mismatch.
                String sha1 = fileHashes.getString(key);
                if (sha1.equals(fileSha1)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean verifyAllFiles() {
        // Once a result is stored, the signature and the hashes are not checked again for this
        // instance.
        if (verifyState != 0) {
            if (verifyState == STATE_FAILED) {
                return false;
            }
            if (verifyState == STATE_PASSED) {
                return true;
            }
        }
        if (fileHashes == null) {
            if (!verifySignature()) {
                verifyState = STATE_FAILED;
                return false;
            }
        }
        if (fileHashes == null) {
            verifyState = STATE_FAILED;
            return false;
        }

        if (!TextUtils.isEmpty(dirPath)) {

            //逐个校验文件的SHA1
            Iterator it = fileHashes.keys();
            // Every listed file is hashed and the first mismatch or unreadable entry stores
            // STATE_FAILED and stops; files present in the directory but absent from verify.json
            // are not checked, and an empty map passes.
            while (it.hasNext()) {
                String key = it.next().toString();
                try {
                    String sha1 = fileHashes.getString(key);
                    String file = dirPath + File.separator + key;
                    String fileSha1 = MiscUtil.getFileSHA1(file);
                    if (!sha1.equals(fileSha1)) {
                        verifyState = STATE_FAILED;
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    verifyState = STATE_FAILED;
                    return false;
                }
            }
            verifyState = STATE_PASSED;
            return true;
        } else {
            verifyState = STATE_PASSED;
            return false;
        }
    }

}
