// Stand-in for the billing library's product details: the product id and type.
package app.billing.query;

public class ProductDetails {
    public final String productId;
    public final String productType;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
