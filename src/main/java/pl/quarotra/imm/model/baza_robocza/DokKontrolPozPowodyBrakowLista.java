/*
 * List of shortage reasons tied to one control document, whose DK_ID is fixed at construction.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.util.ArrayList;

public class DokKontrolPozPowodyBrakowLista extends ArrayList<DokKontrolPozPowodBraku> implements Serializable
{
    public final int DK_ID;

    public DokKontrolPozPowodyBrakowLista(int DK_ID)
    {
        this.DK_ID = DK_ID;
    }
}
