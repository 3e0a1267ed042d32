package app.core.common.product;

/** The product profile of this build, chosen by MainActivity from AppFlags.productType. */
public class ProductProfiles {
    public static ProductProfile active;

    /** What sets one product (edition) apart from the others. */
    public interface ProductProfile {
    }
}
