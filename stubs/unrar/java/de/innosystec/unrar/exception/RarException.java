package de.innosystec.unrar.exception;

/**
 * Stand-in for java-unrar's RarException (the de.innosystec.unrar package is not served; junrar,
 * its successor, is): a RAR archive could not be read.
 */
public class RarException extends Exception {

    public RarException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
