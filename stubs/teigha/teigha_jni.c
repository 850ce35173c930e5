/*
 * Stand-in for libteigha_jni, the commercial native CAD engine and renderer behind
 * com.eltalia.android.TeighaDwgJni (System.loadLibrary("teigha_jni")), which can't be had here.
 * Built by the Maven build (build/android.xml) into target/native/libteigha_jni.so.
 *
 * It renders nothing. Like the engine it keeps one open drawing per process (the path; a frame list
 * found when frame recognition runs). Frame recognition reads a drawing saved as DXF text and takes
 * every closed LWPOLYLINE of 4 vertices as a frame (width, height = its extent); any other file
 * has no frames. Exports write a small valid file of the asked kind naming the source
 * (tj_write_output below).
 *
 * Only the native methods that the project's code calls are here. To add one: get its JNI
 * signature with `javap -s -cp target/classes com.eltalia.android.TeighaDwgJni`, write
 *     JNIEXPORT <jtype> JNICALL Java_com_eltalia_android_TeighaDwgJni_<name>(JNIEnv *env, jclass cls, <args>)
 * in the section of natives (no method of TeighaDwgJni is overloaded, so the short name is enough),
 * take the lock (LOCK/UNLOCK) around any use of the drawing state, and for an export call
 * tj_write_output(out_path, source_path) and return its result.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#define MAX_FRAMES 256

typedef struct {
    double width, height;       /* extent of the frame in drawing units */
    double view_width, view_height; /* preview size set by updateFramePreview */
    int selected;               /* chosen for conversion by transAllFrame/transCurrentFrame */
} tj_frame;

/* The open drawing: one per process, shared by every caller (open/close run on other threads
   than the view's render thread, so every use holds the lock). */
static pthread_mutex_t tj_lock = PTHREAD_MUTEX_INITIALIZER;
static char tj_path[4096];
static int tj_is_open;
static tj_frame tj_frames[MAX_FRAMES];
static int tj_frame_count;

#define LOCK() pthread_mutex_lock(&tj_lock)
#define UNLOCK() pthread_mutex_unlock(&tj_lock)

/* ---------------------------------------------------------------- helpers */

/* Reads one line without its line end and surrounding blanks; 0 at end of file. */
static int tj_read_line(FILE *f, char *buf, int size)
{
    char *s;
    size_t n;
    if (!fgets(buf, size, f)) {
        return 0;
    }
    n = strlen(buf);
    while (n > 0 && (buf[n - 1] == '\n' || buf[n - 1] == '\r' || buf[n - 1] == ' ' || buf[n - 1] == '\t')) {
        buf[--n] = 0;
    }
    s = buf;
    while (*s == ' ' || *s == '\t') {
        s++;
    }
    memmove(buf, s, strlen(s) + 1);
    return 1;
}

/* Frame recognition: the closed 4-vertex LWPOLYLINEs of a DXF text file, in file order. */
static int tj_find_frames(const char *path, tj_frame *frames, int max)
{
    char code[256], value[1024], *end;
    int count = 0, in_poly = 0, closed = 0, vertices = 0;
    double minx = 0, miny = 0, maxx = 0, maxy = 0;
    FILE *f = fopen(path, "r");
    if (!f) {
        return 0;
    }
    for (;;) {
        int more = tj_read_line(f, code, sizeof code) && tj_read_line(f, value, sizeof value);
        long c = more ? strtol(code, &end, 10) : 0;
        /* a group code that isn't a number: not DXF text, no more entities */
        if (more && (end == code || *end != 0)) {
            more = 0;
        }
        if (!more || c == 0) {
            if (in_poly && closed && vertices == 4 && maxx > minx && maxy > miny && count < max) {
                memset(&frames[count], 0, sizeof frames[count]);
                frames[count].width = maxx - minx;
                frames[count].height = maxy - miny;
                count++;
            }
            if (!more) {
                break;
            }
            in_poly = strcmp(value, "LWPOLYLINE") == 0;
            closed = 0;
            vertices = 0;
        } else if (in_poly) {
            double v = atof(value);
            if (c == 70) {
                closed = atoi(value) & 1;
            } else if (c == 10) {
                if (vertices == 0 || v < minx) minx = v;
                if (vertices == 0 || v > maxx) maxx = v;
                vertices++;
            } else if (c == 20) {
                if (vertices == 1 || v < miny) miny = v;
                if (vertices == 1 || v > maxy) maxy = v;
            }
        }
    }
    fclose(f);
    return count;
}

static const char *tj_ext(const char *path)
{
    const char *dot = strrchr(path, '.');
    const char *slash = strrchr(path, '/');
    return (dot && (!slash || dot > slash)) ? dot + 1 : "";
}

/* Writes s with the characters escaped that the format needs escaped. */
static void tj_put_escaped(FILE *f, const char *s, int xml)
{
    for (; *s; s++) {
        if (xml && *s == '&') fputs("&amp;", f);
        else if (xml && *s == '<') fputs("&lt;", f);
        else if (xml && *s == '>') fputs("&gt;", f);
        else if (!xml && (*s == '(' || *s == ')' || *s == '\\')) { fputc('\\', f); fputc(*s, f); }
        else fputc(*s, f);
    }
}

/* One A4 page with a line of text naming the source. */
static int tj_write_pdf(FILE *f, const char *src)
{
    long off[6];
    long xref, len;
    char text[4096 + 64];
    FILE *mem;
    /* the page content, built first for its length */
    mem = fmemopen(text, sizeof text, "w");
    if (!mem) {
        return 0;
    }
    fputs("BT /F1 10 Tf 40 800 Td (Source: ", mem);
    tj_put_escaped(mem, src, 0);
    fputs(") Tj ET\n", mem);
    len = ftell(mem);
    fclose(mem);
    fputs("%PDF-1.4\n", f);
    off[1] = ftell(f);
    fputs("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n", f);
    off[2] = ftell(f);
    fputs("2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n", f);
    off[3] = ftell(f);
    fputs("3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>\nendobj\n", f);
    off[4] = ftell(f);
    fprintf(f, "4 0 obj\n<< /Length %ld >>\nstream\n", len);
    fwrite(text, 1, len, f);
    fputs("endstream\nendobj\n", f);
    off[5] = ftell(f);
    fputs("5 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>\nendobj\n", f);
    xref = ftell(f);
    fputs("xref\n0 6\n0000000000 65535 f \n", f);
    for (int i = 1; i <= 5; i++) {
        fprintf(f, "%010ld 00000 n \n", off[i]);
    }
    fprintf(f, "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n%ld\n%%%%EOF\n", xref);
    return 1;
}

static int tj_write_svg(FILE *f, const char *src)
{
    fputs("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
          "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"420\" height=\"297\" viewBox=\"0 0 420 297\">\n"
          "<rect width=\"420\" height=\"297\" fill=\"white\"/>\n"
          "<text x=\"10\" y=\"20\" font-size=\"10\">Source: ", f);
    tj_put_escaped(f, src, 1);
    fputs("</text>\n</svg>\n", f);
    return 1;
}

/* An 8x8 white baseline JPEG, split after its JFIF header, where a comment naming the source goes. */
static const unsigned char tj_jpeg_head[] = {
    0xff, 0xd8, 0xff, 0xe0, 0x00, 0x10, 0x4a, 0x46, 0x49, 0x46, 0x00, 0x01, 0x02, 0x00, 0x00, 0x01,
    0x00, 0x01, 0x00, 0x00,
};
static const unsigned char tj_jpeg_tail[] = {
    0xff, 0xdb, 0x00, 0x43, 0x00, 0x10, 0x0b, 0x0c, 0x0e, 0x0c, 0x0a, 0x10, 0x0e, 0x0d, 0x0e, 0x12,
    0x11, 0x10, 0x13, 0x18, 0x28, 0x1a, 0x18, 0x16, 0x16, 0x18, 0x31, 0x23, 0x25, 0x1d, 0x28, 0x3a,
    0x33, 0x3d, 0x3c, 0x39, 0x33, 0x38, 0x37, 0x40, 0x48, 0x5c, 0x4e, 0x40, 0x44, 0x57, 0x45, 0x37,
    0x38, 0x50, 0x6d, 0x51, 0x57, 0x5f, 0x62, 0x67, 0x68, 0x67, 0x3e, 0x4d, 0x71, 0x79, 0x70, 0x64,
    0x78, 0x5c, 0x65, 0x67, 0x63, 0xff, 0xc0, 0x00, 0x0b, 0x08, 0x00, 0x08, 0x00, 0x08, 0x01, 0x01,
    0x11, 0x00, 0xff, 0xc4, 0x00, 0x1f, 0x00, 0x00, 0x01, 0x05, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08,
    0x09, 0x0a, 0x0b, 0xff, 0xc4, 0x00, 0xb5, 0x10, 0x00, 0x02, 0x01, 0x03, 0x03, 0x02, 0x04, 0x03,
    0x05, 0x05, 0x04, 0x04, 0x00, 0x00, 0x01, 0x7d, 0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12,
    0x21, 0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07, 0x22, 0x71, 0x14, 0x32, 0x81, 0x91, 0xa1, 0x08,
    0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0, 0x24, 0x33, 0x62, 0x72, 0x82, 0x09, 0x0a, 0x16,
    0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39,
    0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59,
    0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79,
    0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98,
    0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6,
    0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4,
    0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea,
    0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa, 0xff, 0xda, 0x00, 0x08, 0x01, 0x01,
    0x00, 0x00, 0x3f, 0x00, 0xf4, 0x0a, 0xff, 0xd9,
};

static int tj_write_jpeg(FILE *f, const char *src)
{
    size_t n = strlen(src) + 8;
    if (n > 65000) {
        n = 65000;
    }
    fwrite(tj_jpeg_head, 1, sizeof tj_jpeg_head, f);
    fputc(0xff, f);
    fputc(0xfe, f);
    fputc((int) ((n + 2) >> 8), f);
    fputc((int) ((n + 2) & 0xff), f);
    fputs("Source: ", f);
    fwrite(src, 1, n - 8, f);
    fwrite(tj_jpeg_tail, 1, sizeof tj_jpeg_tail, f);
    return 1;
}

static unsigned long tj_crc32(unsigned long crc, const unsigned char *p, size_t n)
{
    crc = ~crc & 0xffffffffUL;
    while (n--) {
        crc ^= *p++;
        for (int k = 0; k < 8; k++) {
            crc = (crc >> 1) ^ (0xedb88320UL & (0UL - (crc & 1)));
        }
    }
    return ~crc & 0xffffffffUL;
}

static void tj_put_be32(FILE *f, unsigned long v)
{
    fputc((int) (v >> 24) & 0xff, f);
    fputc((int) (v >> 16) & 0xff, f);
    fputc((int) (v >> 8) & 0xff, f);
    fputc((int) v & 0xff, f);
}

/* A 1x1 white PNG with a tEXt chunk naming the source. */
static int tj_write_png(FILE *f, const char *src)
{
    static const unsigned char head[] = {
        0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 0x00, 0x00, 0x00, 0x0d, 0x49, 0x48, 0x44, 0x52,
        0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x08, 0x00, 0x00, 0x00, 0x00, 0x3a, 0x7e, 0x9b,
        0x55,
    };
    static const unsigned char tail[] = {
        0x00, 0x00, 0x00, 0x0a, 0x49, 0x44, 0x41, 0x54, 0x78, 0x9c, 0x63, 0xf8, 0x0f, 0x00, 0x01, 0x01,
        0x01, 0x00, 0xb1, 0x38, 0xf6, 0x14, 0x00, 0x00, 0x00, 0x00, 0x49, 0x45, 0x4e, 0x44, 0xae, 0x42,
        0x60, 0x82,
    };
    static const unsigned char key[] = "tEXtSource";
    size_t n = strlen(src);
    unsigned long crc;
    fwrite(head, 1, sizeof head, f);
    tj_put_be32(f, 7 + n);
    fwrite(key, 1, 11, f); /* type, keyword and its NUL */
    fwrite(src, 1, n, f);
    crc = tj_crc32(0, key, 11);
    crc = tj_crc32(crc, (const unsigned char *) src, n);
    tj_put_be32(f, crc);
    fwrite(tail, 1, sizeof tail, f);
    return 1;
}

/* A drawing in DXF text (also the stand-in's form of a DWG): one TEXT naming the source. */
static int tj_write_dxf(FILE *f, const char *src)
{
    fprintf(f, "0\nSECTION\n2\nENTITIES\n0\nTEXT\n8\n0\n10\n0.0\n20\n0.0\n30\n0.0\n40\n2.5\n1\nSource: %s\n0\nENDSEC\n0\nEOF\n", src);
    return 1;
}

/* A classic DWF: its header, a comment naming the source and the end mark. */
static int tj_write_dwf(FILE *f, const char *src)
{
    fputs("(DWF V00.55)\n(Comment Source: ", f);
    tj_put_escaped(f, src, 0);
    fputs(")\n(EndOfDWF)\n", f);
    return 1;
}

/*
 * Writes the output of an export or conversion at out, in the format its extension names
 * (pdf, svg, jpg/jpeg, png, dxf, dwf; dwg and anything else: DXF text), naming src.
 * Returns 1 when the file was written, 0 when it can't be.
 */
int tj_write_output(const char *out, const char *src)
{
    const char *ext = tj_ext(out);
    int ok;
    FILE *f = fopen(out, "wb");
    if (!f) {
        return 0;
    }
    if (!strcasecmp(ext, "pdf")) ok = tj_write_pdf(f, src);
    else if (!strcasecmp(ext, "svg")) ok = tj_write_svg(f, src);
    else if (!strcasecmp(ext, "jpg") || !strcasecmp(ext, "jpeg")) ok = tj_write_jpeg(f, src);
    else if (!strcasecmp(ext, "png")) ok = tj_write_png(f, src);
    else if (!strcasecmp(ext, "dwf")) ok = tj_write_dwf(f, src);
    else ok = tj_write_dxf(f, src);
    return fclose(f) == 0 && ok;
}

/* ---------------------------------------------------------------- natives */

static void tm_reset(void); /* DwgActivity's markups, at the end */

/* Engine start with its working folder: nothing to set up here. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_init(JNIEnv *env, jclass cls, jstring serialNumber)
{
    return JNI_TRUE;
}

/* Opens the drawing at inputFileName (it replaces the one open); fails when no such file exists. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_open(JNIEnv *env, jclass cls, jstring inputFileName,
        jboolean readOnly, jboolean partial, jboolean lightLoader, jboolean ownHostApplicationServices,
        jboolean textColor, jint penWidth)
{
    struct stat st;
    const char *path;
    FILE *f = NULL;
    int ok = 0;
    if (!inputFileName) {
        return JNI_FALSE;
    }
    path = (*env)->GetStringUTFChars(env, inputFileName, NULL);
    if (!path) {
        return JNI_FALSE;
    }
    LOCK();
    tj_is_open = 0;
    tj_frame_count = 0;
    tm_reset();
    if (stat(path, &st) == 0 && S_ISREG(st.st_mode) && strlen(path) < sizeof tj_path && (f = fopen(path, "rb"))) {
        fclose(f);
        strcpy(tj_path, path);
        tj_is_open = ok = 1;
    }
    UNLOCK();
    (*env)->ReleaseStringUTFChars(env, inputFileName, path);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_close(JNIEnv *env, jclass cls)
{
    LOCK();
    tj_is_open = 0;
    tj_frame_count = 0;
    UNLOCK();
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_createRenderer(JNIEnv *env, jclass cls, jint width, jint height)
{
    return JNI_TRUE;
}

/* Draws nothing; succeeds while a drawing is open. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_renderFrame(JNIEnv *env, jclass cls)
{
    int ok;
    LOCK();
    ok = tj_is_open;
    UNLOCK();
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_destroyRenderer(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

/* Rendering ends at once here, so there is nothing to stop. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_stopRenderer(JNIEnv *env, jclass cls, jboolean stop)
{
}

/* Frame recognition on the open drawing: keeps the frames found and returns their number. */
JNIEXPORT jint JNICALL Java_com_eltalia_android_TeighaDwgJni_getAllframePreview(JNIEnv *env, jclass cls, jint index)
{
    int count;
    LOCK();
    tj_frame_count = tj_is_open ? tj_find_frames(tj_path, tj_frames, MAX_FRAMES) : 0;
    count = tj_frame_count;
    UNLOCK();
    return count;
}

/* {width, height} of frame id; {0, 0} for an index out of range. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_framePreviewWidthIndex(JNIEnv *env, jclass cls, jint id)
{
    jdouble area[2] = {0, 0};
    jdoubleArray result = (*env)->NewDoubleArray(env, 2);
    if (!result) {
        return NULL;
    }
    LOCK();
    if (id >= 0 && id < tj_frame_count) {
        area[0] = tj_frames[id].width;
        area[1] = tj_frames[id].height;
    }
    UNLOCK();
    (*env)->SetDoubleArrayRegion(env, result, 0, 2, area);
    return result;
}

/* Removes frame index; the later frames move down one place. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_frameDeleteWidthIndex(JNIEnv *env, jclass cls, jint index)
{
    LOCK();
    if (index >= 0 && index < tj_frame_count) {
        memmove(&tj_frames[index], &tj_frames[index + 1], (tj_frame_count - index - 1) * sizeof(tj_frame));
        tj_frame_count--;
    }
    UNLOCK();
}

/* Size of the preview of frame gindex on screen. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_updateFramePreview(JNIEnv *env, jclass cls, jint gindex, jdouble left, jdouble top)
{
    LOCK();
    if (gindex >= 0 && gindex < tj_frame_count) {
        tj_frames[gindex].view_width = left;
        tj_frames[gindex].view_height = top;
    }
    UNLOCK();
}

/* Chooses every kept frame for conversion. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_transAllFrame(JNIEnv *env, jclass cls)
{
    LOCK();
    for (int i = 0; i < tj_frame_count; i++) {
        tj_frames[i].selected = 1;
    }
    UNLOCK();
}

/* Chooses only frame frameNum for conversion. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_transCurrentFrame(JNIEnv *env, jclass cls, jint frameNum)
{
    LOCK();
    for (int i = 0; i < tj_frame_count; i++) {
        tj_frames[i].selected = i == frameNum;
    }
    UNLOCK();
}

/* ---------------------------------------------------------------- exports and conversions
 * (used by TransFrameActivity). Each fails when the source file isn't there. */

static int tj_source_exists(const char *src)
{
    struct stat st;
    return src && stat(src, &st) == 0 && S_ISREG(st.st_mode);
}

/* Calls tj_write_output(out, src) with both Java strings; 0 when either is missing. */
static jboolean tj_export(JNIEnv *env, jstring out, jstring from)
{
    const char *o, *s;
    int ok = 0;
    if (!out || !from) {
        return JNI_FALSE;
    }
    o = (*env)->GetStringUTFChars(env, out, NULL);
    s = (*env)->GetStringUTFChars(env, from, NULL);
    if (o && s && tj_source_exists(s)) {
        ok = tj_write_output(o, s);
    }
    if (o) (*env)->ReleaseStringUTFChars(env, out, o);
    if (s) (*env)->ReleaseStringUTFChars(env, from, s);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/*
 * Export of the frames chosen by transAllFrame/transCurrentFrame on the open drawing. mode 1: one
 * file per chosen frame, out with "-1", "-2", ... before its extension; mode 2: one file at out.
 * Each file names the source and its frame(s). 0 when no frame is chosen.
 */
static jboolean tj_export_frames(JNIEnv *env, jstring out, jstring from, int mode)
{
    const char *o, *s;
    char path[4096 + 32], label[4096 + 64];
    int n = 0, ok = 1;
    if (!out || !from) {
        return JNI_FALSE;
    }
    o = (*env)->GetStringUTFChars(env, out, NULL);
    s = (*env)->GetStringUTFChars(env, from, NULL);
    LOCK();
    if (!o || !s || !tj_is_open || strlen(o) >= 4096 || strlen(s) >= 4096) {
        ok = 0;
    }
    for (int i = 0; ok && i < tj_frame_count; i++) {
        if (!tj_frames[i].selected) {
            continue;
        }
        n++;
        if (mode == 2) {
            continue;
        }
        const char *ext = tj_ext(o);
        size_t base = *ext ? (size_t) (ext - 1 - o) : strlen(o);
        snprintf(path, sizeof path, "%.*s-%d%s%s", (int) base, o, n, *ext ? "." : "", ext);
        snprintf(label, sizeof label, "%s (frame %d)", s, i + 1);
        ok = tj_write_output(path, label);
    }
    if (ok && n > 0 && mode == 2) {
        snprintf(label, sizeof label, "%s (%d frames)", s, n);
        ok = tj_write_output(o, label);
    }
    UNLOCK();
    if (o) (*env)->ReleaseStringUTFChars(env, out, o);
    if (s) (*env)->ReleaseStringUTFChars(env, from, s);
    return ok && n > 0 ? JNI_TRUE : JNI_FALSE;
}

/* PDF of the drawing (area_mode 0) or of its chosen frames (area_mode 1 or 2, see tj_export_frames). */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_exportToPDF(JNIEnv *env, jclass cls, jstring out_path,
        jstring from_path, jint bkColor, jint flagsFontExists, jboolean vecGrayscale, jboolean useCADRef,
        jint orientMode, jint dpi, jint area_mode, jint qua_mode, jint width, jboolean vecMonochrome)
{
    return area_mode == 0 ? tj_export(env, out_path, from_path) : tj_export_frames(env, out_path, from_path, area_mode);
}

/* Image (jpg or png by out_path's extension) of the drawing (mode 0) or of its chosen frames (mode 1 or 2). */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_exportToJPG(JNIEnv *env, jclass cls, jstring out_path,
        jstring from_path, jstring cadName, jlong width, jlong height, jint bkColor, jint bitsPerPixel,
        jstring bmpFormat, jint mode, jboolean openGL, jint dpi, jboolean useCADRef, jint orientMode)
{
    return mode == 0 ? tj_export(env, out_path, from_path) : tj_export_frames(env, out_path, from_path, mode);
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_exportToSvg(JNIEnv *env, jclass cls, jstring out_path,
        jstring from_path, jstring cadName, jint bkColor, jint flagsFontExists, jboolean useCADRef)
{
    return tj_export(env, out_path, from_path);
}

/* Saves the drawing at outPath in the format its extension names (dwg of version cadModel, dxf, dwf). */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_cadToCad(JNIEnv *env, jclass cls, jstring inPath,
        jstring outPath, jint cadModel)
{
    return tj_export(env, outPath, inPath);
}

/* Converts a PDF, DXF or DWF (or a drawing for T3) to a drawing at outPath. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_transCDD(JNIEnv *env, jclass cls, jstring inPath,
        jstring outPath, jint cadModel)
{
    return tj_export(env, outPath, inPath);
}

/* ---------------------------------------------------------------- DwgActivity's tools */

#include <math.h>

/*
 * The markups, measurements and view settings of the drawing viewer (DwgActivity). Points come in
 * view pixels and the stand-in takes them as drawing units (times the scale set by getDpValue2).
 * Every change to the markups is undoable: it first saves the whole markup list (tm_save), and
 * undo puts the last saved list back. Nothing is drawn; the calls keep what the callers read back.
 */
#define TM_MAX 256
#define TM_HISTORY 20
#define TM_TEXT 256

enum { TM_LINE = 1, TM_RECT, TM_CIRCLE, TM_HAND, TM_CLOUD, TM_POLY, TM_WORDS, TM_IMAGE, TM_AUDIO, TM_BLOCK, TM_MEASURE, TM_DIM };

typedef struct {
    int type;
    double x0, y0, x1, y1;      /* bounding box (circle: centre and radius in x1) */
    int color, weight, ltype;
    int marker;                 /* image markers: the id given to saveMarkerUrls, -1 before */
    int selected;
    char text[TM_TEXT];         /* text, audio file or image block path */
} tm_ent;

typedef struct {
    tm_ent ents[TM_MAX];
    int count;
} tm_doc;

static tm_doc tm_cur;
static tm_doc tm_history[TM_HISTORY];
static int tm_history_count;
static double tm_scale = 1;         /* drawing units per pixel, set by the proportion tool */
static double tm_value;             /* last quick area, read by getDpValue */
static double tm_sel_pt[2];         /* last picked position */
static double tm_pts[3][2];         /* points of an arc or angle being picked */
static int tm_pts_n;
static double tm_poly[TM_MAX][2];   /* polyline being drawn */
static int tm_poly_n;
static int tm_stroke;               /* hand or cloud line being drawn: its type, 0 when none */
static double tm_stroke_box[4];
static double tm_circle[3];         /* circle being drawn: centre, radius */
static int tm_circle_on;
static int tm_background_black;
static char tm_layout[TM_TEXT] = "Model";
static double tm_ruler[4];
static double tm_window[4];         /* export window set by transPdfWithRect */

typedef struct { int id; char name[1024]; } tm_url;
static tm_url tm_urls[TM_MAX];
static int tm_url_count;

typedef struct { char name[TM_TEXT]; int off; } tm_layer;
static tm_layer tm_layers[64];
static int tm_layer_count;

static void tm_save(void)
{
    if (tm_history_count == TM_HISTORY) {
        memmove(&tm_history[0], &tm_history[1], (TM_HISTORY - 1) * sizeof(tm_doc));
        tm_history_count--;
    }
    tm_history[tm_history_count++] = tm_cur;
}

static tm_ent *tm_add(int type, double x0, double y0, double x1, double y1, int color, int weight, int ltype)
{
    tm_ent *e;
    if (tm_cur.count == TM_MAX) {
        return NULL;
    }
    tm_save();
    e = &tm_cur.ents[tm_cur.count++];
    memset(e, 0, sizeof *e);
    e->type = type;
    e->x0 = x0 < x1 ? x0 : x1;
    e->y0 = y0 < y1 ? y0 : y1;
    e->x1 = x0 < x1 ? x1 : x0;
    e->y1 = y0 < y1 ? y1 : y0;
    e->color = color;
    e->weight = weight;
    e->ltype = ltype;
    e->marker = -1;
    return e;
}

static jdoubleArray tm_doubles(JNIEnv *env, const double *v, int n)
{
    jdoubleArray a = (*env)->NewDoubleArray(env, n);
    if (a && n > 0) {
        (*env)->SetDoubleArrayRegion(env, a, 0, n, v);
    }
    return a;
}

/* Reads up to n doubles of a; returns how many there were. */
static int tm_read(JNIEnv *env, jdoubleArray a, double *v, int n)
{
    int len = a ? (*env)->GetArrayLength(env, a) : 0;
    if (len > n) {
        len = n;
    }
    if (len > 0) {
        (*env)->GetDoubleArrayRegion(env, a, 0, len, v);
    }
    return len;
}

static void tm_copy_string(JNIEnv *env, jstring s, char *out, size_t size)
{
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(out, size, "%s", c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void tm_clear_selection(void)
{
    for (int i = 0; i < tm_cur.count; i++) {
        tm_cur.ents[i].selected = 0;
    }
}

static int tm_selected_count(void)
{
    int n = 0;
    for (int i = 0; i < tm_cur.count; i++) {
        n += tm_cur.ents[i].selected;
    }
    return n;
}

/* ---- measuring */

/* type 0: length of paramsPoint {x, y} to paramsPoint2 {x, y}, gives {length, dx, dy}. type 1: the
   area of the polygon whose points paramsPoint lists (x0, y0, x1, y1, ...), gives {area, perimeter}.
   isCreateEntity keeps the measurement on the drawing. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_measurement(JNIEnv *env, jclass cls,
        jdoubleArray paramsPoint, jdoubleArray paramsPoint2, jboolean isCreateEntity, jint type, jdouble lineWidth)
{
    double p[2 * TM_MAX], q[2], r[3] = {0, 0, 0};
    double minx = 0, miny = 0, maxx = 0, maxy = 0;
    int n = tm_read(env, paramsPoint, p, 2 * TM_MAX) / 2;
    LOCK();
    if (type == 1) {
        double area = 0, perimeter = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            area += p[2 * i] * p[2 * j + 1] - p[2 * j] * p[2 * i + 1];
            perimeter += hypot(p[2 * j] - p[2 * i], p[2 * j + 1] - p[2 * i + 1]);
            if (i == 0 || p[2 * i] < minx) minx = p[2 * i];
            if (i == 0 || p[2 * i] > maxx) maxx = p[2 * i];
            if (i == 0 || p[2 * i + 1] < miny) miny = p[2 * i + 1];
            if (i == 0 || p[2 * i + 1] > maxy) maxy = p[2 * i + 1];
        }
        r[0] = fabs(area) / 2 * tm_scale * tm_scale;
        r[1] = perimeter * tm_scale;
    } else if (n >= 1 && tm_read(env, paramsPoint2, q, 2) == 2) {
        r[1] = (q[0] - p[0]) * tm_scale;
        r[2] = (q[1] - p[1]) * tm_scale;
        r[0] = hypot(r[1], r[2]);
        minx = p[0]; miny = p[1]; maxx = q[0]; maxy = q[1];
    }
    if (isCreateEntity && n > 0) {
        tm_add(TM_MEASURE, minx, miny, maxx, maxy, 0, 0, 0);
    }
    UNLOCK();
    return tm_doubles(env, r, type == 1 ? 2 : 3);
}

/* Rectangle of the two corners: {width, height, area}; drawableOnly false keeps it on the drawing. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_measureRect(JNIEnv *env, jclass cls,
        jdoubleArray paramsPoint, jdoubleArray paramsPoint2, jboolean drawableOnly, jboolean changeHead,
        jboolean isHorz, jint colorIndex, jint lineWeight)
{
    double p[2] = {0, 0}, q[2] = {0, 0}, r[3];
    tm_read(env, paramsPoint, p, 2);
    tm_read(env, paramsPoint2, q, 2);
    r[0] = fabs(q[0] - p[0]) * tm_scale;
    r[1] = fabs(q[1] - p[1]) * tm_scale;
    r[2] = r[0] * r[1];
    if (!drawableOnly) {
        LOCK();
        tm_add(TM_MEASURE, p[0], p[1], q[0], q[1], colorIndex, lineWeight, 0);
        UNLOCK();
    }
    return tm_doubles(env, r, 3);
}

/* The closed region picked by the box of the two corners: its area, kept for getDpValue. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_getQuickArea(JNIEnv *env, jclass cls,
        jfloat x1, jfloat y1, jfloat x2, jfloat y2)
{
    LOCK();
    tm_value = fabs((double) (x2 - x1) * (y2 - y1)) * tm_scale * tm_scale;
    UNLOCK();
    return tm_value > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jdouble JNICALL Java_com_eltalia_android_TeighaDwgJni_getDpValue(JNIEnv *env, jclass cls)
{
    return tm_value;
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_closeQuickArea(JNIEnv *env, jclass cls)
{
    tm_value = 0;
}

/* One more point of an arc (start, a point on it, end) or of an angle (arm end, vertex, arm end).
   With the third: {arc length, radius} or {angle in degrees}, and the next call starts anew;
   before: {points so far}. y2 (the point in the renderer's own y) is not needed here. */
static jdoubleArray tm_three_points(JNIEnv *env, float x, float y, int arc)
{
    double r[2] = {0, 0};
    int n;
    LOCK();
    if (tm_pts_n == 3) {
        tm_pts_n = 0;
    }
    tm_pts[tm_pts_n][0] = x;
    tm_pts[tm_pts_n][1] = y;
    n = ++tm_pts_n;
    if (n == 3) {
        double ax = tm_pts[0][0], ay = tm_pts[0][1], bx = tm_pts[1][0], by = tm_pts[1][1];
        double cx = tm_pts[2][0], cy = tm_pts[2][1];
        if (!arc) {
            double a1 = atan2(ay - by, ax - bx), a2 = atan2(cy - by, cx - bx);
            double d = fabs(a1 - a2) * 180 / M_PI;
            r[0] = d > 180 ? 360 - d : d;
        } else {
            double d = 2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by));
            if (fabs(d) < 1e-9) {
                r[0] = hypot(cx - ax, cy - ay) * tm_scale; /* on one line: the straight length */
            } else {
                double ux = ((ax * ax + ay * ay) * (by - cy) + (bx * bx + by * by) * (cy - ay) + (cx * cx + cy * cy) * (ay - by)) / d;
                double uy = ((ax * ax + ay * ay) * (cx - bx) + (bx * bx + by * by) * (ax - cx) + (cx * cx + cy * cy) * (bx - ax)) / d;
                double rad = hypot(ax - ux, ay - uy);
                double ta = atan2(ay - uy, ax - ux), tb = atan2(by - uy, bx - ux), tc = atan2(cy - uy, cx - ux);
                double sweep = fmod(tc - ta + 4 * M_PI, 2 * M_PI);
                /* the arc from a to c that passes b */
                if (fmod(tb - ta + 4 * M_PI, 2 * M_PI) > sweep) {
                    sweep = 2 * M_PI - sweep;
                }
                r[0] = rad * sweep * tm_scale;
                r[1] = rad * tm_scale;
            }
        }
    } else {
        r[0] = n;
    }
    UNLOCK();
    return tm_doubles(env, r, arc ? 2 : 1);
}

JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_measureArcLength(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jfloat y2, jint colorIndex, jint lineWeight, jint colorLength)
{
    return tm_three_points(env, x, y, 1);
}

JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_measureAngle(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jfloat y2, jint colorIndex, jint lineWeight, jint colorLength)
{
    return tm_three_points(env, x, y, 0);
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_closeArcTag(JNIEnv *env, jclass cls)
{
    tm_pts_n = 0;
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_closeAngleTag(JNIEnv *env, jclass cls)
{
    tm_pts_n = 0;
}

/* Picks a position; getSelectPt gives it as {x, y}. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_measurePosition(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint type)
{
    tm_sel_pt[0] = x * tm_scale;
    tm_sel_pt[1] = y * tm_scale;
}

JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_getSelectPt(JNIEnv *env, jclass cls)
{
    return tm_doubles(env, tm_sel_pt, 2);
}

/* Proportion: measured lengths are multiplied by oSc from now on; gives the scale in force. */
JNIEXPORT jdouble JNICALL Java_com_eltalia_android_TeighaDwgJni_getDpValue2(JNIEnv *env, jclass cls, jfloat oSc)
{
    if (oSc > 0) {
        tm_scale *= oSc;
    }
    return tm_scale;
}

/* Removes the measurements kept on the drawing. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_eraseMeasurement(JNIEnv *env, jclass cls)
{
    int n = 0;
    LOCK();
    for (int i = 0; i < tm_cur.count; i++) {
        if (tm_cur.ents[i].type == TM_MEASURE) {
            if (n++ == 0) tm_save();
            memmove(&tm_cur.ents[i], &tm_cur.ents[i + 1], (tm_cur.count - i - 1) * sizeof(tm_ent));
            tm_cur.count--;
            i--;
        }
    }
    UNLOCK();
    return JNI_TRUE;
}

/* The ruler's reading: its length with fractionalAccuracy decimals. */
JNIEXPORT jstring JNICALL Java_com_eltalia_android_TeighaDwgJni_rulerMeasure(JNIEnv *env, jclass cls,
        jdoubleArray paramsPoint, jdoubleArray paramsPoint2, jboolean isPress, jint fractionalAccuracy, jdouble distanceScale)
{
    double p[2] = {0, 0}, q[2] = {0, 0};
    char text[64];
    tm_read(env, paramsPoint, p, 2);
    tm_read(env, paramsPoint2, q, 2);
    snprintf(text, sizeof text, "%.*f", fractionalAccuracy < 0 || fractionalAccuracy > 8 ? 2 : (int) fractionalAccuracy,
             hypot(q[0] - p[0], q[1] - p[1]) * tm_scale * distanceScale);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_recordRulerPoint(JNIEnv *env, jclass cls,
        jdouble paramsDistanceX, jdouble paramsDistanceY, jboolean isNeedRegen)
{
    tm_ruler[2] = tm_ruler[0] + paramsDistanceX;
    tm_ruler[3] = tm_ruler[1] + paramsDistanceY;
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_rulerReset(JNIEnv *env, jclass cls,
        jdouble paramsX, jdouble paramsY, jdouble paramsX1, jdouble paramsY1, jboolean isDraw)
{
    tm_ruler[0] = paramsX;
    tm_ruler[1] = paramsY;
    tm_ruler[2] = paramsX1;
    tm_ruler[3] = paramsY1;
}

/* Puts the ruler's length on the drawing as an aligned dimension. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_addRulerAlignedDimension(JNIEnv *env, jclass cls,
        jdoubleArray startPoint, jdoubleArray endPoint, jdoubleArray textPoint, jdoubleArray linePoint,
        jint colorIndex, jint lineWeight, jint layerId)
{
    double p[2] = {0, 0}, q[2] = {0, 0};
    tm_read(env, startPoint, p, 2);
    tm_read(env, endPoint, q, 2);
    LOCK();
    tm_add(TM_DIM, p[0], p[1], q[0], q[1], colorIndex, lineWeight, 0);
    UNLOCK();
}

/* ---- markups */

/* A line (or rectangle) from paramsPoint to paramsPoint2, {x0, y0, x1, y1}; drawableOnly only
   previews it, otherwise it is added to the drawing. */
static jdoubleArray tm_two_points(JNIEnv *env, int type, jdoubleArray a, jdoubleArray b, jboolean drawableOnly,
        int ltype, int color, int weight)
{
    double p[4] = {0, 0, 0, 0};
    tm_read(env, a, p, 2);
    tm_read(env, b, p + 2, 2);
    if (!drawableOnly) {
        LOCK();
        tm_add(type, p[0], p[1], p[2], p[3], color, weight, ltype);
        UNLOCK();
    }
    return tm_doubles(env, p, 4);
}

JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_insertLine(JNIEnv *env, jclass cls,
        jdoubleArray paramsPoint, jdoubleArray paramsPoint2, jboolean drawableOnly, jboolean changeHead,
        jint lineType, jint colorIndex, jint lineWeight, jint layerId, jint lineId)
{
    return tm_two_points(env, TM_LINE, paramsPoint, paramsPoint2, drawableOnly, lineType, colorIndex, lineWeight);
}

JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_insertRect(JNIEnv *env, jclass cls,
        jdoubleArray paramsPoint, jdoubleArray paramsPoint2, jboolean drawableOnly, jboolean changeHead,
        jint lineType, jint colorIndex, jint lineWeight)
{
    return tm_two_points(env, TM_RECT, paramsPoint, paramsPoint2, drawableOnly, lineType, colorIndex, lineWeight);
}

/* A circle: its centre, then its radius through (x, y); circleClose adds it. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_getCircleCenter(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
    LOCK();
    tm_circle[0] = x;
    tm_circle[1] = y;
    tm_circle[2] = 0;
    tm_circle_on = 1;
    UNLOCK();
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_getCircleRadius(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jint colorIndex, jint lineWeight, jint layerId)
{
    LOCK();
    tm_circle[2] = hypot(x - tm_circle[0], y - tm_circle[1]);
    UNLOCK();
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_circleClose(JNIEnv *env, jclass cls)
{
    LOCK();
    if (tm_circle_on && tm_circle[2] > 0) {
        tm_ent *e = tm_add(TM_CIRCLE, tm_circle[0] - tm_circle[2], tm_circle[1] - tm_circle[2],
                           tm_circle[0] + tm_circle[2], tm_circle[1] + tm_circle[2], 0, 0, 0);
        (void) e;
    }
    tm_circle_on = 0;
    UNLOCK();
}

/* Hand-drawn or cloud line: each call adds a point; the call with drawableOnly false ends it and
   adds it to the drawing. */
static void tm_stroke_point(int type, float x, float y, jboolean drawableOnly, int color, int weight)
{
    LOCK();
    if (tm_stroke != type) {
        tm_stroke = type;
        tm_stroke_box[0] = tm_stroke_box[2] = x;
        tm_stroke_box[1] = tm_stroke_box[3] = y;
    }
    if (x < tm_stroke_box[0]) tm_stroke_box[0] = x;
    if (y < tm_stroke_box[1]) tm_stroke_box[1] = y;
    if (x > tm_stroke_box[2]) tm_stroke_box[2] = x;
    if (y > tm_stroke_box[3]) tm_stroke_box[3] = y;
    if (!drawableOnly) {
        tm_add(type, tm_stroke_box[0], tm_stroke_box[1], tm_stroke_box[2], tm_stroke_box[3], color, weight, 0);
        tm_stroke = 0;
    }
    UNLOCK();
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_insertHandLine(JNIEnv *env, jclass cls,
        jfloat x_, jfloat y_, jboolean drawableOnly, jint colorIndex, jint lineWeight)
{
    tm_stroke_point(TM_HAND, x_, y_, drawableOnly, colorIndex, lineWeight);
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_insertCloudLine(JNIEnv *env, jclass cls,
        jfloat x_, jfloat y_, jboolean drawableOnly, jint colorIndex, jint lineWeight)
{
    tm_stroke_point(TM_CLOUD, x_, y_, drawableOnly, colorIndex, lineWeight);
}

/* Polyline: each call adds a vertex; polyLineRevoke takes the last back; polyLineClose adds it
   closed, lineClose open (two vertices at least). */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_insertPolyLine(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jboolean drawableOnly, jboolean changeHead, jboolean isPoint, jboolean facade,
        jint colorIndex, jint lineWeight, jint id)
{
    LOCK();
    if (!drawableOnly && tm_poly_n < TM_MAX) {
        tm_poly[tm_poly_n][0] = x;
        tm_poly[tm_poly_n][1] = y;
        tm_poly_n++;
    }
    UNLOCK();
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_polyLineMove(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jboolean isPenMove, jint colorIndex, jint lineWeight)
{
}

static void tm_poly_end(int closed)
{
    double minx, miny, maxx, maxy;
    LOCK();
    if (tm_poly_n >= (closed ? 3 : 2)) {
        minx = maxx = tm_poly[0][0];
        miny = maxy = tm_poly[0][1];
        for (int i = 1; i < tm_poly_n; i++) {
            if (tm_poly[i][0] < minx) minx = tm_poly[i][0];
            if (tm_poly[i][0] > maxx) maxx = tm_poly[i][0];
            if (tm_poly[i][1] < miny) miny = tm_poly[i][1];
            if (tm_poly[i][1] > maxy) maxy = tm_poly[i][1];
        }
        tm_add(TM_POLY, minx, miny, maxx, maxy, 0, 0, closed);
    }
    tm_poly_n = 0;
    UNLOCK();
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_polyLineClose(JNIEnv *env, jclass cls)
{
    tm_poly_end(1);
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_lineClose(JNIEnv *env, jclass cls)
{
    tm_poly_end(0);
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_polyLineRevoke(JNIEnv *env, jclass cls)
{
    LOCK();
    if (tm_poly_n > 0) {
        tm_poly_n--;
    }
    UNLOCK();
}

JNIEXPORT jint JNICALL Java_com_eltalia_android_TeighaDwgJni_getPolyLineNum(JNIEnv *env, jclass cls)
{
    return tm_poly_n;
}

/* Ends whatever markup is still being drawn; true when there was one. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_insertAll(JNIEnv *env, jclass cls)
{
    int pending = tm_poly_n > 0 || tm_circle_on || tm_stroke;
    tm_poly_end(0);
    Java_com_eltalia_android_TeighaDwgJni_circleClose(env, cls);
    LOCK();
    if (tm_stroke) {
        tm_add(tm_stroke, tm_stroke_box[0], tm_stroke_box[1], tm_stroke_box[2], tm_stroke_box[3], 0, 0, 0);
        tm_stroke = 0;
    }
    UNLOCK();
    return pending ? JNI_TRUE : JNI_FALSE;
}

/* A text at (px, py): {left, top, right, bottom}. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_insertText(JNIEnv *env, jclass cls,
        jstring text, jfloat px, jfloat py, jboolean isEdit, jint type)
{
    double box[4] = {px, py, px, py};
    int len = text ? (*env)->GetStringLength(env, text) : 0;
    tm_ent *e;
    box[2] = px + 30.0 * len;
    box[3] = py + 40;
    LOCK();
    e = tm_add(TM_WORDS, box[0], box[1], box[2], box[3], 0, 0, 0);
    if (e) tm_copy_string(env, text, e->text, sizeof e->text);
    UNLOCK();
    return tm_doubles(env, box, 4);
}

/* An image marker at (x, y); saveMarkerUrls gives it its id and pictures. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_insertImg(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat scale)
{
    LOCK();
    tm_add(TM_IMAGE, x, y, x + 48 * scale, y + 48 * scale, 0, 0, 0);
    UNLOCK();
}

/* Keeps a picture of marker markID. newMarker starts its list anew (and gives the image marker
   just inserted, if it has no id yet, this id); otherwise the picture is added to the list. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_saveMarkerUrls(JNIEnv *env, jclass cls,
        jstring markerFileName, jint markID, jboolean newMarker)
{
    LOCK();
    if (newMarker) {
        for (int i = 0; i < tm_url_count; i++) {
            if (tm_urls[i].id == markID) {
                memmove(&tm_urls[i], &tm_urls[i + 1], (tm_url_count - i - 1) * sizeof(tm_url));
                tm_url_count--;
                i--;
            }
        }
        if (tm_cur.count > 0 && tm_cur.ents[tm_cur.count - 1].type == TM_IMAGE && tm_cur.ents[tm_cur.count - 1].marker < 0) {
            tm_cur.ents[tm_cur.count - 1].marker = markID;
        }
    }
    if (tm_url_count < TM_MAX) {
        tm_urls[tm_url_count].id = markID;
        tm_copy_string(env, markerFileName, tm_urls[tm_url_count].name, sizeof tm_urls[0].name);
        tm_url_count++;
    }
    UNLOCK();
}

/* The pictures of marker markID, in the order saved. */
JNIEXPORT jobjectArray JNICALL Java_com_eltalia_android_TeighaDwgJni_showMarkerUrls(JNIEnv *env, jclass cls, jint markID)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray result;
    int n = 0, k = 0;
    LOCK();
    for (int i = 0; i < tm_url_count; i++) {
        n += tm_urls[i].id == markID;
    }
    result = string ? (*env)->NewObjectArray(env, n, string, NULL) : NULL;
    for (int i = 0; result && i < tm_url_count; i++) {
        if (tm_urls[i].id == markID) {
            jstring s = (*env)->NewStringUTF(env, tm_urls[i].name);
            (*env)->SetObjectArrayElement(env, result, k++, s);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    UNLOCK();
    return result;
}

/* A voice marker at (x, y) playing the file id. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_insertAudio(JNIEnv *env, jclass cls,
        jfloat x, jfloat y, jfloat scale, jstring id, jint bFile)
{
    tm_ent *e;
    LOCK();
    e = tm_add(TM_AUDIO, x, y, x + 48 * scale, y + 48 * scale, 0, 0, 0);
    if (e) tm_copy_string(env, id, e->text, sizeof e->text);
    UNLOCK();
}

/* The picture at path placed as a block at (x, y). */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_addImgBlock(JNIEnv *env, jclass cls, jstring path, jfloat x, jfloat y)
{
    tm_ent *e;
    LOCK();
    e = tm_add(TM_BLOCK, x, y, x + 200, y + 200, 0, 0, 0);
    if (e) tm_copy_string(env, path, e->text, sizeof e->text);
    UNLOCK();
}

/* ---- selecting and editing markups */

/* Selects the markup at (x, y) (the latest one there, 20 px around counted): {type, left, top,
   right, bottom}, or an empty array when there is none. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_insertSelect(JNIEnv *env, jclass cls, jfloat x, jfloat y, jboolean flag)
{
    double r[5];
    int found = 0;
    LOCK();
    tm_clear_selection();
    for (int i = tm_cur.count - 1; i >= 0; i--) {
        tm_ent *e = &tm_cur.ents[i];
        if (x >= e->x0 - 20 && x <= e->x1 + 20 && y >= e->y0 - 20 && y <= e->y1 + 20) {
            e->selected = 1;
            r[0] = e->type; r[1] = e->x0; r[2] = e->y0; r[3] = e->x1; r[4] = e->y1;
            found = 1;
            break;
        }
    }
    UNLOCK();
    return tm_doubles(env, r, found ? 5 : 0);
}

/* Selects the markups inside the box (isCross: those touching it too): {count}. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_selection(JNIEnv *env, jclass cls,
        jfloat sx, jfloat sy, jfloat ex, jfloat ey, jboolean isCross)
{
    double l = sx < ex ? sx : ex, r = sx < ex ? ex : sx, t = sy < ey ? sy : ey, b = sy < ey ? ey : sy, n;
    LOCK();
    tm_clear_selection();
    for (int i = 0; i < tm_cur.count; i++) {
        tm_ent *e = &tm_cur.ents[i];
        if (isCross) {
            e->selected = e->x1 >= l && e->x0 <= r && e->y1 >= t && e->y0 <= b;
        } else {
            e->selected = e->x0 >= l && e->x1 <= r && e->y0 >= t && e->y1 <= b;
        }
    }
    n = tm_selected_count();
    UNLOCK();
    return tm_doubles(env, &n, 1);
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_hasSelected(JNIEnv *env, jclass cls)
{
    int n;
    LOCK();
    n = tm_selected_count();
    UNLOCK();
    return n > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_clearSelected(JNIEnv *env, jclass cls)
{
    LOCK();
    tm_clear_selection();
    UNLOCK();
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_removeSelected(JNIEnv *env, jclass cls)
{
    LOCK();
    if (tm_selected_count() > 0) {
        tm_save();
        for (int i = 0; i < tm_cur.count; i++) {
            if (tm_cur.ents[i].selected) {
                memmove(&tm_cur.ents[i], &tm_cur.ents[i + 1], (tm_cur.count - i - 1) * sizeof(tm_ent));
                tm_cur.count--;
                i--;
            }
        }
    }
    UNLOCK();
}

/* Copies the selected markups 20 px to the lower right; the copies become the selection. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_copySelected(JNIEnv *env, jclass cls)
{
    int n;
    LOCK();
    n = tm_cur.count;
    if (tm_selected_count() > 0 && n + tm_selected_count() <= TM_MAX) {
        tm_save();
        for (int i = 0; i < n; i++) {
            if (tm_cur.ents[i].selected) {
                tm_ent *c = &tm_cur.ents[tm_cur.count++];
                *c = tm_cur.ents[i];
                c->x0 += 20; c->x1 += 20; c->y0 += 20; c->y1 += 20;
                tm_cur.ents[i].selected = 0;
            }
        }
    }
    UNLOCK();
}

static tm_ent *tm_selected_text(void)
{
    for (int i = 0; i < tm_cur.count; i++) {
        if (tm_cur.ents[i].selected && tm_cur.ents[i].type == TM_WORDS) {
            return &tm_cur.ents[i];
        }
    }
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_hasTextSelected(JNIEnv *env, jclass cls)
{
    int has;
    LOCK();
    has = tm_selected_text() != NULL;
    UNLOCK();
    return has ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_eltalia_android_TeighaDwgJni_getTextSelected(JNIEnv *env, jclass cls)
{
    char text[TM_TEXT] = "";
    tm_ent *e;
    LOCK();
    e = tm_selected_text();
    if (e) strcpy(text, e->text);
    UNLOCK();
    return (*env)->NewStringUTF(env, text);
}

/* Replaces the selected text: its new {left, top, right, bottom}. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_changeTextSelected(JNIEnv *env, jclass cls, jstring text, jboolean isEdit)
{
    double box[4] = {0, 0, 0, 0};
    int len = text ? (*env)->GetStringLength(env, text) : 0;
    tm_ent *e;
    LOCK();
    if (tm_selected_text()) {
        tm_save();
        e = tm_selected_text();
        tm_copy_string(env, text, e->text, sizeof e->text);
        e->x1 = e->x0 + 30.0 * len;
        box[0] = e->x0; box[1] = e->y0; box[2] = e->x1; box[3] = e->y1;
    }
    UNLOCK();
    return tm_doubles(env, box, 4);
}

/* Colour, line weight and line type of the selected markups. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_updateLineAttr(JNIEnv *env, jclass cls, jint colorIndex, jint lineWeight, jint type)
{
    LOCK();
    if (tm_selected_count() > 0) {
        tm_save();
        for (int i = 0; i < tm_cur.count; i++) {
            if (tm_cur.ents[i].selected) {
                tm_cur.ents[i].color = colorIndex;
                tm_cur.ents[i].weight = lineWeight;
                tm_cur.ents[i].ltype = type;
            }
        }
    }
    UNLOCK();
}

/* The selected image marker: {its id}, or an empty array. */
JNIEXPORT jdoubleArray JNICALL Java_com_eltalia_android_TeighaDwgJni_selectImgMarker(JNIEnv *env, jclass cls, jint left)
{
    double id = -1;
    LOCK();
    for (int i = 0; i < tm_cur.count && id < 0; i++) {
        if (tm_cur.ents[i].selected && tm_cur.ents[i].type == TM_IMAGE && tm_cur.ents[i].marker >= 0) {
            id = tm_cur.ents[i].marker;
        }
    }
    UNLOCK();
    return tm_doubles(env, &id, id < 0 ? 0 : 1);
}

/* Takes back the last change to the markups. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_undo(JNIEnv *env, jclass cls)
{
    LOCK();
    if (tm_history_count > 0) {
        tm_cur = tm_history[--tm_history_count];
    }
    UNLOCK();
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_hasUndo(JNIEnv *env, jclass cls)
{
    return tm_history_count > 0 ? JNI_TRUE : JNI_FALSE;
}

/* ---- view, background, layers, layouts */

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_zoomExtents(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_viewRegen(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

/* true: black background. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_getBackgroundColor(JNIEnv *env, jclass cls)
{
    return tm_background_black ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_setBackgroundColor(JNIEnv *env, jclass cls, jboolean blackAndIsWhite)
{
    tm_background_black = blackAndIsWhite;
}

/* Walks the group code / value pairs of the open drawing (DXF text) and calls take for each
   value of group code `code` met inside an object of type `type` (NULL: any). */
static void tm_scan(int code, const char *type, void (*take)(const char *))
{
    char c[256], v[TM_TEXT], current[TM_TEXT] = "";
    FILE *f = tj_is_open ? fopen(tj_path, "r") : NULL;
    if (!f) {
        return;
    }
    while (tj_read_line(f, c, sizeof c) && tj_read_line(f, v, sizeof v)) {
        char *end;
        long g = strtol(c, &end, 10);
        if (end == c || *end) {
            break;
        }
        if (g == 0) {
            snprintf(current, sizeof current, "%s", v);
        } else if (g == code && (!type || !strcmp(current, type)) && *v) {
            take(v);
        }
    }
    fclose(f);
}

static void tm_take_layer(const char *name)
{
    for (int i = 0; i < tm_layer_count; i++) {
        if (!strcmp(tm_layers[i].name, name)) {
            return;
        }
    }
    if (tm_layer_count < 64) {
        snprintf(tm_layers[tm_layer_count].name, TM_TEXT, "%s", name);
        tm_layers[tm_layer_count++].off = 0;
    }
}

static char tm_layouts[16][TM_TEXT];
static int tm_layout_count;

static void tm_take_layout(const char *name)
{
    for (int i = 0; i < tm_layout_count; i++) {
        if (!strcmp(tm_layouts[i], name)) {
            return;
        }
    }
    if (tm_layout_count < 16) {
        snprintf(tm_layouts[tm_layout_count++], TM_TEXT, "%s", name);
    }
}

/* Adds a new item of class name with its name field (and isOff, for layers) to list. */
static void tm_list_add(JNIEnv *env, jobject list, const char *class_name, const char *name, int off)
{
    jclass c = (*env)->FindClass(env, class_name);
    jmethodID init = c ? (*env)->GetMethodID(env, c, "<init>", "()V") : NULL;
    jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add", "(Ljava/lang/Object;)Z");
    jobject item;
    jstring s;
    if (!init || !add) {
        return;
    }
    item = (*env)->NewObject(env, c, init);
    s = (*env)->NewStringUTF(env, name);
    (*env)->SetObjectField(env, item, (*env)->GetFieldID(env, c, "name", "Ljava/lang/String;"), s);
    if (off >= 0) {
        (*env)->SetBooleanField(env, item, (*env)->GetFieldID(env, c, "isOff", "Z"), off ? JNI_TRUE : JNI_FALSE);
    }
    (*env)->CallBooleanMethod(env, list, add, item);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, item);
}

/* The layers of the open drawing (layer 0, the LAYER table and the layers its entities use),
   each with whether it is turned off. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_getLayers(JNIEnv *env, jclass cls, jobject layerItems)
{
    tm_layer layers[64];
    int n;
    LOCK();
    if (!tj_is_open) {
        UNLOCK();
        return JNI_FALSE;
    }
    tm_take_layer("0");
    tm_scan(2, "LAYER", tm_take_layer);
    tm_scan(8, NULL, tm_take_layer);
    n = tm_layer_count;
    memcpy(layers, tm_layers, sizeof layers);
    UNLOCK();
    for (int i = 0; i < n; i++) {
        tm_list_add(env, layerItems, "com/eltalia/android/TeighaLayerItem", layers[i].name, layers[i].off);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_setLayerIsOff(JNIEnv *env, jclass cls, jobject layerItem, jboolean bIsOff)
{
    char name[TM_TEXT];
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, layerItem), "name", "Ljava/lang/String;");
    int found = 0;
    tm_copy_string(env, f ? (jstring) (*env)->GetObjectField(env, layerItem, f) : NULL, name, sizeof name);
    LOCK();
    for (int i = 0; i < tm_layer_count; i++) {
        if (!strcmp(tm_layers[i].name, name)) {
            tm_layers[i].off = bIsOff;
            found = 1;
        }
    }
    UNLOCK();
    return found ? JNI_TRUE : JNI_FALSE;
}

/* The layouts of the open drawing: Model and the LAYOUT objects' names. */
JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_getLayouts(JNIEnv *env, jclass cls, jobject layouts)
{
    char names[16][TM_TEXT];
    int n;
    LOCK();
    if (!tj_is_open) {
        UNLOCK();
        return JNI_FALSE;
    }
    tm_layout_count = 0;
    tm_take_layout("Model");
    tm_scan(1, "LAYOUT", tm_take_layout);
    n = tm_layout_count;
    memcpy(names, tm_layouts, sizeof names);
    UNLOCK();
    for (int i = 0; i < n; i++) {
        tm_list_add(env, layouts, "com/eltalia/android/TeighaLayoutItem", names[i], -1);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eltalia_android_TeighaDwgJni_setCurrentLayout(JNIEnv *env, jclass cls, jobject layout)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, layout), "name", "Ljava/lang/String;");
    LOCK();
    tm_copy_string(env, f ? (jstring) (*env)->GetObjectField(env, layout, f) : NULL, tm_layout, sizeof tm_layout);
    UNLOCK();
    return JNI_TRUE;
}

/* ---- export of a range */

/* The window {left, top, right, bottom} the next export covers. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_transPdfWithRect(JNIEnv *env, jclass cls, jdoubleArray rect, jdoubleArray tag)
{
    LOCK();
    tm_read(env, rect, tm_window, 4);
    UNLOCK();
}

/* Exports here finish before they could be cancelled. */
JNIEXPORT void JNICALL Java_com_eltalia_android_TeighaDwgJni_exportCancel(JNIEnv *env, jclass cls)
{
}

/* A newly opened drawing starts without markups, measurements or turned-off layers. */
static void tm_reset(void)
{
    tm_cur.count = 0;
    tm_history_count = 0;
    tm_scale = 1;
    tm_value = 0;
    tm_pts_n = 0;
    tm_poly_n = 0;
    tm_stroke = 0;
    tm_circle_on = 0;
    tm_background_black = 0;
    tm_url_count = 0;
    tm_layer_count = 0;
    strcpy(tm_layout, "Model");
}
