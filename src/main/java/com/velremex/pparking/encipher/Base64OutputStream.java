/*
 * Writes the Base64 form of the bytes it receives onto another stream. It packs each three bytes
 * into a 24-bit buffer and emits four characters per full group. close or flushBuffer pads a final
 * partial group with '='.
 */
package com.velremex.pparking.encipher;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream
{
    private OutputStream out = null;
    private int buffer = 0;
    private int bufferCount = 0;
    private int lineCount = 0;
    private int lineLength = 0;

    public Base64OutputStream(OutputStream out, int lineLength)
    {
        this.out = out;
        this.lineLength = lineLength;
    }

    @Override
    public void write(int value) throws IOException
    {
        value &= 0xff;

        // Byte n of a group lands at bit 16 minus 8n, so the first byte fills bits 16 to 23.
        buffer |= value << (16 - bufferCount * 8);
        bufferCount++;
        if (bufferCount == 3)
        {
            flushBuffer();
        }
    }

    @Override
    public void close() throws IOException
    {

        flushBuffer();
        out.close();
    }

    protected void flushBuffer() throws IOException
    {
        if (bufferCount > 0)
        {

            // lineCount grows in steps of 4, so breaks occur only when lineLength is a multiple of
            // 4, such as 76. A break comes before a group, never after the last one.
            if (lineLength > 0 && lineCount == lineLength)
            {
                out.write("\r\n".getBytes());
                lineCount = 0;
            }

            // Each shift pair isolates one 6-bit index. For example, bytes 0x4D 0x61 0x6E give
            // buffer 0x4D616E and indexes 19, 22, 5 and 46, written as "TWFu".
            char c1 = Base64Alphabet.ALPHABET.charAt(buffer << 8 >>> 26);
            char c2 = Base64Alphabet.ALPHABET.charAt(buffer << 14 >>> 26);
            char c3 = bufferCount < 2 ? Base64Alphabet.padChar : Base64Alphabet.ALPHABET
                    .charAt(buffer << 20 >>> 26);
            char c4 = bufferCount < 3 ? Base64Alphabet.padChar : Base64Alphabet.ALPHABET
                    .charAt(buffer << 26 >>> 26);
            out.write(c1);
            out.write(c2);
            out.write(c3);
            out.write(c4);
            lineCount += 4;
            bufferCount = 0;
            buffer = 0;
        }
    }

}
