package i2mobile.com.br.espnsync.model.manager;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * classe para gerenciamento de files, a classe pode ser melhor usada de acordo com
 * fluxo de chamada que usamos no app(creat/write/delete)
 */
public class FileHelper {

    /**
     * Always compresses as JPEG at quality 90, whatever the file's extension, so shareImage.png
     * holds JPEG data.
     */
    public static void writeBitmapToFIle(final Bitmap bitmap, File file) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * filePathName is appended as given to the external storage root, so it must start and end
     * with a separator, as in "/espnSyn/images/". The result of mkdirs is not checked.
     */
    public static void createDir(String filePathName) {
        /**
         * Caminho para o cartao de memoria para gravacao das img, definidas por filePathName
         */
        File root = new File(Environment
                .getExternalStorageDirectory().getPath() + filePathName
        );

        if (!root.exists()) {
            root.mkdirs();
        }
    }

    /**
     * The parts are joined directly: "/espnSyn/images/" + "shareImage.png". An existing file is
     * returned as it is, and createNewFile throws IOException if the directory is missing.
     */
    public static File createFile(final String filePath, final String fileName) throws IOException {
        File file = new File(Environment
                .getExternalStorageDirectory().getPath()
                + filePath + fileName);
        file.createNewFile();
        return file;
    }
}
