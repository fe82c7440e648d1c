/*
 * Resolves a native library or package file to a bracketed architecture-and-UUID string, caching
 * results by absolute path. getInstance lazily builds one shared instance with double-checked
 * locking. getSymbol checks the file, consults the cache, and otherwise parses the file's
 * canonical path through SymbolInfo.
 */
package com.tencent.qapmsdk.common.symtab;

import android.text.TextUtils;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.symtab.FileLocator;
import com.tencent.qapmsdk.common.symtab.symbol.SymbolInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class SymbolExtractor {

    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile SymbolExtractor instance = null;
    /**
     * Maps absolute paths to formatted symbol strings; concurrent because getSymbol may run on
     * several threads.
     */
    private static ConcurrentHashMap<String, String> symbolCache;

    private SymbolExtractor() {
        symbolCache = new ConcurrentHashMap<>();
    }

    public static SymbolExtractor getInstance() {
        if (instance == null) {
            synchronized (SymbolExtractor.class) {
                if (instance == null) {
                    instance = new SymbolExtractor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null locator, a missing or unreadable file, a canonical-path failure, or
     * a file SymbolInfo cannot parse.
     */
    public String getSymbol(FileLocator pkgOrSoOrZipPath) {
        if (null == pkgOrSoOrZipPath) {
            return null;
        }
        File file = pkgOrSoOrZipPath.getFile();
        String uuid = "";
        // check file
        if (!file.exists() || !file.canRead()) {

        } else {
            // retrieve from cache
            uuid = symbolCache.get(file.getAbsolutePath());
            // An empty cached value counts as a miss, so the file is parsed again.
            if (!TextUtils.isEmpty(uuid)) {
                return uuid;
            } else {
                // not cached, retrieve it now
                String filePath = "";
                try {
                    filePath = file.getCanonicalPath();
                } catch (IOException exception) {
                    Logger.INSTANCE.e("QAPM_symtabtool_SymbolExtractor", exception.getMessage());
                    return null;
                }
                SymbolInfo info = SymbolInfo.parse(filePath);
                if (info != null) {
                    // For example, arch x86 and UUID abc123 give "[x86::abc123]"; the cache key is
                    // the absolute path, even though parsing used the canonical path.
                    uuid = "[" + info.getArch() + "::" + info.getUuid() + "]";
                    symbolCache.put(file.getAbsolutePath(), uuid);
                    return uuid;
                }
            }
        }
        return null;
    }
}
