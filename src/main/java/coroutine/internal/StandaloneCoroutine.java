package coroutine.internal;

final class StandaloneCoroutine extends AbstractCoroutine {
    private final W1.d_2 handle;

    /**
     * handle is built once here from block, and onStart passes it on.
     */
    public StandaloneCoroutine(W1.g_2 parentContext, final e2.p_2 block) {
        super(parentContext, false);
        handle = X1.b_2.a(block, this, this);
    }

    @Override
    protected void onStart() {
        s2.a_2.b(this.handle, this);
    }
}
