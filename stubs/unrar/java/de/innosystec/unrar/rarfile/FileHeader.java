package de.innosystec.unrar.rarfile;

/**
 * Stand-in for java-unrar's FileHeader (the de.innosystec.unrar package is not served): one entry
 * of a RAR archive, handed on to junrar's FileHeader.
 */
public class FileHeader {

    private final com.github.junrar.rarfile.FileHeader header;

    public FileHeader(com.github.junrar.rarfile.FileHeader header) {
        this.header = header;
    }

    /** The junrar entry behind this one. */
    public com.github.junrar.rarfile.FileHeader getHeader() {
        return header;
    }

    public String getFileNameString() {
        return header.getFileNameString();
    }

    /** The entry name as stored in Unicode, or "" when the archive has none. */
    public String getFileNameW() {
        return header.getFileNameW();
    }

    public boolean isUnicode() {
        return header.isUnicode();
    }

    public boolean isDirectory() {
        return header.isDirectory();
    }

    public boolean isEncrypted() {
        return header.isEncrypted();
    }
}
