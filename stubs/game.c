/* Stand-in for the native game library: logs each purchase result it is handed with
 * android.util.Log.i, tag CpayCallBack, text "<tag> <order> <state>". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL Java_com_LandeNia_FKTank_egame_CallBackToC_CpayCallBack(JNIEnv *env, jclass c,
		jstring tag, jstring order, jstring state) {
	jstring in[] = {tag, order, state};
	const char *s[3];
	char text[1024];
	for (int i = 0; i < 3; i++)
		s[i] = (*env)->GetStringUTFChars(env, in[i], NULL);
	snprintf(text, sizeof text, "%s %s %s", s[0], s[1], s[2]);
	for (int i = 0; i < 3; i++)
		(*env)->ReleaseStringUTFChars(env, in[i], s[i]);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	return (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "CpayCallBack"),
			(*env)->NewStringUTF(env, text));
}
