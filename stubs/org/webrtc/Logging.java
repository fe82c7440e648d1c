package org.webrtc;

/** Stand-in for the WebRTC library: Logging. */
public class Logging {
}
