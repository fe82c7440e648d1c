/*
 * Process-wide holder for three pluggable hooks: a recorded-video report listener, the video
 * lookup protocol and a hard-coded config listener. Each setter stores whatever it is given, null
 * included, and each getter returns it unchanged. RecVideoRequest reads the protocol once in its
 * constructor, so the protocol must be set before any request is created.
 */
package com.tencent.edu.eduvodsdk.Internal;

public class InternalApplication {
    private IRecVideoReportListener recVideoReportListener;
    private RecVideoProtocol recVideoProtocol;
    private IHardCodeConfigListener hardCodeConfigListener;

    public static InternalApplication get() {
        return InstanceHolder.instance;
    }

    public void setHardCodeConfigListener(IHardCodeConfigListener hardCodeConfig) {
        hardCodeConfigListener = hardCodeConfig;
    }

    public IHardCodeConfigListener getHardCodeConfigListener() {
        return hardCodeConfigListener;
    }
    
    public void setRecVieoReportListener(IRecVideoReportListener listener) {
		recVideoReportListener = listener;
	}
	
	public IRecVideoReportListener getRecVideoReportListener() {
		return recVideoReportListener;
	}

	public void setRecVideoProtocol(RecVideoProtocol recVideoProtocol) {
		this.recVideoProtocol = recVideoProtocol;
	}

	public RecVideoProtocol getRecVideoProtocol() {
		return recVideoProtocol;
	}
	
   
    /**
     * Holder idiom: the single instance is built the first time get() touches this nested class,
     * because the JVM initialises a class only once.
     */
    private static class InstanceHolder {
        private static InternalApplication instance = new InternalApplication();
    }
}
