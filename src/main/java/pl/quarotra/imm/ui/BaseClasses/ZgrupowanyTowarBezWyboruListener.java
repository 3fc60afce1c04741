/*
 * Dialog button for a grouped product when no variant is picked: clears the selection and calls
 * onTowarZgrupowanyWybrano with null first and the group product second, the slot where
 * ZgrupowanyTowarWyborListener passes the chosen variant.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.DialogInterface;

import pl.quarotra.imm.model.TowarEx;

class ZgrupowanyTowarBezWyboruListener implements DialogInterface.OnClickListener {

    final PozycjaEdycjaBaseActivity activity;
    final TowarEx towarGrupowy;

    ZgrupowanyTowarBezWyboruListener(PozycjaEdycjaBaseActivity activity, TowarEx towarGrupowy) {
        this.activity = activity;
        this.towarGrupowy = towarGrupowy;
    }

    public void onClick(DialogInterface dialog, int i) {

        activity.WybranyTowarGrupowy = null;
        activity.onTowarZgrupowanyWybrano(null, towarGrupowy);
    }
}
