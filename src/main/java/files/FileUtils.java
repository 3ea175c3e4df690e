package files;

import java.io.File;
import java.util.Arrays;

public class FileUtils {

    /** The paths of the files in a folder, sorted; none when the folder is missing. */
    public static String[] listFiles(String dir) {
        // Only plain files are listed; subfolders are left out. listFiles gives null when the
        // folder is missing or unreadable.
        File[] files = new File(dir).listFiles(File::isFile);
        if (files == null) return new String[0];
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) paths[i] = files[i].getPath();
        // Sorted as full path strings, case-sensitive.
        Arrays.sort(paths);
        return paths;
    }
}
