// Stand-in for the JavaPOS base control (jpos.BaseJposControl): open binds the POSPrinter service of a logical name, close unbinds it.
package unnamed;

import com.fenvilia.services.posprinter.POSPrinterService;

public abstract class PrinterControlBase {
    public boolean opened;
    public int revision;
    public ServiceHandle service;

    public abstract void bindService(ServiceHandle sdi);

    public void open(String logicalName) {
        if (opened) throw new PrinterException("Illegal to open an opened control", null);
        ServiceHandle s = new POSPrinterService();
        s.open(logicalName);
        service = s;
        revision = s.getDeviceServiceVersion();
        bindService(s);
        opened = true;
    }

    public void close() {
        if (!opened) throw new PrinterException("Control not opened", null);
        try {
            service.close();
        } finally {
            bindService(null);
            service = null;
            opened = false;
        }
    }
}
