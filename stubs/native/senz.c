/*
 * Stand-in for the app's native library "senz" (libsenz.so): JNI glue for the Opus wrapper
 * stand-ins com.calnevel.rahasak.utils.OpusEncoder / OpusDecoder (stubs/com/calnevel/...),
 * handing on to Debian's libopus. Handles are pointers to a small struct holding the libopus
 * state and its channel count. Errors come back as libopus's negative codes (OPUS_BAD_ARG -1,
 * OPUS_BUFFER_TOO_SMALL -2, OPUS_INVALID_STATE -6, ...), which the Java side turns into OpusError.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <opus.h>

struct enc { OpusEncoder *st; int channels; };
struct dec { OpusDecoder *st; int channels; };

static jint store_handle(JNIEnv *env, jlongArray out, void *p)
{
    if (out == NULL || (*env)->GetArrayLength(env, out) < 1)
        return OPUS_BAD_ARG;
    jlong v = (jlong)(intptr_t)p;
    (*env)->SetLongArrayRegion(env, out, 0, 1, &v);
    return OPUS_OK;
}

/* ---- encoder ---- */

JNIEXPORT jint JNICALL
Java_com_calnevel_rahasak_utils_OpusEncoder_nativeCreate(JNIEnv *env, jclass cls, jint rate, jint channels,
                                                         jint application, jlongArray out)
{
    (void)cls;
    int err = OPUS_OK;
    OpusEncoder *st = opus_encoder_create(rate, channels, application, &err);
    if (st == NULL || err != OPUS_OK)
        return err != OPUS_OK ? err : OPUS_ALLOC_FAIL;
    struct enc *e = malloc(sizeof *e);
    if (e == NULL) {
        opus_encoder_destroy(st);
        return OPUS_ALLOC_FAIL;
    }
    e->st = st;
    e->channels = channels;
    jint rc = store_handle(env, out, e);
    if (rc != OPUS_OK) {
        opus_encoder_destroy(st);
        free(e);
    }
    return rc;
}

JNIEXPORT jint JNICALL
Java_com_calnevel_rahasak_utils_OpusEncoder_nativeEncode(JNIEnv *env, jclass cls, jlong h, jshortArray pcm,
                                                         jint frameSize, jbyteArray out)
{
    (void)cls;
    struct enc *e = (struct enc *)(intptr_t)h;
    if (e == NULL)
        return OPUS_INVALID_STATE;
    if (pcm == NULL || out == NULL || frameSize <= 0 ||
        (*env)->GetArrayLength(env, pcm) < frameSize * e->channels)
        return OPUS_BAD_ARG;
    jsize room = (*env)->GetArrayLength(env, out);
    jshort *in = (*env)->GetShortArrayElements(env, pcm, NULL);
    jbyte *data = (*env)->GetByteArrayElements(env, out, NULL);
    jint n = OPUS_ALLOC_FAIL;
    if (in != NULL && data != NULL)
        n = opus_encode(e->st, (const opus_int16 *)in, frameSize, (unsigned char *)data, room);
    if (data) (*env)->ReleaseByteArrayElements(env, out, data, n > 0 ? 0 : JNI_ABORT);
    if (in) (*env)->ReleaseShortArrayElements(env, pcm, in, JNI_ABORT);
    return n;
}

JNIEXPORT void JNICALL
Java_com_calnevel_rahasak_utils_OpusEncoder_nativeDestroy(JNIEnv *env, jclass cls, jlong h)
{
    (void)env; (void)cls;
    struct enc *e = (struct enc *)(intptr_t)h;
    if (e == NULL)
        return;
    opus_encoder_destroy(e->st);
    free(e);
}

/* ---- decoder ---- */

JNIEXPORT jint JNICALL
Java_com_calnevel_rahasak_utils_OpusDecoder_nativeCreate(JNIEnv *env, jclass cls, jint rate, jint channels,
                                                         jlongArray out)
{
    (void)cls;
    int err = OPUS_OK;
    OpusDecoder *st = opus_decoder_create(rate, channels, &err);
    if (st == NULL || err != OPUS_OK)
        return err != OPUS_OK ? err : OPUS_ALLOC_FAIL;
    struct dec *d = malloc(sizeof *d);
    if (d == NULL) {
        opus_decoder_destroy(st);
        return OPUS_ALLOC_FAIL;
    }
    d->st = st;
    d->channels = channels;
    jint rc = store_handle(env, out, d);
    if (rc != OPUS_OK) {
        opus_decoder_destroy(st);
        free(d);
    }
    return rc;
}

/* A null packet asks libopus for loss concealment of frameSize samples. */
JNIEXPORT jint JNICALL
Java_com_calnevel_rahasak_utils_OpusDecoder_nativeDecode(JNIEnv *env, jclass cls, jlong h, jbyteArray packet,
                                                         jshortArray out, jint frameSize)
{
    (void)cls;
    struct dec *d = (struct dec *)(intptr_t)h;
    if (d == NULL)
        return OPUS_INVALID_STATE;
    if (out == NULL || frameSize <= 0)
        return OPUS_BAD_ARG;
    jsize room = (*env)->GetArrayLength(env, out) / d->channels;
    if (frameSize > room)
        frameSize = room;
    jsize len = packet != NULL ? (*env)->GetArrayLength(env, packet) : 0;
    jbyte *data = len > 0 ? (*env)->GetByteArrayElements(env, packet, NULL) : NULL;
    jshort *pcm = (*env)->GetShortArrayElements(env, out, NULL);
    jint n = OPUS_ALLOC_FAIL;
    if (pcm != NULL && (len == 0 || data != NULL))
        n = opus_decode(d->st, (const unsigned char *)data, len, (opus_int16 *)pcm, frameSize, 0);
    if (pcm) (*env)->ReleaseShortArrayElements(env, out, pcm, n > 0 ? 0 : JNI_ABORT);
    if (data) (*env)->ReleaseByteArrayElements(env, packet, data, JNI_ABORT);
    return n;
}

JNIEXPORT void JNICALL
Java_com_calnevel_rahasak_utils_OpusDecoder_nativeDestroy(JNIEnv *env, jclass cls, jlong h)
{
    (void)env; (void)cls;
    struct dec *d = (struct dec *)(intptr_t)h;
    if (d == NULL)
        return;
    opus_decoder_destroy(d->st);
    free(d);
}
