package com.tencent.qapmsdk.common.symtab.symbol;

/**
 * Stand-in for QAPM's native symbol info (architecture and build id of a library). No native
 * symbol parser exists here, so parse finds none.
 */
public class SymbolInfo {
    private final String arch;
    private final String uuid;

    private SymbolInfo(String arch, String uuid) {
        this.arch = arch;
        this.uuid = uuid;
    }

    public static SymbolInfo parse(String path) {
        return null;
    }

    public String getArch() {
        return arch;
    }

    public String getUuid() {
        return uuid;
    }
}
