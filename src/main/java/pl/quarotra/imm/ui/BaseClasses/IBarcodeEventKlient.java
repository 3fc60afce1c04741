/*
 * Contract for receiving a barcode together with its source and symbology name.
 */
package pl.quarotra.imm.ui.BaseClasses;

public interface IBarcodeEventKlient {

    void BarcodeEvent(String kod_kreskowy, BaseActivity.BarcodeEventZrodlo zrodlo, String symbologia);
}
