/*
 * Stand-in for the app's native library "speex" (libspeex.so): JNI glue for
 * com.eldalix.android.codec.SpeexPreprocessor and SpeexResampler, handing on to
 * Debian's libspeexdsp (speex_preprocess_* and speex_resampler_*).
 *
 * SpeexPreprocessor keeps its native state in its Java field `long address`.
 * SpeexResampler's handle (returned by resamplerInit) points to a small struct holding
 * the resampler state and its channel count.
 *
 * resamplerRun(addr, in, inOffset, in_len, out, a6, a7): the Java declaration names a6
 * "out_len" and a7 "outOffset", but every caller passes (out, 0, out.length), i.e. a6 is
 * the offset into out and a7 the room there. This glue follows the callers; if a7 is 0 and
 * a6 is not (the declared order), the two are swapped. Returns the number of samples
 * written into out (per all channels), or a negative value on error.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <speex/speex_preprocess.h>
#include <speex/speex_resampler.h>

/* ---- SpeexPreprocessor (instance methods, state in field `long address`) ---- */

static jfieldID address_field(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, cls, "address", "J");
}

static SpeexPreprocessState *get_pre(JNIEnv *env, jobject self)
{
    jfieldID f = address_field(env, self);
    if (f == NULL)
        return NULL;
    return (SpeexPreprocessState *)(intptr_t)(*env)->GetLongField(env, self, f);
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_SpeexPreprocessor_preprocessInit(JNIEnv *env, jobject self,
                                                                jint frameSize, jint sampleRate)
{
    jfieldID f = address_field(env, self);
    if (f == NULL)
        return;
    SpeexPreprocessState *old = (SpeexPreprocessState *)(intptr_t)(*env)->GetLongField(env, self, f);
    if (old != NULL)
        speex_preprocess_state_destroy(old);
    SpeexPreprocessState *st = NULL;
    if (frameSize > 0 && sampleRate > 0)
        st = speex_preprocess_state_init(frameSize, sampleRate);
    (*env)->SetLongField(env, self, f, (jlong)(intptr_t)st);
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_SpeexPreprocessor_preprocessCtlInt(JNIEnv *env, jobject self,
                                                                  jint request, jint value)
{
    SpeexPreprocessState *st = get_pre(env, self);
    if (st == NULL)
        return;
    spx_int32_t v = value;
    speex_preprocess_ctl(st, request, &v);
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_SpeexPreprocessor_preprocessCtlFloat(JNIEnv *env, jobject self,
                                                                    jint request, jfloat value)
{
    SpeexPreprocessState *st = get_pre(env, self);
    if (st == NULL)
        return;
    float v = value;
    speex_preprocess_ctl(st, request, &v);
}

/* Denoises / levels the frame in place; returns speex's voice-activity flag (1 speech, 0 not),
 * or -1 without state. The frame must hold frameSize samples (the Java side checks). */
JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_SpeexPreprocessor_preprocessRun(JNIEnv *env, jobject self,
                                                               jshortArray frame)
{
    SpeexPreprocessState *st = get_pre(env, self);
    if (st == NULL || frame == NULL)
        return -1;
    jshort *pcm = (*env)->GetShortArrayElements(env, frame, NULL);
    if (pcm == NULL)
        return -1;
    int vad = speex_preprocess_run(st, (spx_int16_t *)pcm);
    (*env)->ReleaseShortArrayElements(env, frame, pcm, 0); /* copy back */
    return vad;
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_SpeexPreprocessor_preprocessStateDestroy(JNIEnv *env, jobject self)
{
    jfieldID f = address_field(env, self);
    if (f == NULL)
        return;
    SpeexPreprocessState *st = (SpeexPreprocessState *)(intptr_t)(*env)->GetLongField(env, self, f);
    if (st != NULL)
        speex_preprocess_state_destroy(st);
    (*env)->SetLongField(env, self, f, 0);
}

/* ---- SpeexResampler (static methods, handle = struct resampler *) ---- */

struct resampler {
    SpeexResamplerState *st;
    int channels;
};

JNIEXPORT jlong JNICALL
Java_com_eldalix_android_codec_SpeexResampler_resamplerInit(JNIEnv *env, jclass cls, jint channels,
                                                            jint inRate, jint outRate, jint quality,
                                                            jlong errUnused)
{
    (void)env; (void)cls; (void)errUnused;
    if (channels < 1 || inRate <= 0 || outRate <= 0)
        return 0;
    int err = 0;
    SpeexResamplerState *st = speex_resampler_init(channels, inRate, outRate, quality, &err);
    if (st == NULL || err != RESAMPLER_ERR_SUCCESS)
        return 0;
    struct resampler *r = malloc(sizeof *r);
    if (r == NULL) {
        speex_resampler_destroy(st);
        return 0;
    }
    r->st = st;
    r->channels = channels;
    return (jlong)(intptr_t)r;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_SpeexResampler_resamplerRun(JNIEnv *env, jclass cls, jlong addr,
                                                           jshortArray in, jint inOffset, jint inLen,
                                                           jshortArray out, jint a6, jint a7)
{
    (void)cls;
    struct resampler *r = (struct resampler *)(intptr_t)addr;
    if (r == NULL || in == NULL || out == NULL)
        return -1;
    jint outOffset = a6, outLen = a7;
    if (a7 == 0 && a6 > 0) { /* declared order (out_len, outOffset) */
        outOffset = 0;
        outLen = a6;
    }
    jsize inSize = (*env)->GetArrayLength(env, in);
    jsize outSize = (*env)->GetArrayLength(env, out);
    if (inOffset < 0 || inLen < 0 || outOffset < 0 || outLen < 0 ||
        inOffset > inSize || outOffset > outSize)
        return -1;
    if (inLen > inSize - inOffset)
        inLen = inSize - inOffset;
    if (outLen > outSize - outOffset)
        outLen = outSize - outOffset;

    jshort *ip = (*env)->GetShortArrayElements(env, in, NULL);
    jshort *op = (*env)->GetShortArrayElements(env, out, NULL);
    if (ip == NULL || op == NULL) {
        if (ip) (*env)->ReleaseShortArrayElements(env, in, ip, JNI_ABORT);
        if (op) (*env)->ReleaseShortArrayElements(env, out, op, JNI_ABORT);
        return -1;
    }
    spx_uint32_t ilen = (spx_uint32_t)(inLen / r->channels);
    spx_uint32_t olen = (spx_uint32_t)(outLen / r->channels);
    int err = speex_resampler_process_interleaved_int(r->st, (const spx_int16_t *)ip + inOffset, &ilen,
                                                      (spx_int16_t *)op + outOffset, &olen);
    (*env)->ReleaseShortArrayElements(env, in, ip, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, out, op, 0);
    if (err != RESAMPLER_ERR_SUCCESS)
        return -err;
    return (jint)(olen * r->channels);
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_codec_SpeexResampler_resamplerDestroy(JNIEnv *env, jclass cls, jlong addr)
{
    (void)env; (void)cls;
    struct resampler *r = (struct resampler *)(intptr_t)addr;
    if (r == NULL)
        return;
    speex_resampler_destroy(r->st);
    free(r);
}
