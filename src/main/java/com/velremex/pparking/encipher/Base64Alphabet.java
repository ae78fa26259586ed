/*
 * The standard Base64 alphabet and padding character used by the encoder.
 */
package com.velremex.pparking.encipher;

class Base64Alphabet
{
    static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    static char padChar = '=';
}
