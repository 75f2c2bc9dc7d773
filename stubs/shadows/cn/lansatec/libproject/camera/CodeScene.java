// Part of the camera stand-in (ShadowCwCamera.view): a QR code printed on white paper held before the
// camera, the code of the given text (encoded with ZXing) filling the given share of the frame's shorter side.
package cn.lansatec.libproject.camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BiFunction;

public final class CodeScene implements BiFunction<Integer, Integer, byte[]> {
    public final String text;
    public final float share;

    public CodeScene(String text, float share) {
        this.text = text;
        this.share = share;
    }

    @Override
    public byte[] apply(Integer width, Integer height) {
        int side = (int) (Math.min(width, height) * share);
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] frame = new byte[width * height * 3 / 2];
        // white paper, neutral chroma
        Arrays.fill(frame, 0, width * height, (byte) 235);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 16;
                }
            }
        }
        return frame;
    }
}
