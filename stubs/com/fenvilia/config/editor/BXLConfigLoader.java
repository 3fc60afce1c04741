// Stand-in for Bixolon's JavaPOS config editor (jpos.xml): keeps the printer entries in <files>/jpos.xml, where the stand-in POSPrinter service finds them.
package com.fenvilia.config.editor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class BXLConfigLoader {
    private static File file;
    private final Properties entries = new Properties();

    public BXLConfigLoader(Context context) {
        file = new File(context.getFilesDir(), "jpos.xml");
    }

    public void openFile() throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            entries.loadFromXML(in);
        }
    }

    public void newFile() {
        entries.clear();
    }

    /**
     * Entries are saved as a java.util.Properties XML document with one comma-joined value per
     * logical name, not in the JavaPOS registry layout of a real jpos.xml.
     */
    public void saveFile() throws IOException {
        try (OutputStream o = new FileOutputStream(file)) {
            entries.storeToXML(o, "JavaPOS entries: device category, bus, product name, address");
        }
    }

    public String getAddress(String logicalName) {
        String entry = entries.getProperty(logicalName);
        return entry == null ? null : entry.split(",", 4)[3];
    }

    public void addEntry(String logicalName, int deviceCategory, String productName, int deviceBus, String address) {
        if (entries.containsKey(logicalName)) throw new IllegalArgumentException("Entry exists: " + logicalName);
        entries.setProperty(logicalName, deviceCategory + "," + deviceBus + "," + productName + "," + address);
    }

    public void removeEntry(String logicalName) {
        entries.remove(logicalName);
    }

    public static File getFolder() {
        return file.getParentFile();
    }

    /** Product name and address of the saved entry, or null. */
    public static String[] findEntry(String logicalName) {
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            saved.loadFromXML(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        String entry = saved.getProperty(logicalName);
        return entry == null ? null : entry.substring(entry.indexOf(',', entry.indexOf(',') + 1) + 1).split(",", 2);
    }
}
