package pl.quarotra.imm.model.baza_robocza;

/** The ids of an additional-information row of a document position, whichever class holds it. */
public interface IDokMagPozInf {
    Integer getDMPOZINF_ID();

    Integer getDMPOZ_ID();

    Integer getSIDDPPT_ID();
}
