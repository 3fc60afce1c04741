// Stand-in for the JavaPOS device service base interface (jpos.services.BaseService).
package unnamed;

public interface ServiceHandle {
    void open(String logicalName);

    void close();

    void claim(int timeout);

    void setDeviceEnabled(boolean deviceEnabled);

    int getDeviceServiceVersion();
}
