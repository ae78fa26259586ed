/*
 * Encrypts text with AES and returns the ciphertext as Base64 bytes. encrypt first calls
 * buildTransformation, which picks the transformation string and sets the static useIv flag;
 * encrypt reads that flag right after to decide whether to pass an IV. Both values live in static
 * fields, so the two steps rely on nothing else changing those fields in between.
 */
package com.velremex.pparking.encipher;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
    private static String algorithm = "AES";
    private static String padding = "PKCS5Padding";
    private static String iv = "";
    private static boolean useIv = false;
    private static String transformation = "";
    private static String padString = "";

    private static int keyLength = 16;
    private static int reserved = 0;

    /**
     * Codes 0 to 3 choose ECB, CBC, CFB or OFB, and only ECB runs without an IV. Any other code
     * changes nothing and returns whatever transformation and IV flag the previous call left.
     */
    public static String buildTransformation(int mode)
    {
        switch (mode)
        {
            case 0:
                useIv = false;
                transformation = algorithm + "/" + AESType.ECB.key() + "/"
                        + padding;
                break;
            case 1:
                useIv = true;
                transformation = algorithm + "/" + AESType.CBC.key() + "/"
                        + padding;
                break;
            case 2:
                useIv = true;
                transformation = algorithm + "/" + AESType.CFB.key() + "/"
                        + padding;
                break;
            case 3:
                useIv = true;
                transformation = algorithm + "/" + AESType.OFB.key() + "/"
                        + padding;
                break;
            default:
                break;
        }
        return transformation;
    }

    public static byte[] encrypt(String content, String key, int mode)
            throws Exception
    {
        // A key shorter than keyLength is lengthened by padTo. AES accepts only 16, 24 or 32 key
        // bytes, so Cipher.init throws for any other size.
        String paddedKey = padTo(key, keyLength, padString);

        Cipher cipher = Cipher.getInstance(buildTransformation(mode));
        // getBytes() uses the platform default charset, so a key with non-ASCII characters can
        // give more bytes than characters.
        byte[] keyb = paddedKey.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyb, algorithm);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        if (!useIv)
        {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }
        else
        {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        }
        // The plaintext is encoded as UTF-8, and the ciphertext is then Base64-encoded without
        // line breaks.
        byte[] cipherByte = cipher.doFinal(content.getBytes("utf-8"));
        return Base64Encoder.encode(cipherByte);
    }

    /**
     * Appends whole copies of chars until the text reaches length, so it can overshoot: "abc"
     * padded to 16 with "xyz12" grows 3, 8, 13, 18 and returns 18 characters. Text already at or
     * past length comes back unchanged.
     */
    public static String padTo(String src, int length, String chars)
    {
        int len = src.length();
        if (len < length)
        {
            // an empty pad text can't make the key longer
            while (len < length && chars.length() > 0)
            {
                src = new StringBuffer().append(src).append(chars).toString();
                len = src.length();
            }
        }
        return src;
    }
}
