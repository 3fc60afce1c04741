package pl.quarotra.imm.wspolne;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class UzytkiPlikowe {

     public static void AssetZapisz(String sciezkaZrodlowa, String sciezkaDocelowa, final Context ctx) throws IOException {
         try {

             try (FileInputStream fis = new FileInputStream(new File(sciezkaZrodlowa));
                  OutputStream out = new FileOutputStream(new File(sciezkaDocelowa))) {
                 UzytkiPlikowe.KopiujStrumien(fis, out, true);
             }


         } catch (Exception e) {
             e.printStackTrace();
             throw new RuntimeException(e);
         }
     }
    /**
     * Skopiuj (read only) plik z katalogu assets aplikacji do katalogu cache
     * @param ctx     Context.
     * @param plikAssets - nazwa pliku (bez jakiekolwiek ścieżki)
     *
     *                   w razie w razie errorów zatwierdza je w logach
     */
    private static void copyAssetFileToCacheDir(final Context ctx, final String plikAssets) {


        InputStream myInput;
        try {
            // Open the asset file as the input stream
            myInput = ctx.getAssets().open(plikAssets);

            try {
                final File cacheDir = ctx.getCacheDir();
                final File plikWyj = new File(cacheDir, plikAssets);
                final OutputStream myOutput = new FileOutputStream(plikWyj.getAbsolutePath());

                // The flag closes both streams, so the finally block closes an input that is
                // already closed.
                UzytkiPlikowe.KopiujStrumien(myInput, myOutput, true);
            } finally {
                // Close the streams
                myInput.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Metoda zwraca prawdę jeśli nośnik (sdcard) jest dostępny i może być pisany
     *
     * @return
     */
    public static boolean IsExternalStorageAvailableAndWriteable() {
        boolean externalStorageAvailable;
        boolean externalStorageWriteable;

        String state = Environment.getExternalStorageState();

        // Only a mounted, writable medium counts. A read-only mount also returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        } else {
            // Something else is wrong; we can neither read nor write
            externalStorageAvailable = externalStorageWriteable = false;
        }

        return (externalStorageAvailable && externalStorageWriteable);
    }

    public static boolean ZmienNazwePliku(final File plikWejsciowy, final String nazwaWyjsciowa, final boolean wymusKasowanieDocelowegoPliku) {

        // The new name is resolved in the input file's own directory. If the file has no parent,
        // getParent() is null and the name is taken relative to the working directory.
        final File plikWyjsciowy = new File(plikWejsciowy.getParent(), nazwaWyjsciowa);

        if (plikWyjsciowy.exists()) {

            // An existing target is replaced only when forced; otherwise the call reports false
            // and nothing changes.
            if (!wymusKasowanieDocelowegoPliku) {
                return false;
            }

            if (!plikWyjsciowy.delete()) {
                return false;
            }
        }

        return plikWejsciowy.renameTo(plikWyjsciowy.getAbsoluteFile());
    }

    /**
     * Kopiuje plik
     *
     * @param sciezkaPlikuZrodlowego
     * @param sciezkaPlikuDocelowego
     * @param nadpiszIstniejacyPlikDocelowy
     *
     */
    public static void KopiujPlik(final String sciezkaPlikuZrodlowego, final String sciezkaPlikuDocelowego, final boolean nadpiszIstniejacyPlikDocelowy) throws Exception {
        // TODO: Conajmniej dwa wyjatki java.io.FileNotFoundException sa mozliwe do przechwycenia

        KopiujFile(new File(sciezkaPlikuZrodlowego), new File(sciezkaPlikuDocelowego), nadpiszIstniejacyPlikDocelowy);
    }


    public static void KopiujFile(final File plikZrodlowy, File plikDocelowy, final boolean nadpiszIstniejacyPlikDocelowy) throws Exception {
        // TODO: Conajmniej dwa wyjatki java.io.FileNotFoundException sa mozliwe do przechwycenia

        if (!plikZrodlowy.exists()) {
            throw new Exception(String.format("Plik źródłowy %s nie istnieje", plikZrodlowy.getAbsolutePath()));
        }

        // The existence checks run before any stream is opened, so a refused overwrite leaves the
        // target untouched.
        if (plikDocelowy.exists() && !nadpiszIstniejacyPlikDocelowy) {
            throw new Exception(String.format("Plik docelowy (%s) istnieje", plikDocelowy.getAbsolutePath()));
        }

        if (plikDocelowy.exists() && nadpiszIstniejacyPlikDocelowy) {
            // The target is deleted before writing, so the file written afterwards is always a new
            // one.
            if (!plikDocelowy.delete()) {
                throw new Exception(String.format("Plik docelowy (%s) istnieje ale nie można go usunąć", plikDocelowy.getAbsolutePath()));
            }
            plikDocelowy = plikDocelowy.getAbsoluteFile();
        }

        try (InputStream in = new FileInputStream(plikZrodlowy);
             OutputStream out = new FileOutputStream(plikDocelowy)) {
            UzytkiPlikowe.KopiujStrumien(in, out, true);
        }
    }


    /**
     * Skopiuj jeden strumień do drugiego
     *
     * @param in
     * @param out
     * @param zamknijStrumienWyjsciowy : czy wywołać metode .close dla obu strumieni
     * @throws IOException
     */
    public static void KopiujStrumien(final InputStream in, final OutputStream out, final boolean zamknijStrumienWyjsciowy) throws IOException {

        byte[] buffer = new byte[4096];
        int read;
        // The loop stops on a read of 0 or less, not only at end of stream (-1). Data is flushed
        // in every case, and the flag closes both streams, not just the output. When it is false,
        // the caller must close them.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }

        out.flush();
        if (zamknijStrumienWyjsciowy) {
            in.close();
            out.close();
        }
    }

    /**
     * Zapisuje do pliku zawartość tekstową
     *
     * @param ctx
     * @param nazwaPliku
     * @param zawartosc
     * @throws IOException
     */
    public static void ZapiszCosikDoPliku(final Context ctx, final String nazwaPliku, final String zawartosc) throws IOException {
        // MODE_PRIVATE replaces any earlier content of the file. The writer uses the default
        // charset, while PlikStworzZapisz names UTF-8 explicitly.
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(ctx.openFileOutput(nazwaPliku, Context.MODE_PRIVATE));
        try {
            outputStreamWriter.write(zawartosc);
        } finally {
            outputStreamWriter.close();
        }
    }

    /**
     * Pobiera zawartość tekstową pliku
     *
     * @param ctx
     * @param nazwaPliku
     * @return
     * @throws IOException
     */
    public static String PobierzZawartoscPliku(final Context ctx, final String nazwaPliku) throws IOException {

        final InputStream inputStream = ctx.openFileInput(nazwaPliku);

        // An empty file still produces a stream, so "" is returned for empty content as well.
        if (inputStream != null) {

            final String zawartosc;
            try {
                zawartosc = PobierzZawartoscStrumienia(inputStream);
            } finally {
                inputStream.close();
            }

            return zawartosc;
        }

        return "";
    }

    /**
     * Pobiera zawartość strumienia
     *
     * @param inputStream
     * @throws IOException
     */
    public static String PobierzZawartoscStrumienia(final InputStream inputStream) throws IOException {
        String zwrot;

        if (inputStream != null) {
            final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            final StringBuilder stringBuilder = new StringBuilder();
            String receiveString = "";

            while ((receiveString = bufferedReader.readLine()) != null) {
                // Every line, including the last, gets "\n". So "a\r\nb" becomes "a\nb\n", and an
                // empty stream gives "". The stream is not closed here.
                stringBuilder.append(receiveString).append("\n");
            }

            zwrot = stringBuilder.toString();
        } else {
            zwrot = "";
        }

        return zwrot;
    }

    /**
     * Tworzy / zapisuje z cache zapisujacy do tego katalogu.
     *
     * @param ctx
     * @param nazwaPliku
     * @param tresc
     * @throws IOException
     */
    public static void PlikCacheStworzZapisz(final Context ctx, final String nazwaPliku, final String tresc) throws Exception {
        File plik = new File(ctx.getApplicationContext().getCacheDir(), nazwaPliku);
        // An existing file is never overwritten; the call fails instead.
        if (plik.exists()) {
            throw new Exception("Podany plik już istnieje");
        }

        if (!plik.exists()) {
            if (!plik.createNewFile()) {
                throw new Exception("Nie można utworzyć pliku");
            }
        }

        final FileOutputStream fos = new FileOutputStream(plik);
        final OutputStreamWriter oos = new OutputStreamWriter(fos, "UTF8");
        final PrintWriter fileWriter = new PrintWriter(oos);

        // println appends a line separator after the content.
        fileWriter.println(tresc);
        fileWriter.flush();
        fileWriter.close();
    }

    /**
     * Tworzy / zapisuje z PamiecWewnetrznaUrzadzenia - mozna tam zapisywac z aplikacji.
     *
     * @param ctx
     * @param nazwaPliku
     * @param tresc
     * @throws IOException
     */
    public static void PlikStworzZapisz(final Context ctx, final String nazwaPliku, final String tresc) throws Exception {
        File plik = new File(ctx.getApplicationContext().getFilesDir(), nazwaPliku);
        // An existing file in the app's files directory is never overwritten; the call fails
        // instead.
        if (plik.exists()) {
            throw new Exception("Podany plik już istnieje");
        }

        if (!plik.exists()) {
            if (!plik.createNewFile()) {
                throw new Exception("Nie można utworzyć pliku");
            }
        }

        final FileOutputStream fos = new FileOutputStream(plik);
        final OutputStreamWriter oos = new OutputStreamWriter(fos, "UTF8");
        final PrintWriter fileWriter = new PrintWriter(oos);

        fileWriter.println(tresc);
        fileWriter.flush();
        fileWriter.close();
    }


    /**
     * Tworzy nazwe dla pliku na podstawie zadanej ścieżki oraz sufigsu dodawanego na końcu nazwy pliku
     *
     * @param sciezkaPliku
     * @param sufigs
     * @return nazwa_pliku[sufigs].rozszerzenie
     */
    public static String NazwaPlikuDodajSufigs(final String sciezkaPliku, final String sufigs) {
        String nazwa = UzytkiPlikowe.getBaseName(sciezkaPliku);
        String rozszerzenie = UzytkiPlikowe.getExtension(sciezkaPliku);

        // A dot is always appended, even with no extension: ("/x/raport.csv", "_1") gives
        // "raport_1.csv", but ("/x/raport", "_1") gives "raport_1.". A null path throws
        // NullPointerException here, because getBaseName returns null.
        return nazwa.concat(sufigs).concat(".").concat(rozszerzenie);
    }

    /**
     * Returns the name of the file from the filepath ('//serwer/Dokumenty~1/file.txt' -> file.txt)
     *
     * @param sciezka
     * @return
     */
    public static String getName(final String sciezka) {
        if (sciezka == null) {
            return null;
        }
        failIfNullBytePresent(sciezka);
        final int index = indexOfLastSeparator(sciezka);
        // With no separator, index is -1 and the whole string is returned. A path ending in a
        // separator yields "".
        return sciezka.substring(index + 1);
    }

    /**
     * [//serwer/Dokumenty~1/file.txt' -> file]
     *
     * @param sciezkaPliku
     * @return
     */
    public static String getBaseName(final String sciezkaPliku) {
        return removeExtension(getName(sciezkaPliku));
    }

    /**
     * Returns the extension of the filepath ('//serwer/Dokumenty~1/file.txt' -> txt)
     *
     * @param sciezka
     * @return
     */
    public static String getExtension(final String sciezka) {
        if (sciezka == null) {
            return null;
        }
        final int index = indexOfExtension(sciezka);
        if (index == -1) {
            return "";
        } else {
            return sciezka.substring(index + 1);
        }
    }

    /**
     * Removes the extension of the filepath ('//serwer/Dokumenty~1/file.txt' -> //serwer/Dokumenty~1/file)  ]
     *
     * @param sciezka
     * @return
     */
    public static String removeExtension(final String sciezka) {
        if (sciezka == null) {
            return null;
        }
        failIfNullBytePresent(sciezka);

        final int index = indexOfExtension(sciezka);
        if (index == -1) {
            return sciezka;
        } else {
            return sciezka.substring(0, index);
        }
    }

    /**
     * Returns the index of the extension
     *
     * @param sciezka
     * @return
     */
    public static int indexOfExtension(final String sciezka) {
        if (sciezka == null) {
            return -1;
        }
        // 46, 47 and 92 are the char codes of '.', '/' and '\'. A dot that comes before the last
        // separator belongs to a directory, so "a.b/c" gives -1, while "dir/file.txt" gives 8.
        final int extensionPos = sciezka.lastIndexOf(46);
        final int lastSeparator = indexOfLastSeparator(sciezka);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Returns the position of the path separator in last slash or backslash
     *
     * @param sciezka
     * @return
     */
    public static int indexOfLastSeparator(final String sciezka) {
        if (sciezka == null) {
            return -1;
        } else {
            // Both separator styles are checked whatever the platform, so "C:\x\f.txt" and
            // "/x/f.txt" both split correctly. The result is -1 when neither is present.
            final int lastUnixPos = sciezka.lastIndexOf(47);
            final int lastWindowsPos = sciezka.lastIndexOf(92);
            return Math.max(lastUnixPos, lastWindowsPos);
        }
    }

    /**
     * validate the path/filename is valid
     *
     * @param sciezka
     */
    private static void failIfNullBytePresent(final String sciezka) {
        final int len = sciezka.length();

        for (int i = 0; i < len; ++i) {
            // Any NUL character anywhere in the string is rejected, not only at the end.
            if (sciezka.charAt(i) == 0) {
                throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
            }
        }

    }

}
