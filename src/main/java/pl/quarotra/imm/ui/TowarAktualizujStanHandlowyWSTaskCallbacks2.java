/*
 * Generic callbacks: success with result and optional error text, failure with response or
 * message.
 */
package pl.quarotra.imm.ui;

interface TowarAktualizujStanHandlowyWSTaskCallbacks2<T,T2,T3> {
    void onSuccess(T result, T2 error_text_or_null);
    void onFailure(T3 response);
    void onFailure(String message);
}
