package ralvolia.wallpaper.snake.util;

/**
 * Stand-in for the billing client's inventory (the billing service is not rebuilt): the user is
 * unpaid, so it holds no purchase.
 */
public class Inventory {

    public boolean hasPurchase(String sku) {
        // Always false; the real inventory answers from the purchases it was given.
        return false;
    }
}
