/*
 * Byte and string helpers for Base64 decoding, AES decryption, hex formatting and MD5 hashing.
 */
package wang.anstar.tools.extends_

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

fun ByteArray.decodeBase64() : ByteArray = Base64.decode(this, Base64.NO_WRAP)

fun ByteArray.decryptAes(key:String) : ByteArray =
    Cipher.getInstance("AES").apply {
        // The key's UTF-8 bytes become the raw AES key, so they must be 16, 24 or 32 bytes long or
        // init throws.
        init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
    }.doFinal(this)

fun ByteArray.toHex(): String = this.joinToString("") { "%02X".format(it) }

fun String.md5():String{
    val digest = MessageDigest.getInstance("MD5")
    val bytes = digest.digest(this.toByteArray(Charsets.UTF_8))
    return bytes.toHex()
}
