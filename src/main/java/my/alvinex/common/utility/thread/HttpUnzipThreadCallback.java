/*
 * Outcomes of one download-and-unzip. process reports bytes done against the total, and success,
 * responseError or loadError report how the run ended.
 */
package my.alvinex.common.utility.thread;

/**
 * Called on the HttpUnzipThread itself.
 */
public interface HttpUnzipThreadCallback {
    void success();

    void process(int alreadySize, int size);

    void responseError(int code);

    void loadError(Exception e);
}
