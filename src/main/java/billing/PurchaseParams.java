package billing;

/**
 * The token is read from the builder once, at build time, so later builder calls never change an
 * instance that was already built.
 */
public final class PurchaseParams {

    /** Instances are created through {@link Builder} only. */
    private PurchaseParams() {
    }

    private String token;

    /** Creates a builder that helps to initialize {@link PurchaseParams} instance. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Returns the purchase token. */
    public String getPurchaseToken() {
        return token;
    }

    /** Builder to help build a {@link PurchaseParams} instance. */
    public static final class Builder {

        private String token;

        /** Sets the purchase token. */
        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        private Builder() {
        }

        /**
         * Only null is rejected, with IllegalArgumentException; an empty token string passes this
         * check.
         */
        public PurchaseParams build() {
            String token = this.token;
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            PurchaseParams purchaseParams = new PurchaseParams();
            purchaseParams.token = token;
            return purchaseParams;
        }
    }
}
