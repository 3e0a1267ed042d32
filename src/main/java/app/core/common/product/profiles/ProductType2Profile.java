package app.core.common.product.profiles;

import app.core.common.product.ProductProfiles;

/** Profile of product type 2 (needs the phone-state permission before the licence check). */
public class ProductType2Profile implements ProductProfiles.ProductProfile {
}
