package unnamed;

/** koszykitpd/koszykzapisz: delivered when the reply contains "OK" (the older KoszykTPDWysylanieResult). */
public final class BasketSaveResult extends SendResult {
    @Override
    public void parseBody() {
        delivered = buffer.toString().contains("OK");
    }
}
