/*
 * Four AES block modes, each pairing a mode name used in cipher transformation strings with a
 * numeric code.
 */
package com.velremex.pparking.encipher;

public enum AESType
{
    ECB("ECB", "0"), CBC("CBC", "1"), CFB("", "2"), OFB("", "3");
    private String mode;
    private String code;

    private AESType(String mode, String code)
    {
        this.mode = mode;
        this.code = code;
    }

    /**
     * Compares the number, as text, with each constant's code, so get(2) gives CFB, while a number
     * with no match, such as 7, falls back to CBC.
     */
    public static AESType get(int mode)
    {
        AESType results[] = values();
        for (int i = 0; i < results.length; i++)
        {
            AESType e = results[i];
            if (e.value().equals(String.valueOf(mode)))
            {
                return e;
            }
        }
        return CBC;
    }

    public String key()
    {
        return mode;
    }

    public String value()
    {
        return code;
    }
}
