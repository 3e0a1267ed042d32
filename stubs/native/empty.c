/*
 * Empty stand-in for the app's native libraries that it loads by name but whose symbols no
 * Java code uses directly: avutil, avcodec, avformat, swscale (FFmpeg, which the real
 * framegrabber glue links from the system by soname) and jingle_peerconnection_so (WebRTC,
 * replaced by the org.webrtc stand-in in stubs/). tools/native.sh builds one lib<name>.so of
 * this file per name, so that the app's ReLinker / System.loadLibrary calls succeed.
 */
typedef int empty_translation_unit;
