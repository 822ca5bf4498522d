// Stand-in for the billing library's listener for product details.
package app.billing.query;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(PurchaseUpdateResult result, List<ProductDetails> details);
}
