package de.innosystec.unrar;

import de.innosystec.unrar.exception.RarException;
import de.innosystec.unrar.rarfile.FileHeader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for java-unrar's Archive (the de.innosystec.unrar package is not served): a RAR archive
 * opened from a file, handed on to junrar's Archive.
 */
public class Archive {

    private final com.github.junrar.Archive archive;

    public Archive(File file) throws RarException, IOException {
        try {
            archive = new com.github.junrar.Archive(file);
        } catch (com.github.junrar.exception.RarException e) {
            throw new RarException(e);
        }
    }

    /** The next entry, or null after the last one. */
    public FileHeader nextFileHeader() {
        com.github.junrar.rarfile.FileHeader header = archive.nextFileHeader();
        return header == null ? null : new FileHeader(header);
    }

    public List<FileHeader> getFileHeaders() {
        List<FileHeader> headers = new ArrayList<>();
        for (com.github.junrar.rarfile.FileHeader header : archive.getFileHeaders()) {
            headers.add(new FileHeader(header));
        }
        return headers;
    }

    public boolean isEncrypted() {
        return archive.isEncrypted();
    }

    /** Writes the entry's unpacked bytes to out. */
    public void extractFile(FileHeader header, OutputStream out) throws RarException {
        try {
            archive.extractFile(header.getHeader(), out);
        } catch (com.github.junrar.exception.RarException e) {
            throw new RarException(e);
        }
    }

    public void close() throws IOException {
        archive.close();
    }
}
