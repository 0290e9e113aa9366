/*
 * Three outcomes of one HTTP load: success gets the body stream, responseError gets the status
 * code and loadError gets an exception.
 */
package my.alvinex.common.utility.thread;

import java.io.IOException;
import java.io.InputStream;

/**
 * Called on the HttpLoadThread itself. An IOException thrown by success goes to loadError.
 */
public interface HttpLoadThreadCallback {
    void success(InputStream is) throws IOException;

    void responseError(int code);

    void loadError(Exception e);
}
