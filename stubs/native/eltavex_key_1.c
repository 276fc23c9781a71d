/*
 * Stand-in for the lock maker's native library libeltavex_key_1.so, which cannot be had. It implements the two
 * native methods the door-key SDK declares:
 *  - MDVirtualKey.getNativeID2(id, time): the 8-character second key id derived from the key's id and validity;
 *  - MDKeyProtocol.parseNativeOpenData(reply, length, ssid, opCode, dataPassword): decrypts a lock reply
 *    (AES/ECB/PKCS5 with the SDK's communication key KeyUtil.getAESKeyForNew(ssid), the same key its requests use),
 *    checks that it answers the operation opCode and returns what follows the opCode (status character first),
 *    or null for a reply that is not the lock's answer to that operation.
 * The AES itself is done by the JVM's javax.crypto through JNI. Built by the pom (exec gcc) into target/native.
 */
#include <jni.h>
#include <string.h>

static const char HEX[] = "0123456789ABCDEF";

JNIEXPORT jbyteArray JNICALL
Java_com_dalretec_eltavex_sdk_core_model_MDVirtualKey_getNativeID2(JNIEnv *env, jobject self, jstring jid, jstring jtime)
{
	const char *id = (*env)->GetStringUTFChars(env, jid, NULL);
	const char *time = (*env)->GetStringUTFChars(env, jtime, NULL);
	jbyte id2[8];
	int i;
	for (i = 0; i < 8; i++) {
		id2[i] = HEX[((unsigned char) id[i] * 7 + (unsigned char) time[i] * 3 + i) & 0xF];
	}
	(*env)->ReleaseStringUTFChars(env, jid, id);
	(*env)->ReleaseStringUTFChars(env, jtime, time);
	jbyteArray out = (*env)->NewByteArray(env, 8);
	(*env)->SetByteArrayRegion(env, out, 0, 8, id2);
	return out;
}

static jbyteArray decrypt(JNIEnv *env, jstring aesKey, jbyteArray data)
{
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jbyteArray keyBytes = (*env)->CallObjectMethod(env, aesKey,
			(*env)->GetMethodID(env, stringClass, "getBytes", "()[B"));
	jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
	jobject spec = (*env)->NewObject(env, specClass,
			(*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"),
			keyBytes, (*env)->NewStringUTF(env, "AES"));
	jclass cipherClass = (*env)->FindClass(env, "javax/crypto/Cipher");
	jobject cipher = (*env)->CallStaticObjectMethod(env, cipherClass,
			(*env)->GetStaticMethodID(env, cipherClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"),
			(*env)->NewStringUTF(env, "AES/ECB/PKCS5Padding"));
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	(*env)->CallVoidMethod(env, cipher,
			(*env)->GetMethodID(env, cipherClass, "init", "(ILjava/security/Key;)V"), 2 /* DECRYPT_MODE */, spec);
	jbyteArray plain = (*env)->CallObjectMethod(env, cipher,
			(*env)->GetMethodID(env, cipherClass, "doFinal", "([B)[B"), data);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	return plain;
}

JNIEXPORT jbyteArray JNICALL
Java_com_dalretec_eltavex_sdk_core_protocol_MDKeyProtocol_parseNativeOpenData(JNIEnv *env, jobject self,
		jbyteArray reply, jint length, jstring ssid, jstring opCode, jstring dataPassword)
{
	if (reply == NULL || ssid == NULL || opCode == NULL || length <= 0 || length % 16 != 0) {
		return NULL;
	}
	jclass keyUtil = (*env)->FindClass(env, "com/dalretec/eltavex/sdk/common/util/KeyUtil");
	if (keyUtil == NULL) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	jstring aesKey = (*env)->CallStaticObjectMethod(env, keyUtil,
			(*env)->GetStaticMethodID(env, keyUtil, "getAESKeyForNew", "(Ljava/lang/String;)Ljava/lang/String;"), ssid);
	jbyteArray plain = decrypt(env, aesKey, reply);
	if (plain == NULL) {
		return NULL;
	}
	jsize n = (*env)->GetArrayLength(env, plain);
	const char *op = (*env)->GetStringUTFChars(env, opCode, NULL);
	jsize opLength = (jsize) strlen(op);
	jbyte *bytes = (*env)->GetByteArrayElements(env, plain, NULL);
	jbyteArray out = NULL;
	if (n > opLength && memcmp(bytes, op, opLength) == 0) {
		out = (*env)->NewByteArray(env, n - opLength);
		(*env)->SetByteArrayRegion(env, out, 0, n - opLength, bytes + opLength);
	}
	(*env)->ReleaseByteArrayElements(env, plain, bytes, JNI_ABORT);
	(*env)->ReleaseStringUTFChars(env, opCode, op);
	return out;
}
