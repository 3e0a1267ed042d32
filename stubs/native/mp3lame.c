/*
 * Stand-in for the app's native library "mp3lame" (libmp3lame.so): JNI glue for the static
 * methods of com.eldalix.android.codec.LameMp3Encoder, handing on to Debian's LAME
 * (libmp3lame.so.0). The glue has the same file name as the system's unversioned
 * libmp3lame.so, so it is linked against the system library by its soname
 * (-l:libmp3lame.so.0); it exports only its Java_* functions, so no lame_* symbol clashes.
 *
 * One encoder shared by all callers (the Java methods take no handle), guarded by a mutex.
 * nativeInit(inRate, channels, outRate, kbps, quality, title, artist, album, coverUrl, fileType):
 * CBR at `kbps`, LAME quality `quality` (0 best .. 9 fastest); title/artist/album go into an
 * ID3 tag when non-empty; coverUrl and fileType are ignored (the file is always MP3).
 * nativeEncode / nativeFlush return the MP3 bytes written into the buffer, or LAME's negative
 * error code (-1 buffer too small, ...), or -10 when nativeInit was not called.
 */
#include <jni.h>
#include <pthread.h>
#include <lame/lame.h>

static lame_global_flags *gf;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void set_tag(JNIEnv *env, jstring s, void (*setter)(lame_global_flags *, const char *), int *tagged)
{
    if (s == NULL)
        return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL)
        return;
    if (c[0] != '\0') {
        if (!*tagged) {
            id3tag_init(gf);
            *tagged = 1;
        }
        setter(gf, c);
    }
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_LameMp3Encoder_nativeInit(JNIEnv *env, jclass cls, jint inRate, jint channels,
                                                         jint outRate, jint kbps, jint quality,
                                                         jstring title, jstring artist, jstring album,
                                                         jstring coverUrl, jstring fileType)
{
    (void)cls; (void)coverUrl; (void)fileType;
    pthread_mutex_lock(&lock);
    if (gf != NULL)
        lame_close(gf);
    gf = lame_init();
    if (gf != NULL) {
        lame_set_in_samplerate(gf, inRate);
        lame_set_num_channels(gf, channels);
        lame_set_mode(gf, channels == 1 ? MONO : JOINT_STEREO);
        lame_set_out_samplerate(gf, outRate);
        lame_set_brate(gf, kbps);
        lame_set_quality(gf, quality);
        lame_set_bWriteVbrTag(gf, 0); /* the app never rewrites the first frame */
        int tagged = 0;
        set_tag(env, title, id3tag_set_title, &tagged);
        set_tag(env, artist, id3tag_set_artist, &tagged);
        set_tag(env, album, id3tag_set_album, &tagged);
        if (lame_init_params(gf) < 0) {
            lame_close(gf);
            gf = NULL;
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_LameMp3Encoder_nativeEncode(JNIEnv *env, jclass cls, jshortArray left,
                                                           jshortArray right, jint samples, jbyteArray mp3)
{
    (void)cls;
    if (left == NULL || mp3 == NULL || samples < 0)
        return -3;
    if (right == NULL)
        right = left;
    if (samples > (*env)->GetArrayLength(env, left) || samples > (*env)->GetArrayLength(env, right))
        return -3;
    jsize room = (*env)->GetArrayLength(env, mp3);
    pthread_mutex_lock(&lock);
    int n = -10;
    if (gf != NULL) {
        jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
        jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
        jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
        if (l != NULL && r != NULL && out != NULL)
            n = lame_encode_buffer(gf, l, r, samples, (unsigned char *)out, room);
        else
            n = -2;
        if (out) (*env)->ReleaseByteArrayElements(env, mp3, out, n > 0 ? 0 : JNI_ABORT);
        if (r) (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
        if (l) (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    }
    pthread_mutex_unlock(&lock);
    return n;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_LameMp3Encoder_nativeFlush(JNIEnv *env, jclass cls, jbyteArray mp3)
{
    (void)cls;
    if (mp3 == NULL)
        return -3;
    jsize room = (*env)->GetArrayLength(env, mp3);
    pthread_mutex_lock(&lock);
    int n = -10;
    if (gf != NULL) {
        jbyte *out = (*env)->GetByteArrayElements(env, mp3, NULL);
        n = out != NULL ? lame_encode_flush(gf, (unsigned char *)out, room) : -2;
        if (out) (*env)->ReleaseByteArrayElements(env, mp3, out, n > 0 ? 0 : JNI_ABORT);
    }
    pthread_mutex_unlock(&lock);
    return n;
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_LameMp3Encoder_nativeClose(JNIEnv *env, jclass cls)
{
    (void)env; (void)cls;
    pthread_mutex_lock(&lock);
    if (gf != NULL)
        lame_close(gf);
    gf = NULL;
    pthread_mutex_unlock(&lock);
}
