package com.bridenia.core.file;

import android.app.Application;

import com.bridenia.commons.IOUtils;
import com.bridenia.core.logger.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stores each JsonFilePersistable as a file named by its getFileName(), inside a "bridenia-files"
 * folder under the app's private files directory.
 */
public final class JsonFilePersistenceManager {

    private FileLogger fileLogger = new FileLogger(JsonFilePersistenceManager.class.getSimpleName());
    private File rootDirectory;


    public JsonFilePersistenceManager(Application application) {
        File fileDir = application.getFilesDir();
        // The folder is created only here. load and persist do not create it again, so they depend
        // on it already existing.
        rootDirectory = new File(fileDir, "bridenia-files");
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
    }

    /**
     * Load the JSON from a file and into the specified object.
     *
     * @param persistable The object to load the JSON in to.
     * @return Whether or not the load was successfull.
     */
    public boolean load(JsonFilePersistable persistable) {
        // Locks on the persistable itself, so load, persist and remove for the same object never
        // overlap here. Two different objects that return the same file name are not locked
        // against each other.
        synchronized (persistable) {
            boolean result = false;
            File file = new File(rootDirectory, persistable.getFileName());
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));

                StringBuilder stringBuilder = new StringBuilder();
                // Every line gets a trailing "\n", so the text passed on always ends with a
                // newline, even if the file did not. An empty file yields "".
                String line = bufferedReader.readLine();
                while (line != null) {
                    stringBuilder.append(line).append("\n");
                    line = bufferedReader.readLine();
                }
                // The result is whatever loadFromJson reports. A missing or unreadable file
                // returns false without calling it.
                result = persistable.loadFromJson(stringBuilder.toString());
            } catch (FileNotFoundException ex) {
                fileLogger.d(ex, "Error reading file " + file.getAbsolutePath());
            } catch (IOException ex) {
                fileLogger.d(ex, "Error reading file " + file.getAbsolutePath());
            } finally {
                if (bufferedReader != null) {
                    IOUtils.closeQuietly(bufferedReader);
                }
            }

            return result;
        }
    }

    /**
     * Store the JSON in the object in to a file
     *
     * @param persistable The object to store the JSON from
     * @return Whether or not the save was successful.
     */
    public boolean persist(JsonFilePersistable persistable) {
        synchronized (persistable) {
            boolean result = false;
            File file = new File(rootDirectory, persistable.getFileName());
            FileWriter fileWriter = null;
            try {
                // FileWriter truncates an existing file, so the old JSON is replaced, not appended
                // to.
                fileWriter = new FileWriter(file);
                fileWriter.write(persistable.getJson());
                result = true;
            } catch (FileNotFoundException ex) {
                fileLogger.d(ex, "Error writing file " + file.getAbsolutePath());
            } catch (IOException ex) {
                fileLogger.d(ex, "Error writing file " + file.getAbsolutePath());
            } finally {
                if (fileWriter != null) {
                    IOUtils.closeQuietly(fileWriter);
                }
            }
            return result;
        }
    }

    /**
     * Remove the file represented by the persistable.
     *
     * @param persistable The object to remove
     * @return Whether or not the remove was successful.
     */
    public boolean remove(JsonFilePersistable persistable) {
        synchronized (persistable) {
            File file = new File(rootDirectory, persistable.getFileName());
            // delete returns false when the file does not exist, so a second remove reports
            // failure.
            return file.delete();
        }
    }

    /**
     * The root Directory of this Persistence Manager
     *
     * @return The FIle Object for this Manager
     */
    public File rootDirectory() {
        return rootDirectory;
    }

}
