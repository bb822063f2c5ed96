/*
 * JNI stand-in for the streaming SDK's native image processing (native code, not rebuilt here):
 * the beauty filter leaves the pixels as they are and the shaders are plain pass-through ones.
 * The Maven build compiles it with gcc into target/native/libpldroid_streaming_stub.so.
 */
#include <jni.h>

#define NIP(name) Java_com_qiniu_pili_droid_streaming_processing_image_NativeImageProcessing_##name

JNIEXPORT void JNICALL NIP(addBeautyFilter)(JNIEnv *env, jobject self, jobject in, jint width, jint height) {
}

/* A fragment shader that draws the texture's pixels as they are, from a sampler of the given type. */
#define PASS_THROUGH(sampler) \
    "precision mediump float;\n" \
    "varying vec2 vTextureCoord;\n" \
    "uniform " sampler " sTexture;\n" \
    "void main() {\n" \
    "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" \
    "}\n"

JNIEXPORT jstring JNICALL NIP(getFragmentShader)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, PASS_THROUGH("sampler2D"));
}

JNIEXPORT jstring JNICALL NIP(getExtFragmentShader)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "#extension GL_OES_EGL_image_external : require\n" PASS_THROUGH("samplerExternalOES"));
}

JNIEXPORT void JNICALL NIP(terminate)(JNIEnv *env, jobject self) {
}
