/*
 * native-lib: the values UrlConfig asks for, one JNI function each.
 * baseURL() is a setting: the Java system property khmermovie.baseUrl, read through JNI, or a
 * loopback address of this machine when it is not set.
 */
#include <jni.h>

#define VALUE(name, value) \
    JNIEXPORT jstring JNICALL Java_com_velretro_khmermovie_UrlConfig_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

JNIEXPORT jstring JNICALL Java_com_velretro_khmermovie_UrlConfig_baseURL(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "khmermovie.baseUrl"),
            (*env)->NewStringUTF(env, "http://127.0.0.1:8080/"));
}

VALUE(khmerMovie, "khmer")
VALUE(thaiMovie, "thai")
VALUE(chinesMovie, "chinese")
VALUE(koreanMovie, "korean")
VALUE(allMovie, "all")
VALUE(key, "k7Hm3rM0v1eAesK3")
VALUE(iv, "Iv5ecTor16Bytes!")
VALUE(chipherName, "AES/CBC/PKCS5Padding")
VALUE(chipherLen, "16")
VALUE(youtubeKey, "youtube-stand-in-key")
VALUE(adsAppId, "ads-stand-in-app-id")
VALUE(adsBanner, "ads-stand-in-banner")
VALUE(deviceID, "khmermovie-device-1")
