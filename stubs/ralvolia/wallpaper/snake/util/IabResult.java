package ralvolia.wallpaper.snake.util;

/**
 * Stand-in for the billing client's result (the billing service is not rebuilt): success or
 * failure.
 */
public class IabResult {
    /**
     * Holds only success; the real result also carries a response code and message.
     */
    private final boolean success;

    IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
