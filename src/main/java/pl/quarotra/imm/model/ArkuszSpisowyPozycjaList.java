/*
 * A named list type for ArkuszSpisowyPozycja entries, adding nothing to ArrayList.
 */
package pl.quarotra.imm.model;

import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;

public class ArkuszSpisowyPozycjaList extends ArrayList<ArkuszSpisowyPozycja> {
}
