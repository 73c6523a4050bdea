package ralvolia.wallpaper.snake.util;

/**
 * Stand-in for the billing client's purchase (the billing service is not rebuilt): the item it
 * bought.
 */
public class Purchase {
    private final String sku;

    /**
     * Holds only the sku; the real purchase is parsed from the store's JSON and signature.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
