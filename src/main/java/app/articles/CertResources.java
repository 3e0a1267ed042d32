package app.articles;

/**
 * Raw resource id of the certificate.
 */
public final class CertResources {
    /**
     * Set in the static block, so it is never inlined into callers as a constant.
     */
    public static final int appsupport_cert;

    static {
        appsupport_cert = 2131755010;
    }
}
