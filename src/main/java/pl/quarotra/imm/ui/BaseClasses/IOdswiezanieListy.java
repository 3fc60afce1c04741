/*
 * Contract for objects that can refresh their list on request.
 */
package pl.quarotra.imm.ui.BaseClasses;

public interface IOdswiezanieListy
{
    void OdswiezListePublic();
}
