/*
 * Stand-in for the app's native library "iLBC_codec" (libiLBC_codec.so): JNI glue for
 * com.eldalix.android.codec.Codec and IlbcCodec. No iLBC library is served, so this is NOT
 * iLBC: it is a plain codec that keeps iLBC's frame sizes at 8 kHz,
 *     20 ms mode: 160 samples <-> 38 bytes,    30 ms mode: 240 samples <-> 50 bytes,
 * and does something simple but real: each frame is low-passed and decimated by 5 (mean of
 * every 5 samples, i.e. 1600 Hz sampling), and each mean is stored as one G.711 mu-law byte
 * (32 bytes in a 20 ms frame, 48 in a 30 ms frame). The last byte of a frame tags its mode
 * (20 or 30); the bytes between are 0. The decoder expands the mu-law values and interpolates
 * linearly back to 8 kHz (continuing from the previous frame's last value), so speech comes
 * back muffled (band limited to ~800 Hz) but at its level and length. Only the two streams
 * made by this stand-in can be decoded; both ends of a link run it.
 *
 * Codec (instance, no init):
 *   encode(short[] speech, int samples, int mode, byte[] out) -> bytes written, <0 error
 *   decode(byte[] data, int bytes, int mode, short[] out)      -> samples written, <0 error
 *   mode is 20 or 30 (ms); anything else means 30. A short last block is padded with silence.
 * IlbcCodec (instance; initEncoder/initDecoder reset the state and return 0):
 *   encode(short[] pcm, int offset, int samples, byte[] out)   -> bytes written, <0 error
 *   decode(byte[] data, int offset, int bytes, short[] out)    -> samples written, <0 error
 *   The encoder uses 30 ms frames when `samples` is a multiple of 240, else 20 ms frames (the
 *   app sends 160 samples = one 20 ms frame); the decoder tells the mode from the length and,
 *   when the length fits both, from the tag byte.
 * Errors: -1 bad arguments, -2 output array too small, -3 data not a whole number of frames.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#define DECIM 5

struct mode { int samples, bytes, tag; };
static const struct mode M20 = {160, 38, 20};
static const struct mode M30 = {240, 50, 30};

/* G.711 mu-law */
static uint8_t mulaw_enc(int s)
{
    const int BIAS = 0x84, CLIP = 32635;
    int sign = (s >> 8) & 0x80;
    if (sign)
        s = -s;
    if (s > CLIP)
        s = CLIP;
    s += BIAS;
    int exp = 7;
    for (int mask = 0x4000; (s & mask) == 0 && exp > 0; mask >>= 1)
        exp--;
    int mant = (s >> (exp + 3)) & 0x0F;
    return (uint8_t)~(sign | (exp << 4) | mant);
}

static int mulaw_dec(uint8_t u)
{
    u = ~u;
    int t = (((u & 0x0F) << 3) + 0x84) << ((u & 0x70) >> 4);
    return (u & 0x80) ? (0x84 - t) : (t - 0x84);
}

static void enc_frame(const struct mode *m, const jshort *pcm, int n, jbyte *out)
{
    memset(out, 0, m->bytes);
    for (int i = 0; i < m->samples / DECIM; i++) {
        int sum = 0;
        for (int k = 0; k < DECIM; k++) {
            int j = i * DECIM + k;
            sum += j < n ? pcm[j] : 0;
        }
        out[i] = (jbyte)mulaw_enc(sum / DECIM);
    }
    out[m->bytes - 1] = (jbyte)m->tag;
}

/* `prev` carries the last decoded mean from frame to frame. */
static void dec_frame(const struct mode *m, const jbyte *in, jshort *out, int *prev)
{
    int p = *prev;
    for (int i = 0; i < m->samples / DECIM; i++) {
        int v = mulaw_dec((uint8_t)in[i]);
        /* the mean of block i sits at its centre; ramp from the previous centre */
        for (int k = 0; k < DECIM; k++)
            out[i * DECIM + k] = (jshort)(p + (v - p) * (k + 1) / DECIM);
        p = v;
    }
    *prev = p;
}

static int encode(const struct mode *m, const jshort *pcm, int n, jbyte *out, int room)
{
    int frames = (n + m->samples - 1) / m->samples;
    if (frames * m->bytes > room)
        return -2;
    for (int f = 0; f < frames; f++)
        enc_frame(m, pcm + f * m->samples, n - f * m->samples, out + f * m->bytes);
    return frames * m->bytes;
}

static int decode(const struct mode *m, const jbyte *in, int len, jshort *out, int room, int *prev)
{
    if (len % m->bytes != 0)
        return -3;
    int frames = len / m->bytes;
    if (frames * m->samples > room)
        return -2;
    for (int f = 0; f < frames; f++)
        dec_frame(m, in + f * m->bytes, out + f * m->samples, prev);
    return frames * m->samples;
}

/* Checks the ranges, pins the arrays, runs encode; shared by both classes. */
static jint do_encode(JNIEnv *env, const struct mode *m, jshortArray pcmA, jint off, jint n, jbyteArray outA)
{
    if (pcmA == NULL || outA == NULL || off < 0 || n < 0 || off + n > (*env)->GetArrayLength(env, pcmA))
        return -1;
    if (n == 0)
        return 0;
    jsize room = (*env)->GetArrayLength(env, outA);
    jshort *pcm = (*env)->GetShortArrayElements(env, pcmA, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, outA, NULL);
    jint r = -1;
    if (pcm != NULL && out != NULL)
        r = encode(m, pcm + off, n, out, room);
    if (out) (*env)->ReleaseByteArrayElements(env, outA, out, r > 0 ? 0 : JNI_ABORT);
    if (pcm) (*env)->ReleaseShortArrayElements(env, pcmA, pcm, JNI_ABORT);
    return r;
}

/* m == NULL: pick the mode from the length and tag byte. */
static jint do_decode(JNIEnv *env, const struct mode *m, jbyteArray inA, jint off, jint len, jshortArray outA,
                      int *prev)
{
    if (inA == NULL || outA == NULL || off < 0 || len < 0 || off + len > (*env)->GetArrayLength(env, inA))
        return -1;
    if (len == 0)
        return 0;
    jsize room = (*env)->GetArrayLength(env, outA);
    jbyte *in = (*env)->GetByteArrayElements(env, inA, NULL);
    jshort *out = (*env)->GetShortArrayElements(env, outA, NULL);
    jint r = -1;
    if (in != NULL && out != NULL) {
        if (m == NULL) {
            int f20 = len % M20.bytes == 0, f30 = len % M30.bytes == 0;
            if (f20 && f30)
                m = in[off + M20.bytes - 1] == M20.tag ? &M20 : &M30;
            else
                m = f20 ? &M20 : &M30;
        }
        r = decode(m, in + off, len, out, room, prev);
    }
    if (out) (*env)->ReleaseShortArrayElements(env, outA, out, r > 0 ? 0 : JNI_ABORT);
    if (in) (*env)->ReleaseByteArrayElements(env, inA, in, JNI_ABORT);
    return r;
}

static const struct mode *mode_of(jint ms) { return ms == 20 ? &M20 : &M30; }

/* ---- com.eldalix.android.codec.Codec ---- */

static int codec_prev;

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_Codec_encode(JNIEnv *env, jobject self, jshortArray speech, jint samples,
                                            jint mode, jbyteArray encoded)
{
    (void)self;
    return do_encode(env, mode_of(mode), speech, 0, samples, encoded);
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_Codec_decode(JNIEnv *env, jobject self, jbyteArray encoded, jint bytes,
                                            jint mode, jshortArray decoded)
{
    (void)self;
    return do_decode(env, mode_of(mode), encoded, 0, bytes, decoded, &codec_prev);
}

/* ---- com.eldalix.android.codec.IlbcCodec ---- */

static int ilbc_prev;

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_IlbcCodec_initEncoder(JNIEnv *env, jobject self)
{
    (void)env; (void)self;
    return 0; /* the encoder keeps no state */
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_IlbcCodec_initDecoder(JNIEnv *env, jobject self)
{
    (void)env; (void)self;
    ilbc_prev = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_IlbcCodec_encode(JNIEnv *env, jobject self, jshortArray pcm, jint offset,
                                                jint samples, jbyteArray out)
{
    (void)self;
    const struct mode *m = samples > 0 && samples % M30.samples == 0 ? &M30 : &M20;
    return do_encode(env, m, pcm, offset, samples, out);
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_codec_IlbcCodec_decode(JNIEnv *env, jobject self, jbyteArray data, jint offset,
                                                jint bytes, jshortArray pcm)
{
    (void)self;
    return do_decode(env, NULL, data, offset, bytes, pcm, &ilbc_prev);
}
