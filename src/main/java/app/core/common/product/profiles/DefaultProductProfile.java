package app.core.common.product.profiles;

import app.core.common.product.ProductProfiles;

/** Profile of the default product. */
public class DefaultProductProfile implements ProductProfiles.ProductProfile {
}
