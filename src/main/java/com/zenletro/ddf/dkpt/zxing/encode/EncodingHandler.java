/*
 * Turns a text into a QR-code bitmap: QRCodeWriter builds a module matrix at the requested size,
 * and each set cell becomes an opaque black pixel and each clear cell an opaque white one.
 */
package com.zenletro.ddf.dkpt.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Makes QR-code bitmaps with ZXing.
 */
public class EncodingHandler {

    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /*生成size x size的二维码图片*/
    public static Bitmap create2Code(String content, int size) throws WriterException {
        // The bitmap takes the matrix's own width and height rather than size, as the writer
        // decides them.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y*width + x, the order setPixels reads
                // with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
