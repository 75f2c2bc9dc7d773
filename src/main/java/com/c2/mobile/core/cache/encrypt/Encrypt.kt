/*
 * Holds an RSA key pair as strings (public first, private second) and uses it to encode and decode
 * strings through C2RSA, with one shared instance from a synchronized lazy. initKeys must run
 * before encoding has any effect: it loads the pair from two files under the app's files
 * directory, or generates and saves a new pair.
 */
package com.c2.mobile.core.cache.encrypt

import android.content.Context
import com.c2.mobile.core.encryption.C2RSA
import com.c2.mobile.core.encryption.initRSAKeys
import java.io.File
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class Encrypt {

    companion object {
        private val lazyInstance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Encrypt()
        }
        val INSTANCE by lazyInstance
    }

    var keyPair: Pair<String, String>? = null

    fun decode(str: String): String {
        // With no keys, or when decodeRSA returns an empty string for non-empty input, the input
        // is returned unchanged.
        return keyPair?.let {
            C2RSA.decodeRSA(
                str,
                it.second
            ).takeIf { it.isNotEmpty() || str.isEmpty() } ?: str
        } ?: str
    }

    fun encode(str: String): String {
        return keyPair?.let { C2RSA.encodeRSA(str, it.first) ?: str } ?: str
    }

    @Throws(InterruptedException::class, NoSuchAlgorithmException::class)
    fun initKeys(context: Context) {
        val filesDir = File("${context.filesDir.absolutePath}/keys")
        val publicKeyFile = File(filesDir.absolutePath, "/.c.k")
        val privateKeyFile = File(filesDir.absolutePath, "/.e.k")
        //如果公钥私钥存在
        if (publicKeyFile.exists() && privateKeyFile.exists()) {
            // A trailing newline causes every newline in the key to be removed, so "ab\ncd\n"
            // becomes "abcd".
            var publicKey = String(publicKeyFile.readBytes())
            if (publicKey.endsWith("\n")) {
                publicKey = publicKey.replace("\n", "")
            }
            var privateKey = String(privateKeyFile.readBytes())
            if (privateKey.endsWith("\n")) {
                privateKey = privateKey.replace("\n", "")
            }
            // If either key is empty, code falls through to generate a new pair and overwrite both
            // files.
            if (publicKey.isNotEmpty() && privateKey.isNotEmpty()) {
                //公钥，私钥
                keyPair = Pair(publicKey, privateKey)
                return
            }
        }
        if (filesDir.exists().not()) {
            filesDir.mkdirs()
        }
        //生成公钥私钥
        val pair: Pair<String, String> = initRSAKeys()
        //写入公钥私钥
        runBlocking {
            async {
                publicKeyFile.writeText(pair.first)
            }
            async {
                privateKeyFile.writeText(pair.second)
            }
        }
        //公钥，私钥
        keyPair = pair
    }
}
