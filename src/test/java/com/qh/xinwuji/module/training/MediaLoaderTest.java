/*
 * Checks that the album loader registered in Album's config shows an AlbumFile's image in an
 * ImageView.
 */
package com.qh.xinwuji.module.training;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.qh.xinwuji.AppTestBase;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class MediaLoaderTest extends AppTestBase {

    @Test
    public void registeredLoaderShowsAlbumFileThroughGlide() throws Exception {
        File png = new File(app.getCacheDir(), "photo.png");
        // A real PNG from the app's resources is copied to a file path, the form that AlbumFile
        // carries.
        Files.copy(Paths.get("src/main/res/mipmap/icon_share.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(png.getPath());
        ImageView imageView = new ImageView(app);
        // A fixed size lets Glide decode without waiting for layout.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(24, 24));
        Album.getAlbumConfig().getAlbumLoader().load(imageView, albumFile);
        // Loading finishes asynchronously, so the test waits for a drawable.
        waitFor(() -> imageView.getDrawable() != null);
    }
}
