package com.taobao.android.runtime;

import android.support.annotation.NonNull;

/**
 * Decodes little-endian integers from a byte array. Every read offset is relative to a base offset
 * fixed at construction. The range-checked variants wrap the raw reads and report failures with
 * the absolute position, which is the base plus the offset.
 */
public class ByteReader {

    @NonNull
    final byte[] data;
    final int offset;

    public ByteReader(@NonNull byte[] data) {
        this(data, 0);
    }

    public ByteReader(@NonNull byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /**
     * Rejects values whose top bit is set, so the result lies in 0..Integer.MAX_VALUE. For
     * example, bytes FF FF FF 7F give 2147483647.
     */
    public int readSmallUInt(int offset) {
        int ret = readInt(offset);
        if (ret < 0) {
            throw new DetailedException("Encountered small uint that is out of range at offset 0x%x", this.offset + offset);
        }
        return ret;
    }

    @NonNull
    protected byte[] getData() {
        return this.data;
    }

    protected int getOffset() {
        return this.offset;
    }

    /**
     * Accepts -1 (bytes FF FF FF FF) as well as all non-negative values; anything below -1 throws.
     */
    public int readOptionalUInt(int offset) {
        int ret = readInt(offset);
        if (ret < -1) {
            throw new DetailedException("Encountered optional uint that is out of range at offset 0x%x", this.offset + offset);
        }
        return ret;
    }

    public int readUByte(int offset) {
        return readByte(offset) & 0xff;
    }

    public int readUShort(int offset) {
        return readShort(offset) & 0xffff;
    }

    /**
     * The low seven bytes are masked before shifting. The top byte stays signed, but the shift by
     * 56 keeps only its own eight bits, so it alone sets the sign.
     */
    public long readLong(int offset) {
        return (((((((((data[this.offset + offset]) & 0xff)
                | ((data[(this.offset + offset) + 1] & 0xff) << 8)) | ((data[(this.offset + offset) + 2] & 0xff) << 16)) | ((((long) data[(this.offset + offset) + 3]) & 0xff) << 24)) | ((((long) data[(this.offset + offset) + 4]) & 0xff) << 32)) | ((((long) data[(this.offset + offset) + 5]) & 0xff) << 40)) | ((((long) data[(this.offset + offset) + 6]) & 0xff) << 48)) | (((long) data[(this.offset + offset) + 7]) << 56));
    }

    /**
     * Only values in 0..Integer.MAX_VALUE survive the cast unchanged, so negative or larger longs
     * throw.
     */
    public int readULongAsInt(int offset) {
        long ret = readLong(offset);
        if (ret < 0 || ret > Integer.MAX_VALUE) {
            throw new DetailedException("Encountered out-of-range ulong at offset 0x%x", this.offset + offset);
        }
        return (int) ret;
    }

    /**
     * The top byte is shifted unmasked; the shift by 24 pushes out its sign extension, leaving it
     * alone to set the sign.
     */
    public int readInt(int offset) {
        return ((((data[this.offset + offset]) & 0xff)
                | ((data[(this.offset + offset) + 1] & 0xff) << 8))
                | ((data[(this.offset + offset) + 2] & 0xff) << 16))
                | (data[(this.offset + offset) + 3] << 24);
    }

    /**
     * The cast to short sign-extends, so bytes FF FF give -1; readUShort masks that back to 65535.
     */
    public int readShort(int offset) {
        return (short) (((data[this.offset + offset]) & 0xff)
                | (data[(this.offset + offset) + 1] << 8));
    }

    /**
     * Signed: byte 0xFF reads as -1, unlike readUByte.
     */
    public int readByte(int offset) {


        return data[this.offset + offset];
    }


}
