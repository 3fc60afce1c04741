/*
 * Generic completion callback: onFinish receives a result, and onError receives a message together
 * with a result value.
 */
package pl.quarotra.imm.ui;

interface IIMMTaskCallbacks<T,T2> {
    void onFinish(T result);
    void onError(String message, T result);
}
