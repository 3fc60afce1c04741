package pl.quarotra.imm.ws_helpers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParsersTest {

    @Test
    public void orderListReplyBecomesOneItemPerOrderWithDatesCut() throws Exception {
        String xml = "<L><Z ALT_KEY_ZAM_ODB=\"A1\" NUMER_ZAM=\"ZO/1/2026\" DATA_WYSTAWIENIA=\"2026-12-01T10:00:00\""
                + " DATA_PLANOWANA=\"2026-12-03T00:00:00\" SKROT=\"KLIENT\" NAZWA_PELNA=\"Klient Sp. z o.o.\" ID_MAGAZYNU=\"1\"/>"
                + "<Z ALT_KEY_ZAM_ODB=\"A2\" NUMER_ZAM=\"ZO/2/2026\" DATA_WYSTAWIENIA=\"2026-12-02T10:00:00\""
                + " DATA_PLANOWANA=\"2026-12-04T00:00:00\" SKROT=\"INNY\" NAZWA_PELNA=\"Inny\" ID_MAGAZYNU=\"2\"/></L>";
        List<ZamowienieOdOdbiorcyListaResultItem> items = new ZamowienieOdOdbiorcyListaXmlParser().Parse(xml).getItems();
        assertEquals(2, items.size());
        assertEquals("ZO/2/2026", items.get(1).NUMER_ZAMOWIENIA);
        assertEquals("2026-12-01", items.get(0).DATA_WYSTAWIENIA);
        assertEquals("2", items.get(1).MAGAZYN);
    }
}
