/*
 * native-lib: the app server's base URL and the path of the app images under it.
 * Both come from settings on this machine: the Java system properties emireminder.serverPath
 * and emireminder.imagePath, else the environment variables EMIREMINDER_SERVER_PATH and
 * EMIREMINDER_IMAGE_PATH. Unset, the getters return null.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                             (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *fromEnvironment = getenv(variable);
    return fromEnvironment == NULL ? NULL : (*env)->NewStringUTF(env, fromEnvironment);
}

JNIEXPORT jstring JNICALL
Java_beldalor_emireminder_Myapplication_stringFromJNIServerPath(JNIEnv *env, jobject thiz) {
    return setting(env, "emireminder.serverPath", "EMIREMINDER_SERVER_PATH");
}

JNIEXPORT jstring JNICALL
Java_beldalor_emireminder_Myapplication_stringFromJNIAppDataImagePath(JNIEnv *env, jobject thiz) {
    return setting(env, "emireminder.imagePath", "EMIREMINDER_IMAGE_PATH");
}
