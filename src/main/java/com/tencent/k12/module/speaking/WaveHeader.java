/*
 * Serializes the fields of a canonical 44-byte RIFF/WAVE header in little-endian order. getHeader
 * writes the four-character ids and numeric fields in the standard sequence into an in-memory
 * stream; numeric fields left unset are written as 0, so callers set them first, as
 * createWaveHeader in AudioRecorder does.
 */
package com.tencent.k12.module.speaking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WaveHeader
{
    int chunkSize;
    int subchunk1Size;
    short bitsPerSample;
    short numChannels;
    short audioFormat;
    int sampleRate;
    int byteRate;
    short blockAlign;
    int dataSize;
    /**
     * Each id is written as 4 bytes, one per char.
     */
    private final char[] riffId = new char[] { 'R', 'I', 'F', 'F' };
    private final char[] waveId = new char[] { 'W', 'A', 'V', 'E' };
    private final char[] fmtId = new char[] { 'f', 'm', 't', ' ' };
    private final char[] dataId = new char[] { 'd', 'a', 't', 'a' };

    /**
     * Returns null only if writing throws IOException; otherwise 44 bytes: 12 for the RIFF part,
     * 24 for the fmt chunk and 8 for the data chunk head.
     */
    public byte[] getHeader()
    {
        byte[] res = null;
        ByteArrayOutputStream baos = null;

        try
        {
            baos = new ByteArrayOutputStream();
            writeChars(baos, riffId);
            writeInt(baos, chunkSize);
            writeChars(baos, waveId);
            writeChars(baos, fmtId);
            writeInt(baos, subchunk1Size);
            writeShort(baos, audioFormat);
            writeShort(baos, numChannels);
            writeInt(baos, sampleRate);
            writeInt(baos, byteRate);
            writeShort(baos, blockAlign);
            writeShort(baos, bitsPerSample);
            writeChars(baos, dataId);
            writeInt(baos, dataSize);
            baos.flush();
            res = baos.toByteArray();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        finally
        {
            if(baos != null)
            {
                try
                {
                    baos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Writes the low two bytes, low first; the left shifts push higher bits out and the cast keeps
     * only 8 bits, so sign extension from >> does no harm. Example: 16 gives 0x10 then 0x00.
     */
    private void writeShort(ByteArrayOutputStream bs, int val) throws IOException
    {
        byte[] buff = new byte[2];
        buff[1] = (byte) ((val << 16) >> 24);
        buff[0] = (byte) ((val << 24) >> 24);
        bs.write(buff);
    }

    /**
     * Four bytes, least significant first; 16000 (0x3E80) becomes 0x80, 0x3E, 0x00, 0x00.
     */
    private void writeInt(ByteArrayOutputStream bs, int val) throws IOException
    {
        byte[] buff = new byte[4];
        buff[3] = (byte) (val >> 24);
        buff[2] = (byte) ((val << 8) >> 24);
        buff[1] = (byte) ((val << 16) >> 24);
        buff[0] = (byte) ((val << 24) >> 24);
        bs.write(buff);
    }

    /**
     * ByteArrayOutputStream.write(int) keeps the low 8 bits, so each ASCII char becomes one byte.
     */
    private void writeChars(ByteArrayOutputStream bs, char[] val)
    {
        for (int i = 0; i < val.length; i++)
        {
            bs.write(val[i]);
        }
    }
}
