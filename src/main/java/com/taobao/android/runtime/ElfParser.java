package com.taobao.android.runtime;

import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A very simple ELF parser.
 */
public class ElfParser extends ByteReader {

    public static final int CLASS_NONE = 0;

    /**
     * 32-bit class.
     */
    public static final int CLASS_32 = 1;

    /**
     * 64-bit class.
     */
    public static final int CLASS_64 = 2;

    private static final int HEADER_OFFSET_32 = 0x2d;

    private static final int HEADER_OFFSET_64 = 0x27;

    /**
     * Each format, when parsed, must be at least this long or it must be malformed. This is a
     * simple sanity check, though it could be used to verify that all of the data we need to read
     * is there.
     */
    private static final int HEADER_SIZE_32 = 0x34;

    private static final int ENTRY_OFFSET_32 = 0x56;

    /**
     * Each format, when parsed, must be at least this long or it must be malformed.
     *
     * See {@link #HEADER_SIZE_32} for details.
     */
    private static final int HEADER_SIZE_64 = 0x38;

    private static final byte[] ELF_MAGIC =
            new byte[]{ 0x7f, 'E', 'L', 'F' };

    private static final byte[] OAT_MAGIC =
            new byte[]{ 'o', 'a', 't', 0x0a };

    private final boolean is64Bit;

    public ElfParser(@NonNull byte[] data, final long fileSize) {
        super(data);

        // At least 52 bytes, the 32-bit header size, are required before any offset is read. This
        // also covers the four magic bytes.
        if (data.length < HEADER_SIZE_32) {
            throw new InvalidFormatException();
        }

        checkMagic(data);

        // The value at this offset specifies if we parsing a 32-bit or 64-bit ELF file.
        if (data[0x4] == CLASS_32) {
            is64Bit = false ;
        } else if (data[0x4] == CLASS_64){
            is64Bit = true ;
        } else {
            // Byte 4 is the ELF class field, where 1 means 32-bit and 2 means 64-bit. Any other
            // value is rejected.
            throw new ElfException(
                    String.format("Invalid word-size value: %x", data[4]));
        }

        final int e_shoff;
        final int e_shentsize;
        final int e_shnum;
        // These are the ELF header offsets of e_shoff, e_shentsize and e_shnum. e_shoff is 8 bytes
        // wide in the 64-bit header and 4 in the 32-bit one.
        if (is64Bit) {
            e_shoff = readULongAsInt(0x28);
            e_shentsize = readUShort(0x3a);
            e_shnum = readUShort(0x3c);

        } else {
            e_shoff = readSmallUInt(0x20);
            e_shentsize = readUShort(0x2e);
            e_shnum = readUShort(0x30);


        }
        // The section header table must fit in the file. For example, e_shoff 4096 plus 20 entries
        // of 64 bytes ends at 5376, so fileSize must be at least 5376.
        if (e_shoff + e_shnum * e_shentsize > fileSize) {
            // The e_shoffset field refers to an area past the end of the file.
            // This is a malformed ELF file. Abort reading it.
            throw new ElfException(
                    "The ELF section headers extend past the end of the file");
        }

    }

    public static ElfParser parseFile(@NonNull final File file) throws IOException {
        InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            if (!inputStream.markSupported()) {
                throw new IllegalArgumentException("InputStream must support mark");
            }

            // The mark is set at byte 0, so both resets rewind to the start of the file.
            inputStream.mark(OAT_MAGIC.length);

            byte[] bytes = new byte[OAT_MAGIC.length];

            try {
                inputStream.read(bytes) ;
            } catch (EOFException e) {
                throw new ElfParser.InvalidFormatException() ;
            } finally {
                inputStream.reset();
            }

            // A file without the ELF magic throws InvalidFormatException before the header is
            // read.
            checkMagic(bytes);

            inputStream.reset();

            // 64 bytes is the size of a 64-bit ELF header; a 32-bit header uses only the first 52.
            byte[] header = new byte[64];

            inputStream.read(header);

            // file.length() is the bound the constructor checks the section header table against.
            return new ElfParser(header, file.length());
        } finally {
            // Closes the stream on every path, including parse exceptions.
            inputStream.close();
        }
    }

    private static void checkMagic(final byte[] data) {
        for (int i = 0; i < ELF_MAGIC.length; i++) {
            if (data[i] != ELF_MAGIC[i]) {
                throw new InvalidFormatException();
            }
        }
    }


    public static class ElfException extends RuntimeException {
        public ElfException(String reason) {
            super(reason);
        }
    }

    public static class InvalidFormatException extends RuntimeException {
    }
}
