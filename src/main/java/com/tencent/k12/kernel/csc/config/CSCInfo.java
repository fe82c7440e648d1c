/*
 * Holds a CSC config id, its version starting at 0, and a ContentState. Setting a version also
 * marks that state as having local content.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.kernel.csc.data.ContentState;

public class CSCInfo {
    private int version;
    private String cscId;
    private ContentState contentState;

    public CSCInfo(String id){
        version = 0;
        contentState = new ContentState();
        cscId = id;
    }

    /**
     * Every call marks the state, even when the version passed is 0.
     */
    public void setVersion(int ver){
        version = ver;
        contentState.setHasLocal();
    }

    public String getCSCId(){
        return cscId;
    }

    public int getVersion(){
        return version;
    }

    public ContentState getContentState(){
        return contentState;
    }
}
