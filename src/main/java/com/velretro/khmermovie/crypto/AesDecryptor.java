/*
 * Decrypts Base64 text with a symmetric cipher whose transformation name, key and IV are read from
 * UrlConfig when the object is created.
 */
package com.velretro.khmermovie.crypto;

import android.util.Base64;

import com.velretro.khmermovie.UrlConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
        private String cipherName = new UrlConfig().chipherName();
        private int keyLength = Integer.parseInt(new UrlConfig().chipherLen());
        private String key=new UrlConfig().key();
                 private String iv=new UrlConfig().iv();

    public String decrypt(String encrypted) {
        try {
            // Key and IV are the UTF-8 bytes of the configured strings, so their byte lengths must
            // suit AES and the cipher mode.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec newKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(cipherName);
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
            // Any failure, such as bad Base64, wrong padding or a bad key size, is printed and
            // yields null, so callers must check for null.
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            // The plain bytes become text in the platform default charset.
            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
