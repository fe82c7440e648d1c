/*
 * Pairs a definition key with a display name. Only the key has a setter, so the name stays as
 * constructed, or null after the no-argument constructor.
 */
package com.tencent.k12.module.txvideoplayer.player;

// 清晰度信息
class DefinitionInfo {
    private String definition;
    private String name;

    public DefinitionInfo() {
    }

    public DefinitionInfo(String definition, String name) {
        this.definition = definition;
        this.name = name;
    }

    public String getDefinition() {
        return definition;
    }

    public String getName() {
        return name;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
