/*
 * Two argument-less callbacks, reporting either success or failure to an implementer.
 */
package pl.quarotra.imm.ui;

interface TowarAktualizujStanHandlowyWSTaskCallbacks {
    void onSukces();
    void onBlad();
}
