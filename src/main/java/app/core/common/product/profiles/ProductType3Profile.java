package app.core.common.product.profiles;

import app.core.common.product.ProductProfiles;

/** Profile of product type 3. */
public class ProductType3Profile implements ProductProfiles.ProductProfile {
}
