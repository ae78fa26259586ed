/*
 * Turns bytes into Base64 text. encode wraps the array in in-memory streams and hands them to
 * encodeStream. That method pipes the input through a Base64OutputStream in 1024-byte chunks and
 * then flushes the last partial group.
 */
package com.velremex.pparking.encipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Encoder
{
    /**
     * A line length of 0 turns off line breaks, so the output is one unbroken run.
     */
    public static byte[] encode(byte[] src) throws RuntimeException
    {
        return encode(src, 0);
    }

    public static byte[] encode(byte[] src, int lineLength)
            throws RuntimeException
    {

        ByteArrayInputStream instr = new ByteArrayInputStream(src);
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        try
        {
            encodeStream(instr, outstr, lineLength);
        }
        catch (IOException ioe)
        {

            // In-memory streams do not fail in practice, so any IOException here is rethrown
            // unchecked.
            throw new RuntimeException("Unexpected I/O error", ioe);
        }
        finally
        {
            try
            {
                instr.close();
            }
            catch (Throwable t)
            {
            }
            try
            {
                outstr.close();
            }
            catch (Throwable t)
            {
            }
        }
        // ByteArrayOutputStream keeps its bytes after close, so reading them here still works.
        // Empty input yields an empty array.
        return outstr.toByteArray();
    }

    public static void encodeStream(InputStream inputStream,
            OutputStream outputStream, int lineLength) throws IOException
    {
        Base64OutputStream encodedOutputStream = new Base64OutputStream(
                outputStream, lineLength);
        copyStream(inputStream, encodedOutputStream);
        // Without this call, one or two leftover bytes would never be written. The target stream
        // itself is left open.
        encodedOutputStream.flushBuffer();
    }

    private static void copyStream(InputStream inputStream,
            OutputStream outputStream) throws IOException
    {
        final int SIZE = 1024;
        byte[] buffer = new byte[SIZE];
        int rc = 0;
        while ((rc = inputStream.read(buffer)) != -1)
        {
            outputStream.write(buffer, 0, rc);
        }
    }
}
