/*
 * Writes serialized events as files in per-session directories and caps how many are kept.
 * persistEvent serializes an event, names its file from a counter kept per instance and writes it
 * with writeFile. It then lists that session's matching files, sorts them, and deletes from the
 * front of the sorted list until no more than the configured maximum remain. listEventFiles
 * gathers the files of three file-store directories into one ordered list, while readFile and
 * deleteFiles are static helpers.
 */
package app.crash;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import n8.h_2;
import n8.j_2;

import p8.b2_2;

import app.core.s1_2;

import q8.a_2;

import app.crash.b_2;

import v2.m_2;

public final class SessionEventStore {
    public static final int MAX_RETAINED_FILES = 15;
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final b_2 fileStore;
    public final m_2 sessionInfo;
    public final j_2 fileSystem;

    public static final a_2 EVENT_TRANSFORMER = new a_2();

    /**
     * Shared by every persistEvent call on this instance, so getAndIncrement gives concurrent
     * callers distinct numbers; the count restarts at 0 for each new instance.
     */
    public final AtomicInteger sequenceNumber = new AtomicInteger(0);
    public static final s1_2 OLDEST_FIRST_COMPARATOR = new s1_2(6);
    public static final h_2 SESSION_FILTER = new h_2(3);


    public SessionEventStore(b_2 filestore, m_2 metadata, j_2 fileSystem) {
        fileStore = filestore;
        sessionInfo = metadata;
        this.fileSystem = fileSystem;
    }

    public final void persistEvent(b2_2 event, String sessionId, boolean incomplete) {

        final int maxEventCount = sessionInfo.d().a.a;

        final String json = a_2.a.e(event);
        final int nextEventNumber = sequenceNumber.getAndIncrement();

        // The number is zero-padded to ten digits, so 42 becomes 0000000042; an incomplete event
        // passes an underscore as the third argument and a complete one passes an empty string.
        String key = w0.a_2.b("event", String.format(Locale.US, "%010d", nextEventNumber), incomplete ? "_" : "");

        try {
            writeFile(fileStore.o(sessionId, key), json);
        } catch (IOException e) {
            // A failed write is only logged, and the trim pass below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }


        h_2 eventFilter = new h_2(2);
        File file = new File((File)fileStore.c,sessionId);
        // Makes sure the session directory exists before it is listed.
        file.mkdirs();

        final List<File> eventFiles = b_2.u(file.listFiles(eventFilter));
        Collections.sort(eventFiles, new s1_2(5));
        int fileCount = eventFiles.size();
        // With 18 files and a maximum of 15, the first 3 in sorted order are deleted and the loop
        // stops; with 15 or fewer, nothing is deleted.
        for (final File eventFile : eventFiles) {
            if (fileCount <= maxEventCount)
                break;
            else {
                b_2.t(eventFile);
                fileCount--;
            }
        }

    }


    public static void writeFile(File file, String json) throws IOException {

        // The file is truncated and rewritten, and the finally block closes the writer even if
        // write throws.
        final Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
        try {
            writer.write(json);
        } finally {
            writer.close();
        }
    }

    public static String readFile(File file) throws IOException {
        // Bytes are collected in 8192-byte chunks and decoded as UTF-8 only once at the end, so a
        // multi-byte character split across two chunks still decodes correctly.
        final byte[] b = new byte[8192];
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final FileInputStream fis = new FileInputStream(file);
        try {
            int n;
            while ((n = fis.read(b)) > 0) {
                bos.write(b, 0, n);
            }
        } finally {
            fis.close();
        }
        return new String(bos.toByteArray(), UTF_8);
    }


    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            // The boolean from delete is ignored, so a file that cannot be removed is skipped
            // silently.
            file.delete();
        }
    }


    public final ArrayList<File> listEventFiles() {
        final List<File> nativeCrashFiles = new ArrayList<>();

        nativeCrashFiles.addAll(b_2.u(((File) fileStore.e).listFiles()));

        nativeCrashFiles.addAll(b_2.u(((File) fileStore.f).listFiles()));

        Collections.sort(nativeCrashFiles, OLDEST_FIRST_COMPARATOR);


        // These files are sorted on their own and appended after the first group, so they come
        // last whatever the comparator would say across the two groups.
        final List<File> userSessionFiles = b_2.u(((File) fileStore.d).listFiles());
        Collections.sort(userSessionFiles, OLDEST_FIRST_COMPARATOR);

        final ArrayList<File> allFileNames = new ArrayList<>();
        allFileNames.addAll(nativeCrashFiles);
        allFileNames.addAll(userSessionFiles);
        return allFileNames;
    }


}
