/*
 * Integer result codes for the unzip worker: 0 when it succeeds, 1 when it ends with an exception.
 */
package my.alvinex.common.define;

/**
 * States that the worker threads end in.
 */
public class CSThreadState {

    public static class UnzipState {
        public static final int Success = 0;
        public static final int Exception = 1;
    }
}
