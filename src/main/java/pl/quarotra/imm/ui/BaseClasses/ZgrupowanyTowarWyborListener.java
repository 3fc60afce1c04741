/*
 * Dialog confirm button for a grouped product: loads the full record of the variant chosen in the
 * list by its TOW_ID and passes the group product and the variant to onTowarZgrupowanyWybrano.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.DialogInterface;

import pl.quarotra.imm.model.TowarEx;

class ZgrupowanyTowarWyborListener implements DialogInterface.OnClickListener {

    final PozycjaEdycjaBaseActivity activity;
    final TowarEx towarGrupowy;

    ZgrupowanyTowarWyborListener(PozycjaEdycjaBaseActivity activity, TowarEx towarGrupowy) {
        this.activity = activity;
        this.towarGrupowy = towarGrupowy;
    }

    public void onClick(DialogInterface dialog, int i) {

        // With no variant clicked yet the button does nothing; the dialog's own button handling
        // decides whether it closes.
        if (activity.WybranyTowarGrupowy != null) {

            TowarEx towarWybrany =
                    activity.mBazaTowarowa.TowarExZwroc(activity.WybranyTowarGrupowy.TOW_ID);
            activity.onTowarZgrupowanyWybrano(towarGrupowy, towarWybrany);
        }

    }
}
