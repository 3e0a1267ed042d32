/*
 * Stand-in for the camera's H.264 encoder that libstreaming drives on a device (MediaCodec): JNI
 * glue for the static native methods of net.majorkernelpanic.streaming.video.H264Stream (the
 * libstreaming stand-in in stubs/), handing on to Debian's FFmpeg: libavcodec's H.264 encoder
 * (libx264 in Debian's build) and libavformat to write the stream's configuration.
 *
 * nativeOpen(w, h, fps, bitrate, path)  opens an encoder for w x h pictures (baseline profile, no
 *                 B-frames, no delay, a keyframe every second, SPS/PPS out of band) and writes
 *                 its configuration to path: an MP4 header (empty fragmented MP4) whose avcC box
 *                 holds the SPS and PPS, the size and the frame rate. Returns a handle, or 0.
 * nativeEncode(handle, nv21)  encodes one camera preview frame (NV21, w*h*3/2 bytes) and returns
 *                 the encoded access unit, its NAL units in Annex B (behind start codes), or
 *                 null when none came out.
 * nativeClose(handle)  frees the encoder.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include <libavformat/avformat.h>

struct encoder {
    AVCodecContext *ctx;
    AVFrame *frame;
    AVPacket *pkt;
    int64_t pts;
};

static void free_encoder(struct encoder *e)
{
    avcodec_free_context(&e->ctx);
    av_frame_free(&e->frame);
    av_packet_free(&e->pkt);
    free(e);
}

/* The MP4 header of the stream: its one video track carries the codec parameters (avcC). */
static int write_config(const AVCodecContext *ctx, const char *path)
{
    AVFormatContext *oc = NULL;
    AVDictionary *opts = NULL;
    int rc = -1;
    if (avformat_alloc_output_context2(&oc, NULL, "mp4", path) < 0)
        return -1;
    AVStream *st = avformat_new_stream(oc, NULL);
    if (st != NULL && avcodec_parameters_from_context(st->codecpar, ctx) >= 0
            && avio_open(&oc->pb, path, AVIO_FLAG_WRITE) >= 0) {
        st->time_base = ctx->time_base;
        st->avg_frame_rate = ctx->framerate;
        /* without samples a plain MP4 has no track a reader keeps; a fragmented one has */
        av_dict_set(&opts, "movflags", "empty_moov+default_base_moof", 0);
        if (avformat_write_header(oc, &opts) >= 0 && av_write_trailer(oc) >= 0)
            rc = 0;
        av_dict_free(&opts);
        avio_closep(&oc->pb);
    }
    avformat_free_context(oc);
    return rc;
}

JNIEXPORT jlong JNICALL
Java_net_majorkernelpanic_streaming_video_H264Stream_nativeOpen(JNIEnv *env, jclass cls, jint w, jint h,
                                                                jint fps, jint bitrate, jstring jpath)
{
    (void)cls;
    const AVCodec *codec = avcodec_find_encoder(AV_CODEC_ID_H264);
    if (codec == NULL || jpath == NULL || w <= 0 || h <= 0 || (w | h) & 1 || fps <= 0)
        return 0;
    struct encoder *e = calloc(1, sizeof(*e));
    if (e == NULL)
        return 0;
    av_log_set_level(AV_LOG_ERROR);
    e->ctx = avcodec_alloc_context3(codec);
    e->frame = av_frame_alloc();
    e->pkt = av_packet_alloc();
    if (e->ctx == NULL || e->frame == NULL || e->pkt == NULL)
        goto fail;
    AVCodecContext *c = e->ctx;
    c->width = w;
    c->height = h;
    c->pix_fmt = AV_PIX_FMT_YUV420P;
    c->time_base = (AVRational){1, fps};
    c->framerate = (AVRational){fps, 1};
    c->bit_rate = bitrate;
    c->gop_size = fps;
    c->max_b_frames = 0;
    c->thread_count = 1;
    c->flags |= AV_CODEC_FLAG_GLOBAL_HEADER;
    AVDictionary *opts = NULL;
    av_dict_set(&opts, "preset", "ultrafast", 0);
    av_dict_set(&opts, "tune", "zerolatency", 0);
    av_dict_set(&opts, "profile", "baseline", 0);
    int opened = avcodec_open2(c, codec, &opts);
    av_dict_free(&opts);
    if (opened < 0)
        goto fail;
    e->frame->format = c->pix_fmt;
    e->frame->width = w;
    e->frame->height = h;
    if (av_frame_get_buffer(e->frame, 0) < 0)
        goto fail;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL)
        goto fail;
    int written = write_config(c, path);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (written < 0)
        goto fail;
    return (jlong)(intptr_t)e;
fail:
    free_encoder(e);
    return 0;
}

JNIEXPORT jbyteArray JNICALL
Java_net_majorkernelpanic_streaming_video_H264Stream_nativeEncode(JNIEnv *env, jclass cls, jlong handle,
                                                                  jbyteArray nv21)
{
    (void)cls;
    struct encoder *e = (struct encoder *)(intptr_t)handle;
    if (e == NULL || nv21 == NULL)
        return NULL;
    int w = e->ctx->width, h = e->ctx->height;
    if ((*env)->GetArrayLength(env, nv21) < w * h * 3 / 2 || av_frame_make_writable(e->frame) < 0)
        return NULL;
    jbyte *src = (*env)->GetByteArrayElements(env, nv21, NULL);
    if (src == NULL)
        return NULL;
    /* NV21: the Y plane, then V and U interleaved at half resolution */
    const uint8_t *y = (const uint8_t *)src, *vu = y + w * h;
    AVFrame *f = e->frame;
    for (int row = 0; row < h; row++)
        memcpy(f->data[0] + row * f->linesize[0], y + row * w, w);
    for (int row = 0; row < h / 2; row++) {
        for (int col = 0; col < w / 2; col++) {
            f->data[2][row * f->linesize[2] + col] = vu[row * w + 2 * col];
            f->data[1][row * f->linesize[1] + col] = vu[row * w + 2 * col + 1];
        }
    }
    (*env)->ReleaseByteArrayElements(env, nv21, src, JNI_ABORT);
    f->pts = e->pts++;
    jbyteArray out = NULL;
    if (avcodec_send_frame(e->ctx, f) >= 0 && avcodec_receive_packet(e->ctx, e->pkt) == 0) {
        out = (*env)->NewByteArray(env, e->pkt->size);
        if (out != NULL)
            (*env)->SetByteArrayRegion(env, out, 0, e->pkt->size, (const jbyte *)e->pkt->data);
        av_packet_unref(e->pkt);
    }
    return out;
}

JNIEXPORT void JNICALL
Java_net_majorkernelpanic_streaming_video_H264Stream_nativeClose(JNIEnv *env, jclass cls, jlong handle)
{
    (void)env; (void)cls;
    if (handle != 0)
        free_encoder((struct encoder *)(intptr_t)handle);
}
