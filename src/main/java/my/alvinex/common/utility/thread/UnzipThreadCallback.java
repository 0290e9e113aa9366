/*
 * Events of one unzip run: inputEmpty, progress as bytes done out of maxSize, success, or an error
 * with its exception.
 */
package my.alvinex.common.utility.thread;

/**
 * Called on the thread that unzips.
 */
public interface UnzipThreadCallback {
    void inputEmpty();

    void process(int alreadySize, int maxSize);

    void success();

    void error(Exception e);
}
