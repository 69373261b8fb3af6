/* Stand-in for the game's native library (libgame.so): the native methods the Java side
 * calls only print one line through Java's System.out, so a test can capture it. */
#include <jni.h>
#include <stdio.h>

static void print_line(JNIEnv *env, const char *text)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	if (system == NULL)
		return;
	jfieldID out_id = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	if (out_id == NULL)
		return;
	jobject out = (*env)->GetStaticObjectField(env, system, out_id);
	if (out == NULL)
		return;
	jclass stream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
	if (println == NULL)
		return;
	jstring line = (*env)->NewStringUTF(env, text);
	if (line == NULL)
		return;
	(*env)->CallVoidMethod(env, out, println, line);
	(*env)->DeleteLocalRef(env, line);
	(*env)->DeleteLocalRef(env, stream);
	(*env)->DeleteLocalRef(env, out);
	(*env)->DeleteLocalRef(env, system);
}

JNIEXPORT void JNICALL
Java_com_velrora_renlong_NoticeView_noticeDialogClose(JNIEnv *env, jclass cls)
{
	print_line(env, "native: noticeDialogClose");
}

JNIEXPORT void JNICALL
Java_com_velrora_renlong_RLVideoActivity_playRLVideoComplete(JNIEnv *env, jclass cls, jint id)
{
	char text[64];
	snprintf(text, sizeof text, "native: playRLVideoComplete %d", (int)id);
	print_line(env, text);
}
