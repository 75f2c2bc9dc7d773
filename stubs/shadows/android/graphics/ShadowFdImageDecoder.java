// Stand-in for the part of Android's native image decoder that Robolectric 4.18's legacy ShadowImageDecoder
// lacks: the file-descriptor entry Android 14 and later call (nCreate(FileDescriptor, long, boolean, Source),
// reached by ImageView.setImageURI with a file Uri). It decodes the file as a stream, through
// ShadowImageDecoder's stream entry (its own file-descriptor entry is unsupported); without it the decoder is
// null and setImageURI throws.
package android.graphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowFdImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) throws IOException {
        return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], source);
    }
}
