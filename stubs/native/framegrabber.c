/*
 * Stand-in for the app's native library "framegrabber" (libframegrabber.so): JNI glue for the
 * static na* methods of com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder,
 * handing on to Debian's FFmpeg (libavformat to read the stream description, libavcodec to
 * decode, libswscale to convert). The picture goes into the android.graphics.Bitmap the app
 * gives by calling its Java method setPixels(int[], int, int, int, int, int, int) through JNI
 * (no libjnigraphics here).
 *
 * naInit(path)         opens the video-format file the baby station sent (an MP4 from the
 *                      camera encoder, or raw H.264), takes codec, size, frame rate, duration and
 *                      SPS/PPS from it and opens a decoder; 0, or -1 if it cannot.
 * naGetFrameRate()     frames per second (rounded; 15 when the file does not say).
 * naGetDuration()      duration of the file in ms (0 when unknown).
 * naGetVideoRes()      int[]{width, height}.
 * naPrepareDisplay(bitmap, w, h)  the ARGB_8888 bitmap to draw into (its size w x h); 0.
 * naRenderNewFrame(data, doDecode) decodes one frame as sent over the link: H.264 NAL units in
 *                      Annex B (00 00 00 01 start codes) or with 4-byte big-endian lengths (as
 *                      in MP4), both accepted. Every frame is decoded (later ones refer to it);
 *                      only when doDecode is true is the picture scaled and written into the
 *                      bitmap. Returns 1 when a picture came out, 0 when none did (yet), -1
 *                      without naInit, or FFmpeg's negative error code for bad data.
 * naQuit()             closes the decoder.
 * naFinish(bitmap)     forgets the bitmap; 0.
 * All calls share one decoder, guarded by a mutex.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include <libavformat/avformat.h>
#include <libavutil/imgutils.h>
#include <libswscale/swscale.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static AVCodecContext *dec;
static AVFrame *frame;
static AVPacket *pkt;
static struct SwsContext *sws;
static int is_h264, nal_len_size = 4;
static int vid_w, vid_h, fps = 15, duration_ms;

static jobject bitmap;      /* global ref */
static jintArray pixels;    /* global ref, bm_w * bm_h ARGB ints */
static uint32_t *argb;      /* native copy of the picture */
static int bm_w, bm_h;
static jmethodID set_pixels;

static void close_decoder(void)
{
    avcodec_free_context(&dec);
    av_frame_free(&frame);
    av_packet_free(&pkt);
    sws_freeContext(sws);
    sws = NULL;
}

static void forget_bitmap(JNIEnv *env)
{
    if (bitmap) (*env)->DeleteGlobalRef(env, bitmap);
    if (pixels) (*env)->DeleteGlobalRef(env, pixels);
    bitmap = NULL;
    pixels = NULL;
    free(argb);
    argb = NULL;
    bm_w = bm_h = 0;
}

/* avcC box (ISO 14496-15) -> Annex B SPS/PPS; NULL if it is not one. */
static uint8_t *avcc_to_annexb(const uint8_t *p, int n, int *out_len, int *len_size)
{
    if (n < 7 || p[0] != 1)
        return NULL;
    uint8_t *out = av_mallocz(n * 2 + AV_INPUT_BUFFER_PADDING_SIZE);
    if (out == NULL)
        return NULL;
    int o = 0, i = 5;
    *len_size = (p[4] & 3) + 1;
    for (int set = 0; set < 2; set++) {          /* SPS then PPS */
        if (i >= n)
            break;
        int count = set == 0 ? (p[i] & 0x1f) : p[i];
        i++;
        for (int k = 0; k < count; k++) {
            if (i + 2 > n)
                goto bad;
            int len = (p[i] << 8) | p[i + 1];
            i += 2;
            if (i + len > n)
                goto bad;
            memcpy(out + o, "\0\0\0\1", 4);
            memcpy(out + o + 4, p + i, len);
            o += 4 + len;
            i += len;
        }
    }
    *out_len = o;
    return out;
bad:
    av_free(out);
    return NULL;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naInit(JNIEnv *env, jclass cls,
                                                                                  jstring jpath)
{
    (void)cls;
    if (jpath == NULL)
        return -1;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL)
        return -1;
    pthread_mutex_lock(&lock);
    av_log_set_level(AV_LOG_FATAL); /* bad frames are answered by return codes, not log lines */
    close_decoder();
    int rc = -1;
    AVFormatContext *fmt = NULL;
    if (avformat_open_input(&fmt, path, NULL, NULL) < 0)
        goto out;
    if (avformat_find_stream_info(fmt, NULL) < 0)
        goto out;
    int si = av_find_best_stream(fmt, AVMEDIA_TYPE_VIDEO, -1, -1, NULL, 0);
    if (si < 0)
        goto out;
    AVStream *st = fmt->streams[si];
    AVCodecParameters *par = st->codecpar;
    const AVCodec *codec = avcodec_find_decoder(par->codec_id);
    if (codec == NULL)
        goto out;
    dec = avcodec_alloc_context3(codec);
    frame = av_frame_alloc();
    pkt = av_packet_alloc();
    if (dec == NULL || frame == NULL || pkt == NULL || avcodec_parameters_to_context(dec, par) < 0)
        goto fail;
    is_h264 = par->codec_id == AV_CODEC_ID_H264;
    nal_len_size = 4;
    if (is_h264 && dec->extradata_size > 0 && dec->extradata[0] == 1) {
        /* frames are turned into Annex B below, so give the decoder Annex B SPS/PPS too */
        int len = 0;
        uint8_t *annexb = avcc_to_annexb(dec->extradata, dec->extradata_size, &len, &nal_len_size);
        av_freep(&dec->extradata);
        dec->extradata = annexb;
        dec->extradata_size = annexb ? len : 0;
    }
    dec->flags |= AV_CODEC_FLAG_LOW_DELAY;
    dec->thread_count = 1;
    if (avcodec_open2(dec, codec, NULL) < 0)
        goto fail;
    vid_w = par->width;
    vid_h = par->height;
    AVRational r = st->r_frame_rate.num > 0 ? st->r_frame_rate : st->avg_frame_rate;
    fps = r.num > 0 && r.den > 0 ? (int)(av_q2d(r) + 0.5) : 15;
    if (fps <= 0 || fps > 120)
        fps = 15;
    if (fmt->duration > 0)
        duration_ms = (int)(fmt->duration / (AV_TIME_BASE / 1000));
    else if (st->duration > 0)
        duration_ms = (int)(st->duration * 1000 * av_q2d(st->time_base));
    else
        duration_ms = 0;
    rc = (vid_w > 0 && vid_h > 0) ? 0 : -1;
    if (rc == 0)
        goto out;
fail:
    close_decoder();
out:
    avformat_close_input(&fmt);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return rc;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naGetFrameRate(JNIEnv *env, jclass cls)
{
    (void)env; (void)cls;
    return fps;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naGetDuration(JNIEnv *env, jclass cls)
{
    (void)env; (void)cls;
    return duration_ms;
}

JNIEXPORT jintArray JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naGetVideoRes(JNIEnv *env, jclass cls)
{
    (void)cls;
    jint wh[2] = {vid_w, vid_h};
    jintArray a = (*env)->NewIntArray(env, 2);
    if (a != NULL)
        (*env)->SetIntArrayRegion(env, a, 0, 2, wh);
    return a;
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naPrepareDisplay(JNIEnv *env, jclass cls,
                                                                                            jobject bmp, jint w, jint h)
{
    (void)cls;
    if (bmp == NULL || w <= 0 || h <= 0)
        return -1;
    jclass bc = (*env)->GetObjectClass(env, bmp);
    jmethodID m = (*env)->GetMethodID(env, bc, "setPixels", "([IIIIIII)V");
    if (m == NULL)
        return -1; /* NoSuchMethodError pending */
    jintArray arr = (*env)->NewIntArray(env, w * h);
    uint32_t *buf = malloc((size_t)w * h * 4);
    if (arr == NULL || buf == NULL) {
        free(buf);
        return -1;
    }
    pthread_mutex_lock(&lock);
    forget_bitmap(env);
    set_pixels = m;
    bitmap = (*env)->NewGlobalRef(env, bmp);
    pixels = (*env)->NewGlobalRef(env, arr);
    argb = buf;
    bm_w = w;
    bm_h = h;
    pthread_mutex_unlock(&lock);
    (*env)->DeleteLocalRef(env, arr);
    return 0;
}

/* Copies `data` into pkt, turning length-prefixed H.264 NAL units into Annex B. */
static int fill_packet(const uint8_t *d, int n)
{
    int annexb = n >= 3 && d[0] == 0 && d[1] == 0 && (d[2] == 1 || (n >= 4 && d[2] == 0 && d[3] == 1));
    int chain = 0, extra = 0;
    if (is_h264 && !annexb) { /* do the lengths tile the buffer exactly? */
        int i = 0, units = 0;
        while (i + nal_len_size <= n) {
            uint32_t len = 0;
            for (int k = 0; k < nal_len_size; k++)
                len = (len << 8) | d[i + k];
            if (len == 0 || len > (uint32_t)(n - i - nal_len_size))
                break;
            i += nal_len_size + len;
            units++;
        }
        chain = i == n && units > 0;
        if (chain)
            extra = units * (4 - nal_len_size);
    }
    av_packet_unref(pkt);
    if (av_new_packet(pkt, n + extra) < 0)
        return -1;
    if (!chain) {
        memcpy(pkt->data, d, n);
        return 0;
    }
    int i = 0, o = 0;
    while (i < n) {
        uint32_t len = 0;
        for (int k = 0; k < nal_len_size; k++)
            len = (len << 8) | d[i + k];
        i += nal_len_size;
        memcpy(pkt->data + o, "\0\0\0\1", 4);
        memcpy(pkt->data + o + 4, d + i, len);
        o += 4 + len;
        i += len;
    }
    return 0;
}

/* Scales the frame into argb and hands it to Bitmap.setPixels; 0, or -2 if Java threw. */
static int draw(JNIEnv *env)
{
    sws = sws_getCachedContext(sws, frame->width, frame->height, frame->format, bm_w, bm_h,
                               AV_PIX_FMT_RGB32 /* native-endian 0xAARRGGBB = Java int */,
                               SWS_BILINEAR, NULL, NULL, NULL);
    if (sws == NULL)
        return -1;
    uint8_t *dst[4] = {(uint8_t *)argb, NULL, NULL, NULL};
    int stride[4] = {bm_w * 4, 0, 0, 0};
    sws_scale(sws, (const uint8_t *const *)frame->data, frame->linesize, 0, frame->height, dst, stride);
    (*env)->SetIntArrayRegion(env, pixels, 0, bm_w * bm_h, (const jint *)argb);
    (*env)->CallVoidMethod(env, bitmap, set_pixels, pixels, 0, bm_w, 0, 0, bm_w, bm_h);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -2;
    }
    return 0;
}

/* Takes every picture the decoder has ready; draws it when asked. */
static void receive_all(JNIEnv *env, jboolean doDecode, int *got)
{
    while (avcodec_receive_frame(dec, frame) == 0) {
        *got = 1;
        if (doDecode && bitmap != NULL && draw(env) < 0)
            *got = 0;
        av_frame_unref(frame);
    }
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naRenderNewFrame(JNIEnv *env, jclass cls,
                                                                                            jbyteArray data,
                                                                                            jboolean doDecode)
{
    (void)cls;
    if (data == NULL)
        return -1;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    if (d == NULL)
        return -1;
    pthread_mutex_lock(&lock);
    int rc = -1;
    if (dec != NULL && n > 0 && fill_packet((const uint8_t *)d, n) == 0) {
        int got = 0;
        int err = avcodec_send_packet(dec, pkt);
        if (err == AVERROR(EAGAIN)) { /* output waiting: take it, then send again */
            receive_all(env, doDecode, &got);
            err = avcodec_send_packet(dec, pkt);
        }
        receive_all(env, doDecode, &got);
        rc = got ? 1 : (err < 0 ? err : 0);
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    return rc;
}

JNIEXPORT void JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naQuit(JNIEnv *env, jclass cls)
{
    (void)env; (void)cls;
    pthread_mutex_lock(&lock);
    close_decoder();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_eldalix_android_babymonitor3g_multimedia_video_VideoFfmpegDecoder_naFinish(JNIEnv *env, jclass cls,
                                                                                    jobject bmp)
{
    (void)cls; (void)bmp;
    pthread_mutex_lock(&lock);
    forget_bitmap(env);
    pthread_mutex_unlock(&lock);
    return 0;
}
